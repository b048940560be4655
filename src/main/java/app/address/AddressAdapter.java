/*
 * Shows the ValidateAddressResponse list held by ChooseAddressAdapter, inflating one address cell
 * per row. Each row has a title and a radio button that mirrors the item's isSelected flag.
 * Selection lives in the items, not the views, so every bind reads it again, and the position
 * given to the click listeners ties taps back to the list.
 */
package app.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import java.util.ArrayList;

import app.callbacks.PositionCallback;
import hh.ValidateAddressResponse;

/** The address candidates with a radio button each; a tap selects a row. */
public final class AddressAdapter extends ChooseAddressAdapter {
    public final Context context;
    public final PositionCallback selectionListener;

    public AddressAdapter(Context context, ArrayList<ValidateAddressResponse> addresses, PositionCallback selectionListener) {
        super(addresses);
        this.context = context;
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_outage_service_address_cell, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // cell. Views are looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ValidateAddressResponse item = items.get(position);
        View view = holder.itemView;
        TextView title = view.findViewById(R.id.tvTitle);
        // Both lookups are null-checked, so a cell layout missing either view still binds its
        // other parts.
        if (title != null) {
            title.setText(item.getDisplayText());
        }
        SCMRadioButton radioButton = view.findViewById(R.id.rbOption);
        if (radioButton != null) {
            radioButton.setChecked(item.isSelected);
            // The radio button and the whole row both get listeners built with this adapter and
            // the position at bind time.
            radioButton.setOnClickListener(new AdapterRowClickListenerTwo(this, position));
        }
        view.setOnClickListener(new AdapterRowClickListener(this, position));
        // A selected row is reported each time it is bound, so scrolling it back into view calls
        // onPositionSelected again.
        if (item.isSelected && selectionListener != null) {
            selectionListener.onPositionSelected(position);
        }
    }
}
