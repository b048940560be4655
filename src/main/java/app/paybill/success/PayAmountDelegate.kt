package app.paybill.success

/** Holds the amount step for the view-model work done on its behalf. */
class PayAmountDelegate(val fragment: PayAmountFragment)
