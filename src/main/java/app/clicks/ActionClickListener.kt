/*
 * Routes a view click to one of many screens, adapters and listeners, choosing the branch by the
 * integer action given at construction. Each instance holds a target and a payload typed as Any?,
 * and each branch casts them to the types that branch expects before calling into the target with
 * the payload. The pair supplied must therefore match the action code, or the cast throws a
 * ClassCastException when the click happens. Most branches just forward the payload, while a few
 * also change views, send a repository request or build a popup menu. Any action outside 0 to 28
 * falls through to the track-request listener.
 */
package app.clicks

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.pelnelio.columbia.R
import com.pelnelio.mediapicker.widget.SnackBarView
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import app.common.CloseWindowTask
import app.menu.MenuItem
import kd.MenuModel
import app.menu.PopupMenu
import app.model.TrackRequestData
import lb.Folder
import androidx.core.view.ViewCompat
import utils.AccountManager
import app.util.DialogHelper
import app.util.AppSnackbar
import app.util.SessionManager
import app.events.ActionEvent
import attachments.Attachment
import attachmentaction.AttachmentActionListener
import dynamicform.RadioGroupDelegate
import registration.RegistrationData
import billing.Address
import app.model.SimpleListItem
import energysaving.ProgramEvent
import energysaving.EfficiencyTip
import app.adapters.AddressAdapter
import app.adapters.TrackRequestAdapter
import app.address2.GuestUserFragment
import app.billing4.AutoPayFragment
import app.billing4.PaymentMethodListFragment
import app.billing4.PreLoginPayBillPromptFragment
import elnelio.ElneLioEnrollmentFragment
import app.chargingstation.ChargingStationAdapter
import app.efficiency.EfficiencyDetailFragment
import app.efficiency.EfficiencyRankFragment
import app.efficiency.WaysToSaveDetailFragment
import app.energy.EnergyCard
import app.energy.EnergyEventCard
import app.energy.TipListeners
import app.notification.preference.QuietHoursFragment
import app.payment.AttachmentListener
import app.payment.LocationListAdapter
import app.payment.MenuItemHandler
import app.payment.RecurringItemRenderer
import app.observers2.BaseFragment
import app.listener.DeliveryMethodDialog
import app.payment.ui.ChoosePaymentMethodFragment
import app.ratedialog.RateAppDialog
import app.review.SimpleListAdapter
import app.dialogs.MessageFragment

/**
 * The three constructor values are fixed for the listener's lifetime, so one instance always runs
 * the same branch with the same objects on every click.
 */
class ActionClickListener(val target: Any?, val payload: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The casts use the non-null form unless the type is written with a question mark. Those
        // nullable branches (4, 10, 11, 20, 23) accept a null target and then skip the call
        // through the safe-call operator.
        when(action) {
            0 -> (target as DeliveryMethodDialog).let {
                (payload as Folder).let { item ->
                    it.listener.onSelect(item)
                }
            }
            // The payload is the caller's click listener. It is wrapped into the end action and so
            // runs after the bar's exit animation, not at the moment of the click.
            1 -> (target as SnackBarView).let {
                (payload as View.OnClickListener).let { listener ->
                    // Animate the bar away, then run the end action
                    val endAction = CloseWindowTask(listener, v, 4)
                    val animator = ViewCompat.animate(it)
                    // Slides the bar down by its own height, so a bar 120 px tall moves 120 px,
                    // while fading to half opacity over 200 ms.
                    animator.translationY(it.height.toFloat())
                    animator.setDuration(200L)
                    animator.alpha(0.5f)
                    val animatedView: View? = it
                    if (animatedView != null) {
                        animatedView.animate().withEndAction(endAction)
                    }
                    // The showing flag is cleared as soon as the animation starts, before the end
                    // action has run.
                    it.isShowing = false
                }
            }
            2 -> (target as RateAppDialog).let {
                (payload as RateAppDialog.Builder).let { builder ->
                    it.dismiss()
                    // The dialog is dismissed before the builder's left listener runs, and nothing
                    // is called if that listener is null.
                    builder.leftClickListener?.onClick(v)
                }
            }
            3 -> (target as AppSnackbar).let {
                (payload as AppSnackbar.SnackBarBuilder).let { builder ->
                    it.snackbar?.dismiss()
                    // Both the snackbar and the builder's action listener may be null, and each
                    // step is skipped independently.
                    builder.actionClickListener?.onClick(v)
                }
            }
            // The menu entry's value, not the entry itself, is what reaches the listener.
            4 -> (target as PopupMenu.MenuActionListener?).let { listener ->
                (payload as MenuModel.Entry.Data).let { menuEntry ->
                    listener?.onMenuAction(menuEntry.value)
                }
            }
            // The payload is the id of the recurring payment to remove.
            5 -> (target as AutoPayFragment).let {
                (payload as String).let { id ->
                    it.recurringItems.clear()
                    it.requireView().findViewById<LinearLayout>(R.id.llAutoPayEnroll1).visibility = View.VISIBLE
                    it.requireView().findViewById<LinearLayout>(R.id.llAutoPayEnrolled).visibility = View.GONE
                    it.setupRecyclerView()
                    val repository = it.autoPayViewModel.getRepository()
                    val params = HashMap<String, String>()
                    val accountManager = AccountManager.repository
                    params["LanguageCode"] = accountManager.languageCode()
                    // With no selected account, the three account fields go out as empty strings
                    // and the request is still made.
                    params["UtilityAccountNumber"] = accountManager.selectedAccount()?.utilityAccountNumber ?: ""
                    params["AccountNumber"] = accountManager.selectedAccount()?.accountNumber ?: ""
                    params["UserID"] = accountManager.selectedAccount()?.userId ?: ""
                    params["IsDeleted"] = "1"
                    // The id goes in unchanged, so an id of "42" is sent as Id=42 together with
                    // IsDeleted=1.
                    params["Id"] = id
                    // The tag DELETE_AUTOPAY is passed with the request alongside the endpoint
                    // path.
                    repository.makeRequest("Billing/SetAccountRecurringPayment", "DELETE_AUTOPAY", params)
                }
            }

            // Cases 6, 7, 8, 18 and 26 hand only the event's type string to the target and ignore
            // the rest of the event.
            6 -> (target as BillingSummaryActivity).let {
                (payload as ActionEvent).let { event ->
                    it.handleApiResult(event.type)
                }
            }
            7 -> (target as PaymentMethodListFragment).let {
                (payload as ActionEvent).let { event ->
                    it.handleAction(event.type)
                }
            }
            8 -> (target as PreLoginPayBillPromptFragment).let {
                (payload as ActionEvent).let { event ->
                    it.handleAction(event.type)
                }
            }
            // Builds a per-row menu of edit and delete choices for a recurring payment row.
            9 -> (target as RecurringItemRenderer.Callback).let { callback ->
                (payload as RecurringItemRenderer.Row.Data).let { data ->
                    val bankMenuItems = mutableListOf<MenuItem>()
                    // Labels come from the account repository's localize call. The first argument
                    // of each MenuItem is a fixed key, either Edit or Delete.
                    with(AccountManager.repository) {
                        bankMenuItems.add(
                            MenuItem(
                                "Edit",
                                this.localize(R.string.ML_Edit)
                            )
                        )
                        // Edit is always added, and Delete is added only when this feature flag is
                        // on, so the menu holds one or two items.
                        if (this.isFeatureEnabled("Billing.AutoPay.DeleteButton.EditOnly"))
                            bankMenuItems.add(
                                MenuItem(
                                    "Delete",
                                    this.localize(R.string.ML_Delete)
                                )
                            )
                    }
                    // The clicked view must be non-null, since it supplies the context and serves
                    // as the menu's anchor.
                    PopupMenu(v!!.context, v).apply {
                        this.setItems(bankMenuItems)
                        // The handler receives both the row callback and the row data, so a chosen
                        // item can be tied back to this row.
                        this.listener = MenuItemHandler(callback, data)
                        this.setGravity(Gravity.END)
                    }
                }
            }
            10 -> (target as AttachmentListener?).let {
                (payload as Attachment).let { item ->
                    it?.onOpen(item)
                }
            }
            // Only the inner data of the module item is passed on to the listener.
            11 -> (target as LocationListAdapter.LocationSelectListener?).let {
                (payload as LocationListAdapter.LocationModule.LocationModuleData).let { data ->
                    it?.onSelect(data.data)
                }
            }
            12 -> (target as ElneLioEnrollmentFragment).let {
                (payload as ActionEvent).let { event ->
                    if (event.type == "IL-CX_063") {
                        it.preselectAccount()
                    } else {
                        it.submitElneLio()
                    }
                }
            }
            13 -> (target as SimpleListAdapter.OnItemClickListener).let {
                (payload as SimpleListItem).let { item ->
                    it.onItemClicked(item)
                }
            }
            // The first argument is always the literal string "0" for clicks from this branch.
            14 -> (target as EnergyEventCard.EventClickListener).let {
                (payload as ProgramEvent).let { event ->
                    it.onEventClick("0", event)
                }
            }
            // The card's inner data is passed on, not the wrapping item.
            15 -> (target as EnergyCard.ClickListener).let {
                (payload as EnergyCard.Item.Data).let { data ->
                    it.onCardClick(data.data)
                }
            }
            16 -> (target as TipListeners.TipClickListener).let {
                (payload as EfficiencyTip).let { data ->
                    it.onTipClick(data)
                }
            }
            17 -> (target as EfficiencyRankFragment).let {
                (payload as ActionEvent).let { event ->
                    if (event.type == "GetEfficiencyRank") {
                        it.fetchEfficiencyRank()
                    }
                }
            }
            18 -> (target as EfficiencyDetailFragment).let { productDetailFragment ->
                (payload as ActionEvent).let { event ->
                    productDetailFragment.handleEvent(event.type)
                }
            }
            // Here the payload is the fragment and the target is the event, which is the reverse
            // of the other event branches. Type strings not listed below do nothing.
            19 -> (payload as WaysToSaveDetailFragment).let {
                (target as ActionEvent).let { event ->
                    when (event.type) {
                        "LIKE_EFFICIENCY" -> {
                            it.enrollProgram()
                        }
                        "UNENROLL_EFFICIENCY" -> {
                            it.unenrollProgram()
                        }
                        "VIEW_EFFICIENCY" -> {
                            it.logViewEvent()
                        }
                        "ADD_SAVING_TIP" -> {
                            it.loadAccountData()
                        }
                    }
                }
            }
            20 -> (target as ChargingStationAdapter.ChargingStationClickListener?).let {
                (payload as ChargingStationAdapter.ChargingStationModule.ChargingStationModuleData).let { data ->
                    it?.onStationClick(data.data)
                }
            }
            21 -> (target as GuestUserFragment).let {
                (payload as ActionEvent).let { event ->
                    if (event.type == "GET_GUEST_USERS_TAG") {
                        it.loadGuestUsers()
                    }
                }
            }
            22 -> (target as MessageFragment).let {
                (payload as String).let { msg ->
                    it.showMessage(msg)
                }
            }
            // A null listener makes this click do nothing.
            23 -> (target as AttachmentActionListener?).let {
                (payload as Attachment).let { item ->
                    it?.onAttachmentAction(item)
                }
            }
            // As in branch 19, the payload and target roles are reversed. Only the two listed
            // types trigger work.
            24 -> (payload as QuietHoursFragment).let { quietHourPreferenceFragment ->
                (target as ActionEvent).let { event ->
                    when (event.type) {
                        "UPDATE_PREFERENCE" -> quietHourPreferenceFragment.saveQuietHours()
                        "GET_TIMEZONES" -> quietHourPreferenceFragment.fetchAccountSettings()
                    }
                }
            }
            25 -> (target as BaseFragment).let { baseFragment ->
                (payload as FragmentActivity).let { activity ->
                    baseFragment.backPressed = true
                    activity.onBackPressed()
                }
            }
            26 -> (target as ChoosePaymentMethodFragment).let { choosePaymentMethod ->
                (payload as ActionEvent).let { actionEvent ->
                    choosePaymentMethod.handleFragmentTag(actionEvent.type)
                }
            }
            // The target is the radio-group row data, whose info text becomes the dialog's
            // content.
            27 -> with(target as RadioGroupDelegate.RadioGroupModule.RadioGroupData) {
                val registrationData = payload as RegistrationData
                // No dialog appears when the view's context is not an Activity, for example a
                // wrapped context.
                if (v!!.context is Activity) {
                    // The title is shown only when the move type equals "moveTypes" and the
                    // session is not a guest session. Any other move type, or a guest session,
                    // shows the text without a title.
                    DialogHelper.builder.show(
                        this.data.infoText,
                        v.context as Activity,
                        showTitle = "moveTypes" == registrationData.moveType && !SessionManager.session.isGuest()
                    )
                }
            }
            28 -> with(target as AddressAdapter) {
                (payload as Address).let {
                    // The address is passed to the adapter's own listener, not to the target.
                    this.listener.onAddressSelected(it)
                }
            }
            else -> (target as TrackRequestAdapter.TrackRequestClickListener).let { ref ->
                (payload as TrackRequestData).let {
                    // This also catches negative codes and codes above 28, so a wrong action value
                    // lands here and fails the cast if its target is not a track-request listener.
                    ref.onItemClick(it)
                }
            }
        }
    }
}
