/*
 * Reacts to a read-more tap in the ways-to-save list. An external item opens its link in the
 * in-app browser under the fragment's tab title. Any other item is packed with that title into a
 * bundle and passed to the owning fragment's bundle callback under WAYS_TO_SAVE_DETAIL.
 */
package app.efficiency;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.BundleCallback;
import energysaving.Efficiency;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.Objects;

public final class WaysToSaveCallback implements WaysToSaveAdapter.ReadMoreListener {
    public final WaysToSaveFragment owner;

    public WaysToSaveCallback(final WaysToSaveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final Efficiency efficiency) {
        if (efficiency.isExternal()) {
            final SCMBrowserActivity.Launcher instance = SCMBrowserActivity.LAUNCHER;
            final FragmentActivity activity = this.owner.getActivity();
            // Throws NullPointerException when the fragment is no longer attached to an activity.
            Objects.requireNonNull(activity);
            instance.launchWithUrl(activity, efficiency.getLink(), WaysToSaveFragment.getTabTitle(this.owner), false);
        }
        else {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("WAYS_TO_SAVE_DATA", efficiency);
            bundle.putSerializable("LABEL_TEXT", WaysToSaveFragment.getTabTitle(this.owner));
            final BundleCallback bundleCallback = this.owner.getBundleCallback();
            // With no callback set, the tap does nothing.
            if (bundleCallback != null) {
                bundleCallback.onResult("WAYS_TO_SAVE_DETAIL", bundle);
            }
        }
    }
}
