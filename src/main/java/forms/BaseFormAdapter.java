package forms;

import garvavio.GarvaVioFieldData;

/** Base of the dynamic form lists: a tapped field row is handed to the field listener. */
public class BaseFormAdapter {
    public FieldSelectionListener fieldListener;

    public interface FieldSelectionListener {
        void onFieldSelected(GarvaVioFieldData field);
    }

    public void onItemSelected(GarvaVioFieldData field) {
        if (fieldListener != null) {
            fieldListener.onFieldSelected(field);
        }
    }
}
