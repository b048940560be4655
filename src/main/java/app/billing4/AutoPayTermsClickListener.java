/*
 * Opens the autopay terms when the link span is tapped. In a special region it launches the
 * browser activity on an asset chosen through the "NI" customer label, titled with the localized
 * terms string. Otherwise it starts CommonActivity with the AUTOPAY_TERMS_COLUMBIA key.
 */
package app.billing4;

import android.content.Context;
import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;

import utils.AccountManager;
import spans.LinkSpan;

public final class AutoPayTermsClickListener implements LinkSpan.SpanClickListener {
    public final ReviewAutoPayDetailsFragment fragment;

    public AutoPayTermsClickListener(ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment) {
        this.fragment = reviewAutoPayDetailsFragment;
    }

    @Override
    public void onSpanClick(View view, String str) {
        Context context = view.getContext();
        String string = this.fragment.getLocalizedString(R.string.ML_AutoPayTerms);
        AccountManager.Companion accountManager = AccountManager.Companion;
        // The title string is looked up before this check, but only the browser path uses it.
        if (accountManager.isSpecialRegion()) {
            SCMBrowserActivity.launcher.launchAsset(context, accountManager.getCustomerLabel("NI"), string);
            return;
        }
        context.startActivity(CommonActivity.createIntent(context, "AUTOPAY_TERMS_COLUMBIA", null));
    }
}
