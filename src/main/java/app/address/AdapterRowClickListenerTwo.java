/*
 * Row click handler that selects its captured position in the AddressAdapter and then triggers a
 * full adapter refresh, exactly like AdapterRowClickListener.
 */
package app.address;

import android.view.View;

public final class AdapterRowClickListenerTwo implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final int position;

    public AdapterRowClickListenerTwo(AddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddressAdapter addressAdapter = this.adapter;
        int position = this.position;
        addressAdapter.selectItem(position);
        // A full refresh rebinds every visible row, not just the tapped one.
        addressAdapter.notifyDataSetChanged();
    }
}
