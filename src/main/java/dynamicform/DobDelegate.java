/*
 * Draws date-of-birth rows. bindItem shows the field's label and any stored value in a TextView,
 * and opens a DatePickerDialog on tap. The dialog always starts on today's date. A pick is written
 * to the field as MM/dd/yyyy, both as value and display value, and the row is redrawn through
 * show. The picker is bounded below by minDate when one is given, and above by maxDate or, without
 * one, by the present moment.
 */
package dynamicform;

import android.app.DatePickerDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.AdapterDelegate;
import adapter.ModuleItem;
import adapter.BaseViewHolder;
import registration.RegistrationData;

/**
 * A date of birth row of a dynamic form: the field's label and the date picked, which a tap lets
 * the user pick; the answer is stored as MM/dd/yyyy.
 */
public class DobDelegate extends AdapterDelegate<List<?>> {

    public static final class DobModule {
        /**
         * The row's item: its field, the fragment manager, and the earliest and latest dates that
         * may be picked (null: no bound; the mask is the default-argument form).
         */
        public static final class DobItem implements ModuleItem {
            public final RegistrationData data;
            public final FragmentManager fragmentManager;
            public final Date minDate;
            public final Date maxDate;

            /**
             * The mask is accepted but not kept.
             */
            public DobItem(RegistrationData data, FragmentManager fragmentManager, Date minDate, Date maxDate, int mask) {
                this.data = data;
                this.fragmentManager = fragmentManager;
                this.minDate = minDate;
                this.maxDate = maxDate;
            }
        }
    }

    @Override
    public boolean isItemType(List<?> items, int position) {
        return items.get(position) instanceof DobModule.DobItem;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DobModule.DobItem item = (DobModule.DobItem) items.get(position);
        TextView view = (TextView) holder.itemView;
        show(view, item.data);
        // The listener is set again on every bind, so a recycled view always opens the picker for
        // the item now bound to it.
        view.setOnClickListener(v -> {
            Calendar today = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
                // The picker's month is zero-based, hence month + 1. For example, year 1990, month
                // 0, day 5 becomes "01/05/1990". Locale.US keeps the digits ASCII whatever the
                // device locale.
                String date = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
                item.data.update(item.data.getFieldName(), date);
                // update stores the value, but the display value is set directly on the field
                // value object.
                item.data.getFieldValue().displayValue = date;
                show(view, item.data);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            if (item.minDate != null) {
                dialog.getDatePicker().setMinDate(item.minDate.getTime());
            }
            // With no maxDate, the latest date that can be picked is now, which rules out future
            // birth dates.
            dialog.getDatePicker().setMaxDate(item.maxDate != null ? item.maxDate.getTime() : today.getTimeInMillis());
            dialog.show();
        });
    }

    private static void show(TextView view, RegistrationData data) {
        String value = data.getFieldValue().value;
        // An empty or null value shows only the label. Otherwise the label and value sit on two
        // lines, e.g. "Date of birth\n01/05/1990".
        view.setText(value == null || value.isEmpty() ? data.label : data.label + "\n" + value);
    }
}
