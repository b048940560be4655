/*
 * Shows a list of addresses as RecyclerView rows, each row displaying only the address subtitle.
 * The adapter keeps the caller's ArrayList by reference, so getItemCount and onBindViewHolder see
 * later changes the caller makes to it, though RecyclerView still needs a change notification to
 * redraw. onCreateViewHolder inflates the option row layout, and AddressViewHolder looks up its
 * three views once per created row. onBindViewHolder then fills those views for a position and
 * attaches a click handler that carries this adapter and the bound address.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ActionClickListener;

import billing.Address;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import app.util.Preconditions;

public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AddressSelectListener listener;
    public final ArrayList<Address> addresses;
    public final LayoutInflater inflater;


    public interface AddressSelectListener {
        void onAddressSelected(Address address);
    }


    public AddressAdapter(Context context, ArrayList<Address> addresses, AddressSelectListener listener) {
        super();
        // Only the list is checked here; context and listener are stored as given.
        Preconditions.checkNotNullParameter(addresses, "addressList");
        this.addresses = addresses;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.option_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…item_view, parent, false)");
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        Address address = addresses.get(position);
        Preconditions.checkNotNullExpressionValue(address, "addressList[position]");
        viewHolder.subtitleView.setText(address.getSubtitle());
        // The check mark and title are hidden on every bind, not once at creation, so a recycled
        // row always shows only the subtitle whatever state it was left in.
        viewHolder.checkView.setVisibility(View.GONE);
        viewHolder.titleView.setVisibility(View.GONE);
        // The handler receives this adapter, whose public listener field it can reach, and the
        // address of this position, so a recycled row never reports an earlier address.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, address, 28));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final TextView subtitleView;
        public final TextView titleView;
        public final View checkView;

        public AddressViewHolder(View view) {
            super(view);
            checkView = view.findViewById(R.id.rlCheckView);
            subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
            titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        }
    }
}
