/*
 * Handles taps on support menu rows by id for its SupportMenuFragment. Id 9 opens the FAQ web page
 * in the in-app browser, id 10 reports "NI_SOURCE_CONTACT_AND_SUPPORT" through the fragment's
 * bundle callback, and id 11 starts ChatActivity. Any other id does nothing.
 */
package app.help;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.chat.view.ChatActivity;

import java.util.Objects;

import app.callbacks.BundleCallback;
import app.model.SimpleListItem;
import app.review.SimpleListAdapter;

public final class SupportMenuHandler implements SimpleListAdapter.ItemClickListener {
    public final SupportMenuFragment fragment;

    public SupportMenuHandler(SupportMenuFragment supportMenuFragment) {
        this.fragment = supportMenuFragment;
    }

    @Override
    public void onItemClick(SimpleListItem simpleListItem) {
        int id = simpleListItem.id;
        if (id == 9) {
            String title = this.fragment.getLabel(R.string.ML_Common_FAQS);
            // The help page depends on the build flavor.
            String url = "eastvale".equals("westridge") ? "https://www.westridge.example/apphelp" : "https://www.eastvale.example/apphelp";
            SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
            FragmentActivity activity = this.fragment.getActivity();
            // requireNonNull throws NullPointerException if the fragment is detached when the row
            // is tapped.
            Objects.requireNonNull(activity);
            companion.launchWithUrl(activity, url, title, true);
        } else if (id == 10) {
            SupportMenuFragment supportMenuFragment = this.fragment;
            SupportMenuFragment.Companion companion = SupportMenuFragment.INSTANCE;
            BundleCallback callback = supportMenuFragment.getBundleCallback();
            // With no callback registered on the fragment, the tap is ignored.
            if (callback == null) {
                return;
            }
            callback.onResult("NI_SOURCE_CONTACT_AND_SUPPORT", null);
        } else if (id != 11) {
        } else {
            // The intent uses the fragment's activity as its context.
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChatActivity.class));
        }
    }
}
