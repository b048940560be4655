package app.velvevan;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

/**
 * The sort sheet of a list screen: a bottom sheet with two orders, 1 (name ascending, the first
 * option) and 2 (name descending, the second option), a confirm button and a close icon. The
 * screen hands it the current order and itself; the options mark the order picked, confirm hands
 * that order to the screen and collapses the sheet, the close icon only collapses it.
 */
public final class SortBottomSheet {

    /** Told which sort order (1 name ascending, 2 name descending) was confirmed. */
    public interface SortSelectionListener {
        void onSortSelected(int position);

        default void onItemSelected(int position) {
            onSortSelected(position);
        }
    }

    public final BottomSheetBehavior<View> behavior;
    public final AutoCloseBottomSheetBehavior.AutoCloseListener closeListener;
    public final View firstOption;
    public final View secondOption;
    public final View confirmButton;
    public final View closeIcon;
    public SortSelectionListener fragment;
    public int selectedOption;

    /** With bit 2 set in defaults, the behavior is taken from the sheet view itself. */
    public SortBottomSheet(View sheetView, BottomSheetBehavior behavior, int defaults) {
        if ((defaults & 2) != 0) {
            behavior = BottomSheetBehavior.from(sheetView);
        }
        this.behavior = behavior;
        this.firstOption = sheetView.findViewById(android.R.id.text1);
        this.secondOption = sheetView.findViewById(android.R.id.text2);
        this.confirmButton = sheetView.findViewById(android.R.id.button1);
        this.closeIcon = sheetView.findViewById(R.id.crossIcon);
        this.closeListener = this::collapse;
    }

    public BottomSheetBehavior<View> getBottomSheet() {
        return behavior;
    }

    public SortSelectionListener getListener() {
        return fragment;
    }

    public int getSelectedItem() {
        return selectedOption;
    }

    /** Marks the option of the selected order. */
    public void updateSelection() {
        mark(firstOption, selectedOption == 1);
        mark(secondOption, selectedOption == 2);
    }

    private static void mark(View option, boolean selected) {
        if (option instanceof CompoundButton) {
            ((CompoundButton) option).setChecked(selected);
        } else if (option != null) {
            option.setSelected(selected);
        }
    }

    public void collapse() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void close() {
        collapse();
    }

    /** The close icon: the sheet collapses and the screen's order stays as it was. */
    public void submit() {
        collapse();
    }
}
