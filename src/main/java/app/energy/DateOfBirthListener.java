/*
 * Reads the row position from the holder at click time. It then opens a DatePickerDialog that
 * starts at today and allows no later date. The picked date is written into the adapter's item,
 * and only that row is redrawn.
 */
package app.energy;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the member's date of birth (field 5) be picked from a calendar; it is stored as MM/dd/yyyy
 * and the row redrawn.
 */
public final class DateOfBirthListener implements View.OnClickListener {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;

    public DateOfBirthListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A holder detached from the list reports -1; stale or out-of-range positions do nothing.
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(adapter.activity, (picker, year, month, day) -> {
            // DatePicker months are zero-based, so 1990, month 2, day 5 becomes "03/05/1990".
            adapter.items.get(position).getFields().get(5).setValue(String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year));
            adapter.notifyItemChanged(position);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }
}
