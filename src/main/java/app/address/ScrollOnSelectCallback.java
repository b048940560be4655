/*
 * Adapter selection callback that scrolls the fragment's address list to the selected position. It
 * posts a ScrollToPositionTask to the list so the scroll runs on a later main-thread turn, not
 * inside the selection handling.
 */
package app.address;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PositionCallback;

import com.pelnelio.columbia.R;

public final class ScrollOnSelectCallback implements PositionCallback {

    public final ChooseAddressFragment fragment;

    public ScrollOnSelectCallback(ChooseAddressFragment chooseAddressFragment) {
        this.fragment = chooseAddressFragment;
    }

    @Override // app.callbacks.PositionCallback
    public void onPositionSelected(int position) {
        ((RecyclerView) fragment.findCachedView(R.id.rcvAddressList)).post(new ScrollToPositionTask(fragment, position));
    }
}
