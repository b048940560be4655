/*
 * Builds a choice dialog wholly in code: onCreateView reads the arguments and stacks a title, a
 * scrolling column with one row per option, and a confirm button in multi choice only. checkRow
 * and tapRow keep selectedItems current as rows are checked or tapped, and the button or the tap
 * hands that state out after calling dismiss. selectedItems is cleared at the start of each
 * onCreateView, so a rebuilt view starts again from the arguments.
 */
package app.billing2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.observers2.BaseDialogFragment;
import app.selection.SelectionItem;

/**
 * A list to choose from (arguments: extra_page_title, extra_button_title, extra_option_items,
 * extra_selected_items, extra_is_multi_choice). In multi choice every item has a check box and
 * the button hands the checked items to selectionListener; in single choice a tap on an item hands
 * it to singleSelectListener. Either way the dialog closes.
 */
public class SelectionFragment extends BaseDialogFragment {

    /** Hears the items checked in a multi-choice list. */
    public interface MultiSelectListener {
        void onItemsSelected(ArrayList<SelectionItem> items);
    }

    /** Hears the item tapped in a single-choice list. */
    public interface SingleSelectListener {
        void onItemSelected(SelectionItem item);
    }

    /**
     * The listeners are public fields read only when a row or button is clicked, so they can be
     * set after the dialog is shown; if the matching one is null the choice goes nowhere.
     */
    public MultiSelectListener selectionListener;
    public SingleSelectListener singleSelectListener;
    /** Told when the dialog is left without a choice; may be null. */
    public View.OnClickListener cancelListener;
    public boolean isMultiSelect;
    /**
     * This very list object, not a copy, is given to onItemsSelected, so a listener that keeps it
     * sees any later changes.
     */
    public final ArrayList<SelectionItem> selectedItems = new ArrayList<>();

    public MultiSelectListener getMultiSelectListener() {
        return selectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, giving a single-choice dialog with an empty
        // title and no rows.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isMultiSelect = args.getBoolean("extra_is_multi_choice", false);
        ArrayList<SelectionItem> items = args.getParcelableArrayList("extra_option_items");
        ArrayList<SelectionItem> preselected = args.getParcelableArrayList("extra_selected_items");
        selectedItems.clear();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(args.getString("extra_page_title", ""));
        root.addView(title);
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        // Height 0 with weight 1 makes the scroll view take only the space left over, so the
        // confirm button below it stays on screen under a long list.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (items != null) {
            for (SelectionItem item : items) {
                rows.addView(isMultiSelect ? checkRow(item, preselected) : tapRow(item));
            }
        }
        if (isMultiSelect) {
            Button done = new Button(inflater.getContext());
            String buttonTitle = args.getString("extra_button_title", "");
            done.setText(buttonTitle.isEmpty() ? getString(android.R.string.ok) : buttonTitle);
            done.setOnClickListener(v -> {
                dismiss();
                if (selectionListener != null) {
                    selectionListener.onItemsSelected(selectedItems);
                }
            });
            root.addView(done);
        }
        return root;
    }

    private View checkRow(SelectionItem item, ArrayList<SelectionItem> preselected) {
        CheckBox box = new CheckBox(requireContext());
        box.setText(item.title);
        // For example, an option with id "7" starts checked when extra_selected_items holds any
        // item whose id is "7", even another object, or when the option's own selected flag is
        // already set.
        boolean checked = item.isSelected() || (preselected != null && containsId(preselected, item.id));
        box.setChecked(checked);
        // Added here by hand because setChecked runs before the change listener is attached and so
        // never reports the initial state.
        if (checked) {
            selectedItems.add(item);
        }
        box.setOnCheckedChangeListener((button, isChecked) -> {
            item.setSelected(isChecked);
            if (isChecked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
        });
        return box;
    }

    private View tapRow(SelectionItem item) {
        TextView row = new TextView(requireContext());
        row.setText(item.subtitle == null || item.subtitle.isEmpty() ? item.title : item.title + "\n" + item.subtitle);
        row.setOnClickListener(v -> {
            selectedItems.clear();
            selectedItems.add(item);
            dismiss();
            if (singleSelectListener != null) {
                singleSelectListener.onItemSelected(item);
            }
        });
        return row;
    }

    /**
     * Items with a null id are skipped, and a null id argument matches nothing.
     */
    private static boolean containsId(ArrayList<SelectionItem> items, String id) {
        for (SelectionItem item : items) {
            if (item.id != null && item.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached when the dialog is cancelled, for example by a back press; the dismiss calls
        // made after a choice do not trigger it, so a choice never also reports a cancel.
        if (cancelListener != null) {
            cancelListener.onClick(getView());
        }
    }
}
