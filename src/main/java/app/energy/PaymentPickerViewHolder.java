package app.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the payment picker list, with its remove button.
 */
public final class PaymentPickerViewHolder extends RecyclerView.ViewHolder {
    public PaymentPickerViewHolder(View view) {
        super(view);
    }
}
