/*
 * A RecyclerView adapter whose constructor picks one of two modes. Over payment methods, every
 * call falls through to PaymentMethodActions. Over options, it shows one radio button per option
 * and reports taps to the option listener. Options mode is recognised by a non-null options list.
 * The checked state is taken from membership in selectedOptions on each bind.
 */
package billing.links;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.List;

import options.OptionSelectionListener;
import paymentmethods.PaymentMethodActions;

/**
 * The payment method list of the chooser: the rows only, no add row; selectable picks tap-to-choose.
 * Built over options instead (the pay-bill method step), each row is an option with its line under
 * it, the selected ones checked; a tap tells the listener.
 */
public final class PaymentMethodAdapter extends PaymentMethodActions {

    /** Row kinds of the list. */
    public static final class ViewItem {
        public static final int DEFAULT_VALUE = 0;

        private ViewItem() {
        }
    }

    /**
     * Row kind for option rows. In options mode getItemViewType returns it for every position, and
     * onCreateViewHolder and onBindViewHolder use it to take the option path.
     */
    private static final int TYPE_OPTION = 2;

    public final List<OptionItem> options;
    public final List<OptionItem> selectedOptions;
    public final OptionSelectionListener optionListener;

    /**
     * Methods mode: the option fields stay null, which is what the overrides test to fall back to
     * the parent. selectable is the parent's field and is set after super returns.
     */
    public PaymentMethodAdapter(List<AllPaymentMethodData> paymentMethods, PaymentMethodActionListener listener, boolean selectable) {
        super(paymentMethods, listener, null);
        this.selectable = selectable;
        this.options = null;
        this.selectedOptions = null;
        this.optionListener = null;
    }

    /**
     * Options mode: the parent gets an empty method list and no listeners, so its own rows are not
     * used. options and selectedOptions must be non-null, because binding reads both.
     */
    public PaymentMethodAdapter(List<OptionItem> options, List<OptionItem> selectedOptions, OptionSelectionListener listener) {
        super(new ArrayList<>(), null, null);
        this.options = options;
        this.selectedOptions = selectedOptions;
        this.optionListener = listener;
    }

    /** A row of the options list. */
    static final class OptionHolder extends RecyclerView.ViewHolder {
        final RadioButton button;

        OptionHolder(RadioButton button) {
            super(button);
            this.button = button;
        }
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return options != null ? TYPE_OPTION : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_OPTION) {
            return super.onCreateViewHolder(parent, viewType);
        }
        RadioButton button = new RadioButton(parent.getContext());
        // 12 dp is rounded to pixels, e.g. 36 px at density 3, and used as padding on all four
        // sides.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(button);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof OptionHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        OptionItem item = options.get(position);
        RadioButton button = ((OptionHolder) holder).button;
        String description = item.getDescription();
        // Shows the title alone when the description is null or empty; otherwise the title and
        // description go on two lines.
        button.setText(description == null || description.isEmpty() ? item.getTitle() : item.getTitle() + "\n" + description);
        // contains relies on the items' equals. A tap checks the button by itself, but the stored
        // selection changes only if the listener's owner updates selectedOptions. A rebind resets
        // the check from that list.
        button.setChecked(selectedOptions.contains(item));
        // The listener is attached again on each bind, so a recycled row reports the item it now
        // shows. With a null listener a tap does nothing beyond the button's own check.
        button.setOnClickListener(v -> {
            if (optionListener != null) {
                optionListener.onOptionSelected(item);
            }
        });
    }
}
