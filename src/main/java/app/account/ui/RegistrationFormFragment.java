package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.observers2.BaseFragment;
import forms.RegistrationForm;
import registration.RegistrationData;

/**
 * The sections of a registration form with their fields; on a new form the old answers are
 * cleared, the preset ones applied, and each field is listed with its answer.
 */
public class RegistrationFormFragment extends BaseFragment {

    public final ArrayList<RegistrationForm> sections = new ArrayList<>();
    private LinearLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(content);
        return scroll;
    }

    /** Drops the answers of every field, so a refreshed form starts empty. */
    public void clearFieldsForRefresh() {
        for (RegistrationForm section : sections) {
            for (RegistrationData field : section.fields) {
                field.values.clear();
                field.value = "";
            }
        }
    }

    /** Lists the sections and their fields with the current answers. */
    public void updateFormState() {
        if (content == null) {
            return;
        }
        content.removeAllViews();
        for (RegistrationForm section : sections) {
            TextView title = new TextView(content.getContext());
            title.setText(section.title);
            content.addView(title);
            for (RegistrationData field : section.fields) {
                TextView row = new TextView(content.getContext());
                String answer = field.values.get(field.name);
                row.setText(answer == null || answer.isEmpty() ? field.label : field.label + ": " + answer);
                content.addView(row);
            }
        }
    }
}
