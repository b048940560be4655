/*
 * Click handler for one address row: a tap marks the stored position as selected in the
 * AddressAdapter, then asks the adapter to rebind its rows.
 */
package app.address;

import android.view.View;

public final class AdapterRowClickListener implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final int position;

    public AdapterRowClickListener(AddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddressAdapter addressAdapter = this.adapter;
        int position = this.position;
        addressAdapter.selectItem(position);
        // The whole data set is refreshed, not only this row, so every visible row is bound again
        // after the selection changes.
        addressAdapter.notifyDataSetChanged();
    }
}
