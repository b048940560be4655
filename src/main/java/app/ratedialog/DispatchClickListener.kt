/*
 * A View.OnClickListener that, by an integer type code, routes a click to one of many
 * screen-specific handlers. onClick casts the stored target and payload to the types that code
 * expects and calls the matching private handleClick overload. Most handlers forward a tag, item
 * or event to a fragment or listener method. A few do real work: opening the store page for a
 * rating, toggling password masking, switching a map/list view, checking connectivity before a
 * retry, and building an action sheet or a payment-method popup menu.
 */
package app.ratedialog

import account.AccountFragment
import account.AccountListAdapter
import actionsheet.ItemActionListener
import actionsheet.ProfileActionSheet
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.method.HideReturnsTransformationMethod
import android.view.Gravity
import android.view.View
import attachments.Attachment
import attachmentaction.AttachmentActionListener
import app.billing4.PayBillStepOneFragment
import app.billing4.PreLoginPaymentFragment
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import app.holder.DialogHolder
import app.dialogs.NoConnectionDialogFragment
import app.listener.DeliveryMethodDialog
import app.efficiency.DREventListFragment
import app.efficiency.EfficiencySurveyFragment
import energy.EnergyRows
import app.evcharging.EvChargingFragment
import app.events.ActionEvent
import footprint.map.FootPrintFragment
import app.help.ForgotUsernameFragment
import recycler.ItemAdapter
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import tasks.LanguageLoadTask
import listmenu.ListMenu
import language.LanguageCache
import logging.ErrorLogger
import app.model2.ListItem
import app.account.ui.PaperlessStatusFragment
import app.payment.AttachmentListener
import payment.PaymentCallbacks
import paymentmethods.PaymentMethodActions
import app.billing.paymentlocation.PaymentLocationContainerFragment
import app.payment2.PaymentItemClickListener as PaymentMethodMenuListener
import app.payment.ui.ManagePaymentMethodFragment
import app.payment.ui.PaymentMethodFragment
import app.brilanix.PromiseToPayEnrolledFragment
import app.menu.MenuItem
import app.menu.PopupMenu
import prefs.AppPreferences
import app.billing.review.ProfileFragment
import app.settings.AppSettingsFragment
import app.validation2.ActionSheetBuilder
import topic.Topic
import topics.TopicAdapter
import transformation.MaskTransformation
import app.util.AppSnackbar
import app.util.StringUtils as StringHelper

/** Click listener whose behaviour is chosen by [type]; [target] and [payload] are the values it works on. */
class DispatchClickListener(val target: Any?, val payload: Any?, val type: Int): View.OnClickListener {
    /**
     * The view is forwarded only for codes 17 and 19, where it anchors the menu and supplies a
     * Context; every other handler ignores it. For example, code 2 with an ActionEvent payload
     * passes that event's tag to PayBillStepOneFragment.handleApiTag. Each cast throws if target
     * or payload is not of the type its code expects.
     */
    override fun onClick(view: View) {
        // Codes 0 to 25 pick a specific handler; every other value, negative ones included, falls
        // through to the account-callback handler.
        when (type) {
            0 -> handleClick((target as Activity), (payload as DialogHolder))
            1 -> handleClick((target as DeliveryMethodDialog), (payload as DeliveryMethodDialog))
            2 -> handleClick((target as PayBillStepOneFragment), (payload as ActionEvent).tag)
            3 -> handleClick((target as PreLoginPaymentFragment), (payload as ActionEvent).tag)
            4 -> handleClick((target as AttachmentListener?), (payload as Attachment))
            5 -> handleClick((target as PaymentCallbacks.ResultCallback), (payload as PaymentCallbacks.Results.Entry))
            6 -> handleClick((target as ProfileFragment), (payload as ActionEvent))
            7 -> handleClick((target as PaymentLocationContainerFragment), (payload as ActionEvent).tag)
            8 -> handleClick((target as PromiseToPayEnrolledFragment), (payload as ActionEvent).tag)
            9 -> handleClick((target as EnergyRows.ClickListener), (payload as EnergyRows.Row.Data).item)
            10 -> handleClick((target as FootPrintFragment), (payload as DialogHolder))
            11 -> handleClick((target as DREventListFragment), (payload as ActionEvent).tag)
            12 -> handleClick((target as EfficiencySurveyFragment), (payload as ActionEvent).tag)
            13 -> handleClick((target as EvChargingFragment), (payload as ActionEvent).tag)
            14 -> handleClick((target as ForgotUsernameFragment), (payload as ActionEvent).tag)
            15 -> handleClick((target as View), (payload as NoConnectionDialogFragment))
            16 -> handleClick((target as ListMenu.ItemClickListener), (payload as ListItem))
            17 -> handleClick((target as ProfileActionSheet), (payload as ProfileActionSheet.Item?), view)
            18 -> handleClick((target as AttachmentActionListener?), (payload as Attachment))
            19 -> handleClick((target as AllPaymentMethodData), (payload as PaymentMethodActions.PaymentMethodActionListener?), view)
            20 -> handleClick((target as PaymentMethodFragment), (payload as ActionEvent))
            21 -> handleClick((target as ManagePaymentMethodFragment), (payload as AllPaymentMethodData))
            22 -> handleClick((target as ItemAdapter.OnItemClick), (payload as ItemAdapter.Holder.Data).item)
            23 -> handleClick((target as TopicAdapter.ItemClickListener), (payload as Topic))
            24 -> handleClick((target as AppSettingsFragment), (payload as ActionEvent).tag)
            25 -> handleClick((target as PaperlessStatusFragment), (payload as ActionEvent).tag)
            else -> handleClick((target as AccountFragment.Callback?), (payload as AccountListAdapter.ProfileListListener.Item))
        }
    }

    /**
     * Tries the market: URI first. If starting it throws, for instance when no app handles that
     * scheme, it retries with the web store URL. The rating dialog held in the DialogHolder is
     * dismissed in every case, even when nothing could be opened.
     */
    private fun handleClick(activity: Activity, dialog: DialogHolder) {
        // If the app or its context is null the chain yields null, the blank check fails, and only
        // the dismissal runs.
        val packageName = GlobalAccess.getApp()?.applicationContext?.packageName
        if (!packageName.isNullOrBlank()) {
            try {
                val uri = Uri.parse("market://details?id=$packageName")
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        (dialog.value as RateAppDialog?)?.dismiss()
    }

    /**
     * Here target and payload are both DeliveryMethodDialog, normally the same one. Example:
     * isTextVisible false becomes true, the field switches to plain text, and onInputChanged
     * receives the current text and true.
     */
    private fun handleClick(target: DeliveryMethodDialog, payload: DeliveryMethodDialog) {
        target.isTextVisible = !target.isTextVisible
        payload.inputField.transformationMethod = if (target.isTextVisible) HideReturnsTransformationMethod.getInstance() else MaskTransformation()
        payload.onInputChanged(payload, payload.inputField.text.toString(), target.isTextVisible)
    }

    /**
     * The cast throws if target is null, while a null action is passed on unchanged; the same
     * pattern holds for the other tag-forwarding handlers below.
     */
    private fun handleClick(target: PayBillStepOneFragment?, action: String?) {
        val fragment = (target as PayBillStepOneFragment)
        val action1 = (action)
        fragment.handleApiTag(action1)
    }

    private fun handleClick(target: PreLoginPaymentFragment?, action: String?) {
        val fragment = (target as PreLoginPaymentFragment)
        val tag = (action)
        fragment.handlePreLoginAuth((tag))
    }

    /**
     * A null listener makes the click a no-op.
     */
    private fun handleClick(target: AttachmentListener?, payload: Attachment) {
        target?.onAttachmentClick(payload)
    }

    /**
     * Both arguments are forced non-null, so a missing callback or entry throws instead of being
     * ignored.
     */
    private fun handleClick(target: PaymentCallbacks.ResultCallback?, payload: PaymentCallbacks.Results.Entry?) {
        target!!.onResult(payload!!.key, payload.value)
    }

    /**
     * The event is ignored; clicking the cached Continue button reuses whatever logic that button
     * already runs. The cast throws if the view is missing or is not an SCMButton.
     */
    private fun handleClick(target: ProfileFragment?, event: ActionEvent) {
        val fragment = (target as ProfileFragment)
        (fragment.findCachedViewById(R.id.btnContinue) as SCMButton).performClick()
    }

    private fun handleClick(target: PaymentLocationContainerFragment?, action: String?) {
        val fragment = (target as PaymentLocationContainerFragment)
        val action1 = (action)
        fragment.onActionClick((action1))
    }

    private fun handleClick(target: PromiseToPayEnrolledFragment?, action: String?) {
        val fragment = (target as PromiseToPayEnrolledFragment)
        val action1 = (action)
        fragment.onActionClick(action1)
    }

    /**
     * The payload here is the item string taken from the row data in onClick.
     */
    private fun handleClick(target: EnergyRows.ClickListener?, payload: String?) {
        target!!.onItemClick(payload)
    }

    /**
     * Example: with viewType 1 the fragment moves to 2 and the holder receives the bullet-list
     * icon; any other value, not just 2, resets to 1 with the map icon. updateViewType then
     * receives the new value.
     */
    private fun handleClick(target: FootPrintFragment?, payload: DialogHolder?) {
        val fragment = (target as FootPrintFragment)
        val payload1 = (payload as DialogHolder)
        with (fragment) {
            // Toggles between the two view types and swaps the icon shown for the other one
            if (viewType == 1) {
                viewType = 2
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_icon_bullet_list)
                payload1.value = icon
            } else {
                viewType = 1
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_map_type)
                payload1.value = icon
            }
            updateViewType(viewType)
        }
    }

    private fun handleClick(target: DREventListFragment?, action: String?) {
        val fragment = (target as DREventListFragment)
        val action1 = (action)
        fragment.onActionClick(action1)
    }

    private fun handleClick(target: EfficiencySurveyFragment?, action: String?) {
        val fragment = (target as EfficiencySurveyFragment)
        val action1 = (action)
        fragment.onActionClick(action1)
    }

    private fun handleClick(target: EvChargingFragment?, action: String?) {
        val fragment = (target as EvChargingFragment)
        val action1 = (action)
        fragment.onActionClick((action1))
    }

    private fun handleClick(target: ForgotUsernameFragment?, action: String?) {
        val fragment = (target as ForgotUsernameFragment)
        fragment.onActionClick(action)
    }

    /**
     * The context comes from the clicked view and is used to reach the connectivity system
     * service. With no active network the capabilities are null, so the device counts as offline.
     */
    private fun handleClick(target: View?, payload: NoConnectionDialogFragment?) {
        val dialog = payload!!
        val manager = target!!.context.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
        // Connected when the active network has internet capability or any known transport
        val isConnected = capabilities != null && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
        // The retry listener runs before the dialog closes, and a null listener just skips the
        // retry.
        if (isConnected) {
            dialog.retryListener?.onRetry()
            dialog.closeDialog()
        } else {
            // Offline clicks leave the dialog open and show a snackbar; the dialog's activity must
            // be non-null here.
            AppSnackbar.showMessage(dialog.activity!!, "Please check your internet connection and retry.")
        }
    }

    private fun handleClick(target: ListMenu.ItemClickListener?, payload: ListItem?) {
        target!!.onItemClick(payload)
    }

    /**
     * The builder uses the anchor view's context. Its listener wraps the tapped item together with
     * the sheet, and the entries shown are the actions in the sheet's config.
     */
    private fun handleClick(target: ProfileActionSheet?, payload: ProfileActionSheet.Item?, anchor: View) {
        val sheet = target!!
        val context = anchor.context
        val builder = ActionSheetBuilder(context, null)
        builder.listener = ItemActionListener(payload, sheet)
        builder.show(sheet.config.actions)
    }

    private fun handleClick(target: AttachmentActionListener?, payload: Attachment) {
        target?.onAttachmentAction(payload)
    }

    /**
     * Menu content depends on the payment type. For "CARD", Edit, Set as Default and Remove
     * appear, in that order. For "BANK", only Remove appears. The comparison is exact and
     * case-sensitive, so "bank" gets all three items.
     */
    private fun handleClick(target: AllPaymentMethodData?, listener: PaymentMethodActions.PaymentMethodActionListener?, anchor: View) {
        val paymentMethod = target!!
        val context = anchor.context
        val popupMenu = PopupMenu(context, anchor)
        val items = ArrayList<MenuItem>()
        if (paymentMethod.getPaymentType() != "BANK") {
            // The resource string serves both as the fallback label and as the key for the lookup
            // in LanguageCache.labels.
            val editLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Edit)
            val languageCode = AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
            // Load the translated labels first if they are not cached yet
            if (LanguageCache.labels.isEmpty()) {
                // The load runs on a new single-thread executor and get() blocks until it
                // finishes. shutdown() right after submit lets the executor stop once the task
                // ends. Interruption or a task failure is logged and execution continues, and the
                // lookup below then falls back to the resource label.
                val task = LanguageLoadTask(languageCode, 3)
                var result: Any? = ArrayList<Any?>(1)
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(task)
                service.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                result as List<*>
            }
            val translated = LanguageCache.labels[editLabel]
            // The translation is used only when StringHelper.isEmpty reports it non-empty;
            // otherwise the untranslated resource label stays.
            val label = if (StringHelper.isEmpty(translated)) editLabel else translated!!
            items.add(MenuItem("PAYMENT_EDIT", label, null))
            // the manage screen's "set as default" (ManagePaymentMethodFragment PAYMENT_DEFAULT)
            items.add(MenuItem("PAYMENT_DEFAULT", GlobalAccess.getGlobalAppContext().getString(R.string.ML_Set_as_Default), null))
        }
        // Remove is added for every payment type, so its label is resolved outside the BANK check.
        var removeLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Kebab_Remove)
        val languageCode = AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
        // This load runs only if the cache is still empty, for example on the BANK path or after
        // the first load failed.
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(languageCode, 3)
            var result: Any? = ArrayList<Any?>(1)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(task)
            service.shutdown()
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>
        }
        val translated = LanguageCache.labels[removeLabel]
        // As with Edit, a missing or empty translation leaves the resource label in place.
        if (!StringHelper.isEmpty(translated)) {
            removeLabel = translated!!
        }
        items.add(MenuItem("PAYMENT_DELETE", removeLabel, null))
        popupMenu.setItems(items)
        // The menu listener receives both the caller's action listener, which may be null, and the
        // payment method the menu was opened for.
        popupMenu.listener = PaymentMethodMenuListener(listener, paymentMethod)
        // The popup is shown against the anchor view passed in from onClick.
        popupMenu.show(Gravity.START)
    }

    private fun handleClick(target: PaymentMethodFragment?, event: ActionEvent) {
        val fragment = (target as PaymentMethodFragment)
        fragment.onContinueClick()
    }

    /**
     * The payment data is passed through as-is and may be null.
     */
    private fun handleClick(target: ManagePaymentMethodFragment?, bankData: AllPaymentMethodData?) {
        val fragment = (target as ManagePaymentMethodFragment)
        val bankData1 = (bankData)
        fragment.showBankDetails((bankData1))
    }

    /**
     * The argument is the item string taken from the holder data in onClick; a null listener
     * throws.
     */
    private fun handleClick(fragment: ItemAdapter.OnItemClick?, action: String?) {
        fragment!!.onItemClick(action)
    }

    /**
     * A null listener throws, while the topic itself may be null.
     */
    private fun handleClick(target: TopicAdapter.ItemClickListener?, payload: Topic?) {
        target!!.onTopicClick(payload)
    }

    private fun handleClick(target: AppSettingsFragment?, action: String?) {
        val fragment = (target as AppSettingsFragment)
        val action1 = (action)
        fragment.onActionClick(action1)
    }

    private fun handleClick(target: PaperlessStatusFragment?, action: String?) {
        val fragment = (target as PaperlessStatusFragment)
        fragment.onActionClick(action)
    }

    /**
     * With a safe call the arguments are evaluated only when the target exists. A null target
     * therefore ignores the click even when the payload is null, while a null payload with a live
     * target throws.
     */
    private fun handleClick(target: AccountFragment.Callback?, payload: AccountListAdapter.ProfileListListener.Item?) {
        target?.onItemSelected(payload!!.key, payload.value)
    }
}
