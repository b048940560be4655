/*
 * Binds each IncomeGroup of the income step to a row of six FormFields and writes typed text
 * straight back into that group. Each holder builds its fields once and attaches one TextWatcher
 * per field; the watcher writes to whatever group the holder points at when the text changes.
 * onBindViewHolder unhooks the holder, loads the new group's values and only then hooks the new
 * group. Text changes caused by that loading therefore write into no group.
 */
package app.energy;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;

import app.fonticon.FormField;
import energysaving.IncomeGroup;
import utils.AccountManager;

/**
 * One row per income of the energy-assistance income step. Each row edits its group's fields in
 * their fixed order: income type, person receiving, gross amount, frequency, work or school, last
 * day. The list is the form's own, so added groups show once notified.
 */
public final class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.IncomeViewHolder> {
    /**
     * FIELD_IDS and LABELS run in parallel: entry i of each is the view and the label of the
     * group's field i. Both must keep the same length and order as the group's fields.
     */
    static final int[] FIELD_IDS = {R.id.edtIncomeType, R.id.edtPersonReceiving, R.id.edtGrossAmounts,
            R.id.edtFrequency, R.id.edtWorkOrSchool, R.id.edtLastDay};
    static final int[] LABELS = {R.string.ML_lowincome_IncomeType, R.string.ML_lowincome_PersonReceiving,
            R.string.ML_lowincome_GrossAmount, R.string.ML_lowincome_Frequency, R.string.ML_lowincome_WorkOrSchool,
            R.string.ML_lowincome_LastDay};

    public final ArrayList<IncomeGroup> items;
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public IncomeDetailAdapter(ArrayList<IncomeGroup> items, Activity activity, FragmentManager fragmentManager) {
        this.items = items;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.energy_assistance_income_row, parent, false);
        return new IncomeViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {
        // Cleared first. If setting values fires the row's watchers, they then skip the write
        // rather than copying the new values into the group the recycled row showed before.
        holder.group = null;
        IncomeGroup group = items.get(position);
        // Stops at the shorter of the six inputs and the group's field list. A group with, say,
        // four fields leaves the last two inputs untouched.
        for (int i = 0; i < holder.fields.length && i < group.fields.size(); i++) {
            holder.fields[i].setValue(group.fields.get(i).value);
        }
        holder.group = group;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row's fields; each edit is written into the group the row shows at the time. */
    public static final class IncomeViewHolder extends RecyclerView.ViewHolder {
        final FormField[] fields = new FormField[FIELD_IDS.length];
        IncomeGroup group;

        public IncomeViewHolder(View view, Activity activity) {
            super(view);
            for (int i = 0; i < FIELD_IDS.length; i++) {
                // A per-iteration copy of i, since the anonymous watcher needs an effectively
                // final value; each watcher then writes only its own field index.
                final int index = i;
                ExSCMEditText input = view.findViewById(FIELD_IDS[i]);
                FormField field = new FormField(activity, input);
                field.setLabel(AccountManager.getLabel(LABELS[i]));
                field.addTextWatcher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // group is read when the text changes, not when the watcher was made, so a
                        // recycled holder writes into the group it shows now. The size check skips
                        // indexes the group lacks, and null text is stored as an empty string.
                        if (group != null && index < group.fields.size()) {
                            group.fields.get(index).value = s != null ? s.toString() : "";
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                fields[i] = field;
            }
        }
    }
}
