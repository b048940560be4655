/*
 * Shows one page of a multi-page form inside a scroll view. onCreateView builds an empty vertical
 * container, and showCurrentStep fills it with the title and field labels of steps[currentStep].
 * The first page is drawn when the view is created. To change page, set currentStep and then call
 * showCurrentStep again.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.observers2.BaseFragment;
import forms.RegistrationForm;
import registration.RegistrationData;

/** A form of several pages shown one at a time; currentStep is the page shown, from 0. */
public class DynamicFormFragment extends BaseFragment {
    public static final int FLAGS = 0;

    public final ArrayList<RegistrationForm> steps = new ArrayList<>();
    public int currentStep;
    private LinearLayout content;

    /** A field's row; its progress bar turns while the field's data loads. */
    public static class FieldViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not set by the constructor; whoever builds the row assigns it.
         */
        public ProgressBar progressBar;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(content);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCurrentStep();
    }

    /** Shows the page of currentStep: its title and its fields. */
    public void showCurrentStep() {
        // Before onCreateView has run there is no container, so the call does nothing. The page is
        // drawn later from onViewCreated.
        if (content == null) {
            return;
        }
        // The old page is cleared first, so an out-of-range currentStep leaves the page empty
        // instead of showing a stale page.
        content.removeAllViews();
        if (currentStep < 0 || currentStep >= steps.size()) {
            return;
        }
        RegistrationForm step = steps.get(currentStep);
        TextView title = new TextView(content.getContext());
        title.setText(step.title);
        content.addView(title);
        // Each field is shown only as its label text, one row per field in list order.
        for (RegistrationData field : step.fields) {
            TextView row = new TextView(content.getContext());
            row.setText(field.label);
            content.addView(row);
        }
    }
}
