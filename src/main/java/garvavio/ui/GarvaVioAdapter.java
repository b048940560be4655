package garvavio.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Rows of a dynamic (GarvaVio) form. */
public final class GarvaVioAdapter extends forms.BaseFormAdapter {

    private GarvaVioAdapter() {
    }

    /** A row listing several fields; items holds them in display order. */
    public static class ItemsHolder {
        public final java.util.List<Object> items = new java.util.ArrayList<>();
    }

    /** A form field's row, with the views of its help or error message. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;
        public LinearLayout messageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
