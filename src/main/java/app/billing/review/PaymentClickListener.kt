/*
 * Routes a click to one of many screen actions and runs that action on a target object. The action
 * is chosen by the integer kind given at construction, and the target is cast to the screen type
 * that kind expects. One instance is built per button or row, so this single class serves payment,
 * maps, chat, charging station, energy assistance and account screens. Most kinds forward to a
 * method or listener already on the target, and a few build intents or dialogs here. The kind and
 * target type must match, or the cast throws ClassCastException on click.
 */
package app.billing.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressSearchFragment
import app.address2.SelectRoleFragment
import app.billing.paymentlocation.PaymentLocationDetailFragment
import app.billing2.PaymentMethodItem
import app.billing4.BillingHistoryFragment
import app.billing.actions.FinishClickListener
import app.click2.ClickFragment
import app.util.DialogHelper
import app.util.AppSnackbar
import billing.BillingContactFragment
import app.dialogs.BottomSheetDialogs
import app.efficiency.ContactDetailsFragment
import app.efficiency.EnergyAssistanceFragment
import app.efficiency.EnergyAssistanceThreeFragment
import app.efficiency.PaperlessBillingFragment
import app.efficiency.TipDetailFragment
import app.efficiency.TipOptionListener
import app.energy.CongratulationDialogFragment
import app.evcharging.ChargingStationDetailFragment
import app.evcharging.ChargingStationMapFragment
import app.evcharging.ChargingStationsFragment
import app.velvevan.MapTypeControl
import app.velvevan.ReviewDetailsFragment
import app.velvevan.SortBottomSheet
import app.billing4.CancelClickListener
import app.help.ForgotPasswordFragment
import app.observers.ChangePasswordDialog
import app.observers.ChangePasswordListener
import app.observers2.BaseMapFragment
import app.brilanix.BrilaNixStep1Fragment
import rating.RatingFragment
import app.billing2.SelectionFragment
import app.legend.BottomSheetFragment
import app.validation2.ActionSheetBuilder
import app.validation2.ValidationBuilder
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.chat.view.ChatActivity
import footprint.map.FootPrintDetailFragment
import footprint.map.FootPrintFragment
import footprint.map.FootPrintMapFragment

// Shared click handler; kind selects which screen action runs on target.
class PaymentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The view argument is never read, and every branch works only from target and kind. Kinds 0
     * to 28 have their own branches, and any other value falls to the last branch.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Continue on the payment method step. It rejects an empty selection, blocks non-bank
            // methods above a fixed amount, and then hands the chosen method to the flow listener.
            0 -> {
                val fragment = target as PaymentMethodFragment
                if (fragment.selectedMethod != "") {
                    if (fragment.selectedMethod != "BANK") {
                        // A missing payBillData or amount counts as 0.0, so it never trips the
                        // limit below.
                        val amount = fragment.payBillData?.amount ?: 0.0
                        // The test is strictly greater than. A card payment of 750.0 passes, while
                        // 750.01 shows the error and returns before any state changes. BANK skips
                        // this check at any amount.
                        if (amount > 750.0) {
                            fragment.showMessage(fragment.getString(R.string.ML_Payment_Error_CC))
                            return
                        }
                    }
                    // Host data is read again here, so payBillData and the type written into it
                    // follow the current item. If the host data is not a PaymentMethodItem, the
                    // earlier payBillData stays and no type is set.
                    if (fragment.getData() is PaymentMethodItem) {
                        val dataValue = fragment.getData() as PaymentMethodItem
                        fragment.payBillData = dataValue
                        dataValue.setType(fragment.selectedMethod)
                    }
                    // Runs only after both checks pass. If paymentListener is null, the click does
                    // nothing more.
                    fragment.paymentListener?.onConfirm2()
                } else {
                    fragment.showMessage("Please select Payment Method.")
                }
            }

            1 -> {
                // Builds a maps directions URL with the fragment's location as the destination and
                // opens it through ACTION_VIEW.
                val fragment = target as PaymentLocationDetailFragment
                val content =
                    "http://maps.google.com/maps?daddr=${fragment.location?.latitude},${fragment.location?.longitude}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
                fragment.startActivity(intent)
            }

            2 -> {
                val fragment = target as BrilaNixStep1Fragment
                fragment.refreshPaymentDetails()
            }

            3 -> {
                val fragment = target as ChangePasswordDialog
                // activity!! throws if the dialog is no longer attached to an activity.
                val builder = ActionSheetBuilder(fragment.activity!!, null)
                builder.listener = ChangePasswordListener(fragment)
                // The three validations are added in field order: current, new, then confirm. Each
                // validator must be non-null, or its !! throws before the sheet is shown.
                builder.show(
                    ArrayList<ValidationBuilder>(0).apply {
                        add(fragment.currentPasswordValidator!!.validation)
                        add(fragment.newPasswordValidator!!.validation)
                        add(fragment.confirmPasswordValidator!!.validation)
                    }
                )
            }

            4 -> {
                // Asks for confirmation before ending the chat. Only the positive button gets a
                // listener here, FinishClickListener with kind 0, and the negative button is given
                // just its text.
                val fragment = target as ChatActivity
                DialogHelper.DialogBuilder.show(
                    "Would you like to end this conversation?",
                    fragment,
                    "End Chat?",
                    positiveButtonText = "Confirm End Chat",
                    positiveClickListener = FinishClickListener(fragment, 0),
                    negativeButtonText = "Go Back"
                )
            }

            5 -> {
                val fragment = target as MapTypeControl
                fragment.setMapType(BaseMapFragment.MapType.MAP)
            }

            6 -> {
                val fragment = target as ReviewDetailsFragment
                fragment.callback?.onCancel()
            }

            7 -> {
                val fragment = target as SortBottomSheet
                fragment.submit()
            }

            8 -> {
                val fragment = target as BillingContactFragment
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse(
                        "mailto:" + fragment.getString(R.string.contact_us_support)
                    )
                }
                fragment.startActivity(intent)
            }

            9 -> {
                val fragment = target as CongratulationDialogFragment
                fragment.dismiss()
            }

            10 -> {
                // Collapses the sheet through its behavior instead of dismissing it, so the sheet
                // stays attached.
                val fragment = target as BottomSheetFragment
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            11 -> {
                val fragment = target as BillingHistoryFragment
                // Refreshes the fragment first and then notifies refreshListener, if one is set,
                // so both run on each tap.
                fragment.refresh()
                fragment.refreshListener?.onRefresh()
            }

            12 -> {
                val fragment = target as FootPrintDetailFragment
                // Reads the first entry of the companion list locations, so an empty list throws
                // IndexOutOfBoundsException.
                val content = "http://maps.google.com/maps?daddr=" +
                        "${FootPrintDetailFragment.locations[0].latitude},${
                            FootPrintDetailFragment.locations[0].longitude
                        }"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
                fragment.startActivity(intent)
            }

            13 -> {
                val fragment = target as FootPrintFragment
                fragment.reload()
            }

            14 -> {
                val fragment = target as FootPrintMapFragment
                // attachTo runs only when mapTypeControl is non-null, and it receives the fragment
                // together with its current mapLocations.
                fragment.mapTypeControl?.attachTo(fragment, fragment.mapLocations)
            }

            15 -> {
                val fragment = target as EnergyAssistanceThreeFragment
                fragment.addIncomeGroup()
                // The position passed is the last index of formData.items after addIncomeGroup;
                // for example, with 3 items it is 2. If there is no adapter, the notify is
                // skipped.
                val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerIncomeDetail).adapter
                adapter?.notifyItemInserted(fragment.formData.items.size - 1)
            }

            16 -> {
                val fragment = target as EnergyAssistanceFragment
                val builder = BottomSheetDialogs.Builder()
                builder.setTitle(fragment.getString(R.string.ML_Typical_monthly_energy))
                // Passes the current selectedMonthlyBill along with the options, and
                // TipOptionListener receives the user's pick.
                builder.setOptions(
                    fragment.monthlyBillOptions,
                    TipOptionListener(fragment),
                    fragment.selectedMonthlyBill
                )
                builder.show(fragment.childFragmentManager)
            }

            17 -> {
                val fragment = target as ContactDetailsFragment
                fragment.navigator?.onCancel2()
            }

            18 -> {
                val fragment = target as PaperlessBillingFragment
                // Switches the screen from the enrolled layout to the unenrolled one. If the
                // fragment has no view, both calls are skipped.
                fragment.view?.findViewById<LinearLayout>(R.id.llEnrolled)?.visibility = View.GONE
                fragment.view?.findViewById<ConstraintLayout>(R.id.clUnEnrolled)?.visibility = View.VISIBLE
            }

            19 -> {
                target as TipDetailFragment
            }

            20 -> {
                val fragment = target as SelectionFragment
                fragment.dismiss()
            }

            21 -> {
                val fragment = target as ChargingStationDetailFragment
                // With no stations nothing happens; otherwise the first station becomes the
                // destination.
                if (fragment.stations.isNotEmpty()) {
                    val latLng = LatLng(fragment.stations[0].latitude, fragment.stations[0].longitude)
                    // The mode=d parameter asks the navigation app to start in driving mode.
                    val uri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude + "&mode=d")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The app context from GlobalAccess is not an Activity, and starting an
                    // activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Starts only if some installed app resolves the intent. Otherwise the tap has
                    // no effect and no ActivityNotFoundException is raised.
                    if (intent.resolveActivity(GlobalAccess.getAppContext().packageManager) != null) {
                        GlobalAccess.getAppContext().startActivity(intent)
                    }
                }
            }

            22 -> {
                val fragment = target as ChargingStationMapFragment
                fragment.refreshMarkers()
            }

            23 -> {
                val fragment = target as ChargingStationsFragment
                // loadStations runs before the fetch, and the fetch always uses the same literal
                // arguments.
                fragment.loadStations()
                val viewModel = fragment.viewModel
                viewModel.fetchStations("50", "10", "0.00", "0.00")
            }

            24 -> {
                val fragment = target as RatingFragment
                fragment.submitFeedback()
            }

            25 -> {
                val fragment = target as ClickFragment
                fragment.setLoading(true)
            }

            26 -> {
                val fragment = target as AddressSearchFragment
                fragment.onAddressSelected(null)
            }

            27 -> {
                val fragment = target as SelectRoleFragment
                // When a role is selected, it is returned under the extra key with RESULT_OK.
                // Without one, a snackbar in the container view shows the error and no result is
                // set.
                if (fragment.selectedRole != null) {
                    val intent = Intent()
                    intent.putExtra("com.pelnelio.scm.SELECTED_ROLE", fragment.selectedRole)
                    fragment.setResult(Activity.RESULT_OK, intent)
                } else {
                    AppSnackbar.show(
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.container),
                        fragment.getString(R.string.ML_ROLE_ERROR)
                    )
                }
            }

            28 -> {
                // Unlike the other kinds, this one accepts any Activity, so one listener can serve
                // several screens.
                val activity = target as Activity
                DialogHelper.DialogBuilder.show(
                    "Current balance is the total amount due for Payment",
                    activity
                )
            }

            else -> {
                // Reached for every kind outside 0 to 28. If inputField is null or its text is
                // empty, the screen leaves at once through back press. Any text brings up a
                // discard confirmation, whose positive button runs CancelClickListener with kind
                // 1.
                val fragment = target as ForgotPasswordFragment
                val inputText: CharSequence? = fragment.inputField?.text
                if (inputText == null || inputText.isEmpty()) {
                    fragment.activity?.onBackPressed()
                } else {
                    DialogHelper.DialogBuilder.show(
                        "Are you sure you want to cancel? Any changes made in this page will be lost.",
                        fragment.activity!!,
                        positiveClickListener = CancelClickListener(fragment, 1),
                        negativeButtonText = "CANCEL"
                    )
                }
            }
        }
    }
}
