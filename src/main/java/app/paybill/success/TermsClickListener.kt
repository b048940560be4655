package app.paybill.success

import android.view.View
import formatting.CurrencyFormatter
import spans.SpanText

/** The payment authorization terms link of the review step opens the terms screen. */
class TermsClickListener(private val fragment: BillReviewFragment) : SpanText.SpanClickListener {
    override fun onSpanClicked(view: View?, span: String?) {
        val method = (fragment.fetchBillData() as? app.billing2.PaymentMethodItem)?.type.orEmpty()
        CurrencyFormatter.showLink(fragment.requireContext(), "PAYMENT_AUTHORIZATION_TERMS", PaymentAuthTermsFragment.newInstance(method))
    }
}
