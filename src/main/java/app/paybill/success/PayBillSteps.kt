package app.paybill.success

import account.ScheduleEntry
import app.billing2.AutoPayEnrollment
import app.callbacks.ActionListener
import app.observers2.BaseFragment
import base.PayBillListener

/** The payment the pay-bill host is putting together, as a step reads it. */
fun BaseFragment.getNavigationData(): Any? = (parentFragment as? PayBillListener)?.getBillData()

fun BaseFragment.getData(): Any? = getNavigationData()

fun BaseFragment.fetchBillData(): Any? = getNavigationData()

/** The host the step reports to: the parent fragment, else the activity. */
fun BaseFragment.getActionListener(): ActionListener? =
    parentFragment as? ActionListener ?: activity as? ActionListener

/** The account balance fields under the names the amount step shows them by. */
val ScheduleEntry.dueDate: String get() = timestamp

val ScheduleEntry.totalAmountDue: Double get() = if (amount.isNaN()) 0.0 else amount

val ScheduleEntry.pastDueAmount: Double get() = if (balance.isNaN()) 0.0 else balance

val ScheduleEntry.currentChargesDue: Double get() = if (limit.isNaN()) 0.0 else limit

val ScheduleEntry.shutOffAmount: Double? get() = label.toDoubleOrNull()

/** The down payment of a payment plan enrolment. */
val AutoPayEnrollment.enrollmentType: Double? get() = initialPaymentAmount.toDoubleOrNull()
