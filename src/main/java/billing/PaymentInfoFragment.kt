package billing

import app.observers2.BaseFragment

/** The payment information step: what is paid and the partner's convenience fee. */
class PaymentInfoFragment : BaseFragment() {

    class PaymentConfig(val convenienceFee: Double?)

    class PaymentDetails(val paymentConfig: PaymentConfig?)

    var paymentDetails: PaymentDetails? = null

    fun showMessageDialog(message: String) = showMessage(message)
}
