/*
 * Lists the payment method types as full-width radio buttons. The checked state is read from
 * selectedOptions at each bind, and a tap only calls the listener besides checking its own button.
 * The other buttons therefore stay checked until the owner changes selectedOptions and the list
 * rebinds.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import options.OptionSelectionListener;

/** The payment method types to choose from, one radio row each; the chosen one is in selectedOptions. */
public final class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.OptionHolder> {
    public final ArrayList<OptionItem> options;
    /**
     * Membership is tested with contains, so a selected item must be equal, by its equals, to the
     * listed one.
     */
    public final ArrayList<OptionItem> selectedOptions;
    public final OptionSelectionListener listener;

    public PaymentOptionAdapter(ArrayList<OptionItem> options, ArrayList<OptionItem> selectedOptions, OptionSelectionListener listener) {
        this.options = options;
        this.selectedOptions = selectedOptions;
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioButton button = new RadioButton(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(button);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        OptionItem item = options.get(position);
        holder.button.setText(item.getTitle());
        holder.button.setChecked(selectedOptions.contains(item));
        // Reset on every bind, so a recycled button reports the option at its current position.
        holder.button.setOnClickListener(view -> listener.onOptionSelected(item));
    }

    @Override
    public int getItemCount() {
        // One row per option; an empty list shows nothing.
        return options.size();
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final RadioButton button;

        public OptionHolder(RadioButton button) {
            super(button);
            this.button = button;
        }
    }
}
