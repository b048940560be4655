/*
 * Runnable posted to the address list that scrolls to its captured position when it runs. The list
 * is looked up through the fragment's findCachedView at run time, so it uses whatever view the
 * fragment holds at that moment.
 */
package app.address;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

public final class ScrollToPositionTask implements Runnable {
    public final ChooseAddressFragment fragment;
    public final int position;

    public ScrollToPositionTask(ChooseAddressFragment chooseAddressFragment, int position) {
        this.fragment = chooseAddressFragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChooseAddressFragment chooseAddressFragment = this.fragment;
        int position = this.position;

        ((RecyclerView) chooseAddressFragment.findCachedView(R.id.rcvAddressList)).scrollToPosition(position);
    }
}
