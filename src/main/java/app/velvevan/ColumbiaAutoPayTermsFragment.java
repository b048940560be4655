package app.velvevan;

import com.pelnelio.columbia.R;

import app.help.PaperlessBillingTermsFragment;

/** The AutoPay terms for the selected account, shown like the paperless billing terms. */
public final class ColumbiaAutoPayTermsFragment extends PaperlessBillingTermsFragment {

    @Override
    protected String termsTitle() {
        return getLocalizedString(R.string.ML_AutoPayTerms);
    }
}
