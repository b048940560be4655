package app.paybill

/** The payment the pay-bill steps fill in and the review shows: PayBillFragment's PaymentMethodItem. */
typealias PayBillData = app.billing2.PaymentMethodItem
