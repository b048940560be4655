/*
 * Routes a tap on an application in the list. External items open their URL in the browser
 * activity, titled with the my-applications label. All other items are put into a bundle and
 * passed to the fragment's bundle callback under a detail key.
 */
package app.efficiency;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.BundleCallback;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import energysaving.Efficiency;

import java.util.Objects;

public final class MyApplicationsListener implements MyApplicationAdapter.OnItemClickListener {
    public final MyApplicationFragment fragment;

    @Override
    public void onItemClick(Efficiency efficiency) {
        if (efficiency.isExternal()) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.LAUNCHER;
            FragmentActivity activity = fragment.getActivity();
            Objects.requireNonNull(activity);
            String link = efficiency.getUrl();
            launcher.launchWithUrl(activity, link, fragment.getLabel(R.string.ML_MY_APPLICATIONS), false);
            // The return keeps external items from also going down the detail path below.
            return;
        }

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("WaysToSaveData", efficiency);
        BundleCallback callback = fragment.getBundleCallback();
        // Without a callback the tap is simply dropped.
        if (callback != null) {
            callback.onResult("EFFICIENCY_MY_APPLICATION_DETAIL", bundle2);
        }
    }

    public MyApplicationsListener(MyApplicationFragment myApplicationFragment) {
        this.fragment = myApplicationFragment;
    }
}
