/*
 * Shows a terms text in which the URL and the phone number can be tapped. newInstance stores the
 * title and merges any extra arguments. onViewCreated reads the title, "EXTRA_URL" and
 * "EXTRA_PHONE_NUMBER" into fields, fills the placeholders of a terms template and shows it. It
 * then makes the URL and the number clickable spans. PhoneSpanClickListener reads phoneNumber from
 * this fragment at tap time. When the title equals the auto-pay terms label, the auto-pay template
 * replaces the paperless one.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import utils.AccountManager;
import resources.ResourceStrings;
import app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class PaperlessBillingTermsDetailFragment extends BaseFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public String title = "";
    /**
     * Filled from "EXTRA_URL" in onViewCreated; it is empty when that argument is missing.
     */
    public String termsUrl = "";
    /**
     * Filled from "EXTRA_PHONE_NUMBER"; PhoneSpanClickListener dials whatever this holds when the
     * span is tapped.
     */
    public String phoneNumber = "";
    /**
     * Holds the final text shown in the view; the clickable spans are placed against this same
     * string.
     */
    public String termsText = "";
    public boolean isAutoPayTerms;

    /**
     * The extra bundle is merged after the title, so a "com.pelnelio.scm.TITLE" key in it
     * overrides str. A null bundle leaves only the title.
     */
    public static final PaperlessBillingTermsDetailFragment newInstance(String str, Bundle bundle) {
        PaperlessBillingTermsDetailFragment paperlessBillingTermsDetailFragment = new PaperlessBillingTermsDetailFragment();
        Bundle arguments = ResourceStrings.createBundle("com.pelnelio.scm.TITLE", str);
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        paperlessBillingTermsDetailFragment.setArguments(arguments);
        return paperlessBillingTermsDetailFragment;
    }

    @Override
    public ToolbarConfig toolbarConfig() {
        // Nested instances return null and leave the toolbar to the parent.
        if (getParentFragment() != null) {
            return null;
        }
        Bundle arguments = getArguments();
        String str = "";
        if (arguments != null) {
            String string = arguments.getString("com.pelnelio.scm.TITLE", "");
            if (string != null) {
                str = string;
            }
        }
        return BaseFragment.createToolbarConfig(this, str, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_paperless_billing_terms, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String str = null;
        // With a non-null default, getString gives null only when there are no arguments; each
        // such case falls back to an empty string.
        String string = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
        if (string == null) {
            string = "";
        }
        this.title = string;
        Bundle arguments2 = getArguments();
        String string2 = arguments2 != null ? arguments2.getString("EXTRA_URL", "") : null;
        if (string2 == null) {
            string2 = "";
        }
        this.termsUrl = string2;
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            str = arguments3.getString("EXTRA_PHONE_NUMBER", "");
        }
        String str2 = "";
        if (str != null) {
            str2 = str;
        }
        this.phoneNumber = str2;
        // Auto-pay mode is chosen by comparing the title with the auto-pay terms label, so callers
        // select it by passing that exact label as the title.
        this.isAutoPayTerms = Objects.equals(this.title, getLabel(R.string.ML_AutoPayTerms));
        String text = getLabel(R.string.ML_paperless_billing_terms);
        this.termsText = text;
        // Substitutes "#URL" and then "#PHONENUMBER". For example, "Visit #URL or call
        // #PHONENUMBER" with URL "x.example" and phone "555" becomes "Visit x.example or call
        // 555".
        this.termsText = StringUtils.replace(text, "#URL", this.termsUrl, false);
        this.termsText = StringUtils.replace(this.termsText, "#PHONENUMBER", this.phoneNumber, false);
        TextView textView = (SCMTextView) findCachedView(R.id.tvPaperlessTermsNConditions);
        if (textView != null) {
            textView.setText(this.termsText);
        }
        // In auto-pay mode the text set above is replaced by the auto-pay template. That template
        // gets the company-name substitution and the phone number, but no URL.
        if (this.isAutoPayTerms) {
            String autoPayText = getLabel(R.string.ML_Billing_btn_AutoPay_Terms);
            this.termsText = autoPayText;
            this.termsText = StringUtils.replace(autoPayText, "Eastvale Energy", "WESTRIDGE", false);
            this.termsText = StringUtils.replace(this.termsText, "#PHONENUMBER", this.phoneNumber, false);
            TextView textView2 = (SCMTextView) findCachedView(R.id.tvPaperlessTermsNConditions);
            if (textView2 != null) {
                textView2.setText(this.termsText);
            }
        }
        // Makes the URL and the phone number in the terms clickable.
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        SCMTextView tvPaperlessTermsNConditions = (SCMTextView) findCachedView(R.id.tvPaperlessTermsNConditions);
        // Both calls use the final termsText, which matches the displayed text. The URL span uses
        // termsUrl, and the phone span uses phoneNumber.
        AccountManager.AccountRepository.setClickableSpan(accountRepository, tvPaperlessTermsNConditions, this.termsText, this.termsUrl, new LinkSpanClickListener(this), 0, false, 48);
        SCMTextView tvPaperlessTermsNConditions2 = (SCMTextView) findCachedView(R.id.tvPaperlessTermsNConditions);
        AccountManager.AccountRepository.setClickableSpan(accountRepository, tvPaperlessTermsNConditions2, this.termsText, this.phoneNumber, new PhoneSpanClickListener(this), 0, false, 48);
    }

    @Override
    public void onClearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onLoadData() {
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View view = map.get(valueOf);
        // A miss because there is no view yet, or because the id is absent, returns null and
        // caches nothing.
        if (view == null && (findViewById = getView()) != null && (view = findViewById.findViewById(id)) != null) {
            map.put(valueOf, view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }
}
