package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;
import java.util.List;

import app.bottomsheet.BottomSheetListener;
import bottomsheet.BottomSheetCallback;
import app.observer.ClickActionListener;
import app.observers2.ClickDispatcher;
import options.OptionSelectionListener;
import options.SelectionCallback;

/**
 * The option chooser sheet: a title, the options (the chosen ones ticked) and a Done button. Done
 * closes the sheet and tells the single-choice listener the picked option (or the multi-choice
 * callback all of them); the close button closes it and tells the sheet listener. Built with
 * BottomSheetBuilder.
 */
public class BottomSheetDialogs extends BottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public String title;
    public String doneText;
    public int layoutStyle;
    public List<?> items = new ArrayList<>();
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public boolean isMultiSelect;
    public OptionSelectionListener singleSelectListener;
    public SelectionCallback multiSelectCallback;

    /** The single-choice listener, under the name the settings chooser uses. */
    public OptionSelectionListener getSingleSelectCallback() {
        return singleSelectListener;
    }
    public BottomSheetListener listener;
    /** Turns a non-option item into its row text. */
    public Object labelFormatter;
    /** Told when the sheet goes away, however it was closed. */
    public BottomSheetCallback dismissCallback;

    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(null, Typeface.BOLD);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setContentDescription("Close");
        close.setOnClickListener(new ClickActionListener(this, 1));
        header.addView(close);
        root.addView(header);

        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        bindRows();

        Button done = new Button(context);
        done.setText(doneText != null ? doneText : "Done");
        done.setOnClickListener(new ClickDispatcher(this, 4));
        root.addView(done);
        return root;
    }

    private void bindRows() {
        rows.removeAllViews();
        Context context = rows.getContext();
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (final Object item : items) {
            TextView row = new TextView(context);
            boolean chosen = selectedItems.contains(item);
            row.setText((chosen ? "\u2713 " : "   ") + labelOf(item));
            row.setPadding(0, pad, 0, pad);
            row.setSelected(chosen);
            row.setOnClickListener(v -> toggle(item));
            rows.addView(row);
        }
    }

    private String labelOf(Object item) {
        if (item instanceof OptionItem) {
            String title = ((OptionItem) item).getTitle();
            return title != null ? title : "";
        }
        return String.valueOf(item);
    }

    /** Multi-choice toggles the option; single choice makes it the only one. */
    public void toggle(Object item) {
        if (isMultiSelect) {
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.clear();
            selectedItems.add(item);
        }
        bindRows();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    /** The view with this id in the sheet, or null before the sheet's view exists. */
    public View findCachedView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void dismissSheet() {
        close();
    }

    /** Builds and shows the sheet. */
    public static class BottomSheetBuilder {
        public String title;
        public String doneText;
        public int layoutStyle;
        /** The style of the choices, under the name the payment forms set it by. */
        public int selectionMode;
        private List<?> items = new ArrayList<>();
        private final List<Object> selected = new ArrayList<>();
        private OptionSelectionListener singleSelectListener;
        private SelectionCallback multiSelectCallback;
        private BottomSheetListener listener;
        private Object labelFormatter;
        private BottomSheetCallback dismissCallback;

        public BottomSheetBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomSheetBuilder title(String title) {
            return setTitle(title);
        }

        /** Single choice: the options, who hears the choice, and the option chosen now (or null). */
        public BottomSheetBuilder setOptions(List<?> items, OptionSelectionListener listener, Object selected) {
            this.items = items != null ? items : new ArrayList<>();
            this.singleSelectListener = listener;
            this.selected.clear();
            if (selected != null) {
                this.selected.add(selected);
            }
            return this;
        }

        /** Single choice with nothing chosen yet. */
        public <T> BottomSheetBuilder setOptions(List<T> items, OptionSelectionListener listener) {
            return setOptions(items, listener, (Object) null);
        }

        /** Multi-choice: the options, who hears the choices, and the ones chosen now. */
        public BottomSheetBuilder setOptions(List<?> items, SelectionCallback callback, List<?> selected) {
            this.items = items != null ? items : new ArrayList<>();
            this.multiSelectCallback = callback;
            this.selected.clear();
            if (selected != null) {
                this.selected.addAll(selected);
            }
            return this;
        }

        /** Items that are not options: the selected one given by its index, labels made by the formatter. */
        public BottomSheetBuilder setItems(List<?> items, OptionSelectionListener listener, int selectedIndex, Object formatter) {
            setOptions(items, listener, items != null && selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null);
            this.labelFormatter = formatter;
            return this;
        }

        /** The chosen option given as such; the fourth value hears the sheet close or formats the rows. */
        public BottomSheetBuilder setItems(List<?> items, OptionSelectionListener listener, Object selected, Object extra) {
            setOptions(items, listener, selected);
            if (extra instanceof BottomSheetCallback) {
                this.dismissCallback = (BottomSheetCallback) extra;
            } else {
                this.labelFormatter = extra;
            }
            return this;
        }

        public BottomSheetBuilder setItems(List<?> items, OptionSelectionListener listener, Object selected) {
            return setOptions(items, listener, selected);
        }

        public BottomSheetBuilder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheetDialogs build() {
            BottomSheetDialogs sheet = new BottomSheetDialogs();
            sheet.title = title;
            sheet.doneText = doneText;
            sheet.layoutStyle = layoutStyle != 0 ? layoutStyle : selectionMode;
            sheet.items = items;
            sheet.selectedItems.addAll(selected);
            sheet.isMultiSelect = multiSelectCallback != null;
            sheet.singleSelectListener = singleSelectListener;
            sheet.multiSelectCallback = multiSelectCallback;
            sheet.listener = listener;
            sheet.labelFormatter = labelFormatter;
            sheet.dismissCallback = dismissCallback;
            return sheet;
        }

        public BottomSheetDialogs show(FragmentManager fragmentManager) {
            BottomSheetDialogs sheet = build();
            sheet.show(fragmentManager, "BottomSheetDialogs");
            return sheet;
        }

        /**
         * Kotlin default-arguments bridges of setOptions; the screens give the options, the
         * listener and the chosen option in either order (the fourth parameter is defaulted).
         */
        public static BottomSheetBuilder configure(BottomSheetBuilder builder, Object first, Object second, Object third,
                                                   Object fourth, int mask, Object marker) {
            List<?> items = null;
            OptionSelectionListener listener = null;
            Object selected = null;
            for (Object value : new Object[]{first, second, third}) {
                if (value instanceof List && items == null) {
                    items = (List<?>) value;
                } else if (value instanceof OptionSelectionListener && listener == null) {
                    listener = (OptionSelectionListener) value;
                } else if (value != null) {
                    selected = value;
                }
            }
            return builder.setOptions(items, listener, selected);
        }

        public static BottomSheetBuilder setup$default(BottomSheetBuilder builder, Object first, Object second, Object third,
                                                       Object fourth, int mask, Object marker) {
            return configure(builder, first, second, third, fourth, mask, marker);
        }

        public static BottomSheetBuilder build$default(BottomSheetBuilder builder, Object first, Object second, Object third,
                                                       Object fourth, int mask, Object marker) {
            return configure(builder, first, second, third, fourth, mask, marker);
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends BottomSheetBuilder {
    }
}
