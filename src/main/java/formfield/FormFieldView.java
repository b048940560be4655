package formfield;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.columbia.R;

/**
 * The frame of a dynamic form: its header (the form's title or the chosen topic) and its submit
 * button.
 */
public final class FormFieldView {
    public final View root;
    public final TextView headerView;
    public final Button submitButton;

    public FormFieldView(View root) {
        this.root = root;
        this.headerView = root.findViewById(R.id.txtFormHeader);
        this.submitButton = root.findViewById(R.id.btnSubmitForm);
    }

    public void setHeaderTitle(String title) {
        if (headerView != null) {
            headerView.setText(title);
        }
    }
}
