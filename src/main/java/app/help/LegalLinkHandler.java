/*
 * Routes taps on the legal list items of TermsOfUseAndPrivacyPickerFragment: item 6 is the terms
 * of use and item 7 the privacy statement. In each case, when the two compared literals are equal,
 * a fixed page opens in SCMBrowserActivity with a localized title. Otherwise "TERMS_OF_USE" or
 * "PRIVACY_POLICY" is reported with a null bundle to the host fragment's callback. Taps on any
 * other id are ignored.
 */
package app.help;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.BundleCallback;
import app.model.SimpleListItem;
import app.observers2.BaseFragment;
import app.review.SimpleListAdapter;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import app.util.Preconditions;

public final class LegalLinkHandler implements SimpleListAdapter.OnItemClickListener {
    public final TermsOfUseAndPrivacyPickerFragment host;

    public LegalLinkHandler(TermsOfUseAndPrivacyPickerFragment fragment) {
        host = fragment;
    }

    @Override
    public void onItemClicked(SimpleListItem item) {
        switch (item.id) {
            case 6: {
                String terms;
                // The branch depends only on two constant strings, so it is the same for every tap
                // and does not depend on user input.
                if (Preconditions.areEqual("utilityco", "gridco")) {
                    terms = "https://www.gridco.example/our-site/terms-of-use";
                    SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                    FragmentActivity activity = host.getActivity();
                    Preconditions.checkNotNull(activity);
                    launcher.launchWithUrl(activity, terms, host.getLocalizedString(R.string.ml_terms_of_use), true);
                } else {
                    BaseFragment fragment = host;
                    TermsOfUseAndPrivacyPickerFragment.Companion companion = TermsOfUseAndPrivacyPickerFragment.Companion;
                    // With no host callback registered, the tap has no effect.
                    BundleCallback callback = fragment.getHostCallback();
                    if (callback != null) {
                        callback.onResult("TERMS_OF_USE", null);
                    }
                }
                break;
            }
            case 7:
                String privacy;
                if (Preconditions.areEqual("utilityco", "gridco")) {
                    FragmentActivity activity = host.getActivity();
                    BaseFragment fragment = host;
                    privacy = "https://www.gridco.example/our-site/privacy-statement";
                    SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                    // A host that is no longer attached makes checkNotNull throw before the
                    // browser is launched.
                    Preconditions.checkNotNull(activity);
                    launcher.launchWithUrl(activity, privacy, fragment.getLocalizedString(R.string.ml_privacy_statement), true);
                } else {
                    BaseFragment fragment = host;
                    TermsOfUseAndPrivacyPickerFragment.Companion companion = TermsOfUseAndPrivacyPickerFragment.Companion;
                    BundleCallback callback = fragment.getHostCallback();
                    if (callback != null) {
                        callback.onResult("PRIVACY_POLICY", null);
                    }
                }
                break;
        }
    }
}
