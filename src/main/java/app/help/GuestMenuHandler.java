/*
 * Sends taps on the guest menu rows to their destinations by row id, working through the
 * ContinueAsGuestFragment it was built with. Id 1 shows ContactFragment in the fragment's child
 * fragment manager. Ids 2, 4, 5 and 6 open a module by key through CurrencyFormatter.openModule,
 * and id 3 starts the registration activity. Any other id does nothing.
 */
package app.help;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity;

import app.billing.review.ContactFragment;
import formatting.CurrencyFormatter;
import app.model.SimpleListItem;
import outage.OutageMapFragment;
import app.review.SimpleListAdapter;

public final class GuestMenuHandler implements SimpleListAdapter.ItemClickListener {
    /**
     * The host fragment; all navigation uses its activity or its child fragment manager.
     */
    public final ContinueAsGuestFragment fragment;

    public GuestMenuHandler(ContinueAsGuestFragment continueAsGuestFragment) {
        this.fragment = continueAsGuestFragment;
    }

    @Override
    public void onItemClick(SimpleListItem simpleListItem) {
        Intent intent = null;
        // These ids match the ones given to the rows in ContinueAsGuestFragment.onViewCreated.
        switch (simpleListItem.id) {
            case 1:
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                ContactFragment.show(childFragmentManager, (android.os.Bundle) null);
                return;
            case 2:
                FragmentActivity activity = this.fragment.getActivity();
                // A detached fragment has no activity, so the tap is dropped instead of opening
                // the module.
                if (activity == null) {
                    return;
                }
                CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
                OutageMapFragment outageMapFragment = OutageMapFragment.INSTANCE;
                // The outage map module receives the arguments built by
                // OutageMapFragment.createArguments(true).
                currencyFormatter.openModule(activity, "OUTAGE", OutageMapFragment.createArguments(true));
                return;
            case 3:
                Fragment continueAsGuestFragment = this.fragment;
                FragmentActivity activity2 = continueAsGuestFragment.getActivity();
                // The registration intent is built from the host activity with the
                // "NI_SOURCE_REGISTRATION" key.
                continueAsGuestFragment.startActivity(activity2 != null
                        ? NiSourceRegistrationActivity.createIntent(activity2, "NI_SOURCE_REGISTRATION", null) : intent);
                return;
            case 4:
                FragmentActivity activity3 = this.fragment.getActivity();
                if (activity3 == null) {
                    return;
                }
                CurrencyFormatter.INSTANCE.openModule(activity3, "START_SERVICE", null);
                return;
            case 5:
                FragmentActivity activity4 = this.fragment.getActivity();
                if (activity4 == null) {
                    return;
                }
                CurrencyFormatter.INSTANCE.openModule(activity4, "STOP_SERVICE", null);
                return;
            case 6:
                FragmentActivity activity5 = this.fragment.getActivity();
                if (activity5 == null) {
                    return;
                }
                // Move Service (id 6) opens the module keyed "TRANSFER_SERVICE", not a key named
                // after moving.
                CurrencyFormatter.INSTANCE.openModule(activity5, "TRANSFER_SERVICE", null);
                return;
            default:
                return;
        }
    }
}
