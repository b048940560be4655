/*
 * Builds the preference menu in code as a vertical list of text rows inside a scroll view: one row
 * per category, then a quiet-hours row. Each row's click calls CurrencyFormatter.navigate with
 * that row's module id and bundle.
 */
package app.notification.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnelio.columbia.R;

import app.observers2.BaseFragment;
import formatting.CurrencyFormatter;

/**
 * The notification preferences (NOTIFICATION_PREFF): the alert categories, each opening its
 * contacts per channel (PREF_DETAIL with the category), and the quiet hours (PREF_QUIET_HOURS).
 */
public class NotificationPreferenceFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /** The categories PreferenceDetailFragment edits ("Billing" is its default, "Power" the outage map's). */
    private static final String[] CATEGORIES = {"Billing", "Power"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (String category : CATEGORIES) {
            // A new bundle on each pass keeps each row's category separate, because the click
            // lambda holds on to the bundle it was given.
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.CATEGORY", category);
            // Only "Power" gets its own label; any other category shows the billing text.
            addRow(rows, category.equals("Power") ? R.string.pref_power : R.string.pref_billing, "PREF_DETAIL", bundle);
        }
        // Quiet hours take no category, so a null bundle is passed.
        addRow(rows, R.string.pref_quiet_hours, "PREF_QUIET_HOURS", null);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        return scroll;
    }

    private void addRow(LinearLayout rows, int label, String moduleId, Bundle bundle) {
        TextView row = new TextView(rows.getContext());
        row.setText(label);
        // Padding is given in raw pixels, so how large it looks varies with screen density.
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(v -> CurrencyFormatter.navigate(getActivity(), moduleId, bundle));
        rows.addView(row);
    }
}
