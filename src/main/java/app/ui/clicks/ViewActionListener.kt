/*
 * Dispatches each click by the integer action code fixed at construction. For that code it casts
 * the stored target to the screen type the code expects and calls into it: alerts, form
 * validators, pager moves, activity results, chooser dialogs or network requests through view
 * models. Only the callers keep each code paired with its target type, so a mismatched target
 * fails the cast with ClassCastException when the click arrives. Codes with no branch, including
 * negatives, fall to the final else and treat the target as a RequestStatusDialog. Code 28 hands
 * off to submitServiceRequest, which reads the StartServiceFragment's currentStep. It either flags
 * invalid fields or assembles a parameter map and starts a view-model request.
 */
package app.ui.clicks

import account.AccountSummary
import adapterdelegates.ContactTypeAdapterDelegate
import dynamicform.DynamicLabelDelegate
import adapterdelegates.PhoneNumberHelper
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.ui.clicks.LoginHelpFragment as EnrollFragmentLoginHelp
import androidx.activity.KotlinHelpers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notification.preference.QuietHoursFragment as BillingFilterFragment
import app.notification.preference.PreferenceDetailFragment as BillingFragment
import app.billing.dashboard.DialogActionListener
import chooserdialog.OptionChooserDialog
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import app.util.DialogHelper as AlertHelper
import utils.AccountManager as Labels
import app.util.SessionManager
import common.convertDate
import common.hasText
import app.utils.hideKeyboard
import common.hideSoftKeyboard
import common.hideView
import utils.orEmptyList
import common.orEmptyText
import utils.orFalse
import app.util.orZero
import common.parseDate
import common.toBooleanValue
import common.toIntOrDefault
import config.AppConfig
import configloader.ConfigLoaderTask
import enums.EnumOrdinals
import formatting.CurrencyFormatter
import app.help.HelpSupportFragment as HelpFragment
import io.paperdb.Paper
import json.JsonArray as ParamArray
import json.JsonObject as ParamObject
import logging.ErrorLogger
import messagecenter.ComposeMessageFragment
import messagecenter.ComposeValidationListener
import messagecenter.MessageDetailFragment
import messagecenter.MessageFilterFragment
import app.notification.NotificationFragment as NotificationListFragment
import messagemodels.FilterInfo
import filtermodel.FilterItem
import outage.OutageDetailFragment
import outage.OutageMapFragment
import outageoptions.OutageOptions
import outagereport.OutageSeverityFragment
import app.outage.report.NameAddressFragment as ReportOutageFragment
import outagereport.SeveritySelectionListener
import pdfmenu.PdfMenuClickListener
import app.menu.MenuItem as PopupMenuItem
import app.menu.PopupMenu as TooltipPopup
import app.notification.preference.PreferenceDetailFragment
import app.account.LinkedAccount
import prefs.AppPreferences as PreferenceStore
import profile.AccountSettingsFragment
import servicerequest.RequestResultFragment
import servicerequest.RequestSearchFragment
import app.service.SavedServiceRequestFragment
import app.help.ForgotPasswordFragment
import signin.ForgotPasswordValidationListener
import billing.PaymentInfoFragment
import app.deposit.PaymentMethodFragment
import startservice.RequestStatusDialog
import startservice.StartServiceFragment
import app.billing2.AccountFormData.MailingAddress
import session.AppSession as AppState
import app.fonticon.FormField as ItemContentView
import tooltip.InfoPopup
import app.validation2.ValidationBuilder as ValidationItem
import app.validation2.ActionSheetBuilder as Validator
import verification.SecondaryValidationListener
import verification.SecondaryVerificationFragment
import verification.SsnValidationListener
import verification.SsnVerificationFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Holds the object a click acts on as Any and the code that picks the branch. Both are vals, so a
 * listener's behaviour cannot change after it is attached, and a different behaviour needs a new
 * instance.
 */
class ViewActionListener(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * Runs exactly one branch per click. The clicked view matters only in some branches: its
     * context for validators and alerts, its tags in code 19, as the popup anchor in code 18, and
     * for hiding the keyboard before the service form is submitted.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The alert needs a live activity, so activity!! throws NullPointerException if
                // the fragment has been detached by the time the click is delivered.
                val emailLoginFragment = target as EnrollFragmentLoginHelp
                AlertHelper.showAlert(
                    Labels.getLabel(R.string.ML_EmailTitle),
                    emailLoginFragment.activity!!,
                    Labels.getLabel(R.string.Common_Message)
                )
            }
            1 -> {
                val faqVadapter = target as HelpFragment
                faqVadapter.closeScreen()
            }
            2 -> {
                val fragment = target as AccountSettingsFragment
                // The route key goes with a null argument. If getNavigationListener returns null,
                // the safe call turns the click into a no-op.
                fragment.getNavigationListener()?.navigateTo("ACCOUNT_INFO", null)
            }
            3 -> {
                val fragment = target as MessageDetailFragment
                // The folder decides the request. In the trash folder the message goes to
                // deleteMessages, and anywhere else it goes to moveToTrash with true. actionType
                // is stored as "delete" or "trash" before the request starts, so it is already set
                // when the result comes back. Both paths wrap the single message id in a
                // one-element ParamArray because the view-model calls take an array of ids. With
                // no message loaded the click does nothing.
                if (fragment.isTrashFolder) {
                    if (fragment.message != null) {
                        fragment.actionType = "delete"
                        val messageIDs = ParamArray()
                        messageIDs.values.add(fragment.message!!.messageId)
                        fragment.showLoader()
                        fragment.viewModel.deleteMessages(messageIDs)
                    }
                } else {
                    if (fragment.message != null && !fragment.isTrashFolder) {
                        fragment.actionType = "trash"
                        val messageIDs = ParamArray()
                        messageIDs.values.add(fragment.message!!.messageId)
                        fragment.showLoader()
                        fragment.viewModel.moveToTrash(messageIDs, true)
                    }
                }
            }
            4 -> {
                val fragment = target as MessageFilterFragment
                val intent = Intent()
                val filter = FilterInfo()

                // Copies every filter option into a FilterItem flagged true, converting its id
                // through toIntOrDefault(0). The list is wrapped in FilterInfo and returned with
                // RESULT_OK under the extra key com.pelnelio.scm.FILTER, and finishWithResult
                // closes the screen.
                val filterList = ArrayList<FilterItem>()

                fragment.filterOptions.forEach { item ->
                    filterList.add(
                        FilterItem(
                            item.getId().toIntOrDefault(0), item.getTitle(), true
                        )
                    )
                }
                filter.filters = filterList
                intent.putExtra("com.pelnelio.scm.FILTER", filter)
                fragment.finishWithResult(Activity.RESULT_OK, intent)
            }
            5 -> {
                val fragment = target as NotificationListFragment
                // The list is emptied before loadNotifications runs, so it holds only what the
                // reload supplies for the currently selected notification type.
                fragment.notificationList.clear()
                fragment.loadNotifications(fragment.selectedNotificationType)
            }
            6 -> {
                val fragment = target as ComposeMessageFragment
                // The validator is built on the click's context with a null second argument. Its
                // listener is assigned before validate runs, so whatever validate reports reaches
                // ComposeValidationListener for this fragment. All five field views are
                // force-unwrapped, so each must exist when the button is clicked.
                val validator = Validator(v.context, null)
                validator.listener = ComposeValidationListener(fragment)
                validator.validate(
                    fragment.topicView!!.validationItem,
                    fragment.subjectView!!.validationItem,
                    fragment.accountView!!.validationItem,
                    fragment.phoneView!!.validationItem,
                    fragment.messageView!!.validationItem
                )
            }

            7 -> {
                val fragment = target as ForgotPasswordFragment
                // Follows the same pattern as the compose form with two fields, user id and email.
                // The result goes to ForgotPasswordValidationListener, and either view being null
                // throws before validation starts.
                val validator = Validator(v.context, null)
                validator.listener = ForgotPasswordValidationListener(fragment)
                validator.validate(
                    fragment.userIdView!!.validationItem,
                    fragment.emailView!!.validationItem
                )
            }
            8 -> {
                // Forgets the remembered login first: login id, the securely stored password, and
                // the remember-me flag. LoginActivity is then started with NEW_TASK and
                // CLEAR_TASK, which discards the existing task's back stack. finishAffinity also
                // ends this activity and those below it in the task that share its affinity.
                val loginActivity = target as FragmentActivity
                PreferenceStore.remove("loginid")
                PreferenceStore.removeSecure("password")
                PreferenceStore.remove("isrememberme")
                val loginBundle = LoginActivity.getBundle(
                    false,
                    ""
                )

                val intent = Intent(loginActivity, LoginActivity::class.java)
                intent.putExtras(loginBundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                loginActivity.startActivity(intent)
                loginActivity.finishAffinity()
            }
            9 -> {
                // the preferences' update-success alert (PreferenceDetailFragment) is answered here too: OK leaves the screen
                val fragment = target as? BillingFragment
                // The safe cast gives null when target is not a BillingFragment. Only then does
                // the elvis branch cast to BaseFragment and call goBack, and a target that is
                // neither type throws ClassCastException there.
                fragment?.onBackClicked() ?: (target as app.observers2.BaseFragment).goBack()
            }
            10 -> {
                val fragment = target as BillingFilterFragment
                // Opens the stop-time picker seeded with the stored stopTime. stopTimePicker must
                // already be set or !! throws.
                fragment.showTimePicker(fragment.stopTimePicker!!, fragment.stopTime)
            }
            11 -> {
                val listener = target as InfoPopup
                // Hides the anchor view and then fires onClose, in that order. A missing anchor or
                // a missing callback skips only its own step.
                listener.anchorView?.let { it.hideView() }
                listener.callback?.onClose()
            }
            12 -> {
                val fragment = target as OutageDetailFragment
                // Elvis binds tighter than the comparison, so a missing pager reads as page 0 and
                // never moves. The pager steps back one page only when it is past the first page.
                // For example, currentItem 2 becomes 1, while 0 stays at 0. updateNavigation runs
                // in every case so the navigation controls match the page now shown.
                if ((fragment.findCachedViewById(R.id.vpOutageDetail) as NonSwipeAbleViewPager?)?.getCurrentItem() ?: 0 > 0) {
                    val viewPager = fragment.findCachedViewById(R.id.vpOutageDetail) as NonSwipeAbleViewPager
                    viewPager.setCurrentItem(viewPager.currentItem - 1)
                }
                fragment.updateNavigation()
            }


            13 -> {
                val fragment = target as OutageMapFragment
                // The keyboard is dismissed before the mode changes. The safe call skips this when
                // the fragment has no activity.
                fragment.activity?.hideSoftKeyboard()
                // Toggles between the two map modes.
                fragment.mapMode = when (EnumOrdinals.ordinal(fragment.mapMode)) {
                    0 -> 2
                    1 -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
                // Both calls run after mapMode is assigned, so the button and the map are
                // refreshed from the new value.
                fragment.updateModeButton()
                fragment.showMode(fragment.mapMode)

            }

            14 -> {
                val outageDetailActivity = target as OutageMapLegendActivity
                // Returns RESULT_OK with no data intent to whatever started the legend screen,
                // then closes it.
                outageDetailActivity.setResult(Activity.RESULT_OK, null)
                outageDetailActivity.finish()
            }
            15 -> {
                val fragment = target as ReportOutageFragment
                fragment.submitReport()
            }

            16 -> {
                val fragment = target as OutageSeverityFragment
                // Lists every severity option and preselects the one whose title equals the
                // fragment's current selection, ignoring case. The loop keeps going after a match,
                // so if two titles match, the later option is preselected. With no match selItem
                // stays null and the dialog opens with nothing chosen. SeveritySelectionListener
                // receives the pick, and the dialog is shown through childFragmentManager.
                val list = arrayListOf<OptionItem>()
                var selItem: OptionItemImpl? = null
                OutageOptions.severityOptions.forEach { listItem ->
                    list.add(
                        listItem
                    )
                    if (listItem.getTitle()
                            .equals(fragment.selectedSeverity?.getTitle(), true)
                    ) {
                        selItem = listItem
                    }
                }

                val selectionChooser = OptionChooserDialog.Builder()
                selectionChooser.setTitle(fragment.localizedString(R.string.ml_how_severe_outage))
                selectionChooser.setOptions(list, SeveritySelectionListener(fragment), selItem)
                selectionChooser.show(fragment.childFragmentManager)
            }
            17 -> {
                val fragment = target as PreferenceDetailFragment
                // Only notifies the registered callback. If callback is null the click has no
                // effect.
                fragment.callback?.onDismiss()
            }

            18 -> {
                val pdfViewerActivity = target as PDFViewerActivity
                // Builds a two-item popup, Save and Share. Each item's label comes from Labels and
                // a further string from the activity's resources. The popup is anchored on the
                // clicked view and opened at Gravity.END. PdfMenuClickListener is given both the
                // activity and the popup, and it is set as the popup's clickListener before show.
                val list = arrayListOf<PopupMenuItem>()
                list.add(PopupMenuItem("Save", Labels.getLabel(R.string.ML_View_Pdf_Download), pdfViewerActivity.getString(R.string.scm_download_data)))
                list.add(PopupMenuItem("Share", Labels.getLabel(R.string.ML_Share), pdfViewerActivity.getString(R.string.scm_share)))
                val tooltip = TooltipPopup(pdfViewerActivity, v)
                tooltip.setItems(list)
                val callBact = PdfMenuClickListener(pdfViewerActivity, tooltip)
                tooltip.clickListener = callBact

                tooltip.show(Gravity.END)

            }

            19 -> {
                val adapter = target as ContactTypeAdapterDelegate.MyAdapterDelegateModule

                val tag = v.tag
                // Acts only when the view carries a ModuleData as its plain tag and an
                // ItemContentView under tag_item_content_view. If either tag is missing or of
                // another type, the click does nothing.
                if (tag is ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData) {
                    if (v.getTag(R.id.tag_item_content_view) is ItemContentView) {
                        val mHolder = v.tag as ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData
                        val mItem = v.getTag(R.id.tag_item_content_view) as ItemContentView
                        val activity = v.context
                        v.hideKeyboard()
                        // Each contact type becomes an OptionItemImpl built from its numeric
                        // typeId as a string, its typeName, and an empty third field.
                        val items = adapter.contactTypes.map { item ->
                            OptionItemImpl(item.typeId.toString(), item.typeName, "")
                        }
                        // Both paths below end in a NullPointerException.
                        val iterator = items.iterator()
                        if (iterator.hasNext()) {
                            iterator.next().getId()
                            throw NullPointerException()
                        }
                        val idList = arrayListOf<Int>()
                        val fragmentList = arrayListOf<Fragment>()
                        throw NullPointerException()
                    }
                }
            }
            20 -> {
                val viewHolder = target as DynamicLabelDelegate.LabelModule.ModuleData
                val context = v.context
                // The alert needs an Activity. If the view's context is only a wrapper that is not
                // itself an Activity, the info text is not shown at all.
                if (context is Activity) {
                    AlertHelper.showAlert(
                        viewHolder.data.infoText,
                        context
                    )
                }
            }
            21 -> {
                val fragment = target as SsnVerificationFragment
                // Uses the application context, and the chain throws NullPointerException when the
                // fragment has no activity. Only one field is validated: the SSN view in SSN mode,
                // otherwise the tax id view.
                val validator = Validator(fragment.activity?.applicationContext!!, null)
                validator.listener = SsnValidationListener(fragment)
                val itemView = if (fragment.isSsnMode) {
                    fragment.ssnView
                } else {
                    fragment.taxIdView
                }
                validator.validate(itemView!!.validationItem)
            }
            22 -> {
                val fragment = target as SecondaryVerificationFragment
                val validator = Validator(fragment.activity?.applicationContext!!, null)
                validator.listener = SecondaryValidationListener(fragment)
                val list = ArrayList<ValidationItem>()
                // The values array and counter are reset on every click, so repeated taps rebuild
                // them instead of appending to earlier entries. Each verification option equal to
                // 1 adds its view's validation item, increments secondaryCount, and appends an
                // object with the entered text and a type tag. For example, dateOfBirth 1 and pin
                // 1 give two items, secondaryCount 2, and values tagged DATE_OF_BIRTH then PIN.
                fragment.secondaryValues = ParamArray()
                fragment.secondaryCount = 0
                if (fragment.accountInfo?.verificationOptions?.dateOfBirth == 1) {
                    list.add(fragment.dobView?.validationItem!!)
                    fragment.secondaryCount++
                    val secondaryValue = ParamObject()
                    secondaryValue.put("secondaryValue", fragment.dobView?.getText()?.toString()!!)
                    secondaryValue.put("secondarySearchValueType", "DATE_OF_BIRTH")
                    fragment.secondaryValues.values.add(secondaryValue)
                }
                // lastFourSsn and taxId both read ssnOrTaxIdView. When both options are 1, that
                // view is validated twice and its text is stored under both LAST_4_SOCIAL and
                // TAX_ID, giving secondaryCount 2 from one field.
                if (fragment.accountInfo?.verificationOptions?.lastFourSsn == 1) {
                    list.add(fragment.ssnOrTaxIdView?.validationItem!!)
                    fragment.ssnOrTaxIdView?.getText()?.toString()!!
                    fragment.secondaryCount++
                    val secondaryValue = ParamObject()
                    secondaryValue.put("secondaryValue", fragment.ssnOrTaxIdView?.getText()?.toString()!!)
                    secondaryValue.put("secondarySearchValueType", "LAST_4_SOCIAL")
                    fragment.secondaryValues.values.add(secondaryValue)
                }
                if (fragment.accountInfo?.verificationOptions?.pin == 1) {
                    list.add(fragment.pinView?.validationItem!!)
                    fragment.pinView?.getText()?.toString()!!
                    fragment.secondaryCount++
                    val secondaryValue = ParamObject()
                    secondaryValue.put("secondaryValue", fragment.pinView?.getText()?.toString()!!)
                    secondaryValue.put("secondarySearchValueType", "PIN")
                    fragment.secondaryValues.values.add(secondaryValue)
                }
                if (fragment.accountInfo?.verificationOptions?.taxId == 1) {
                    list.add(fragment.ssnOrTaxIdView?.validationItem!!)
                    fragment.ssnOrTaxIdView?.getText()?.toString()!!
                    fragment.secondaryCount++
                    val secondaryValue = ParamObject()
                    secondaryValue.put("secondaryValue", fragment.ssnOrTaxIdView?.getText()?.toString()!!)
                    secondaryValue.put("secondarySearchValueType", "TAX_ID")
                    fragment.secondaryValues.values.add(secondaryValue)
                }
                // The collected items are spread as varargs in the order the options were checked.
                // When no option equals 1, validate is called with no items.
                validator.validate(*list.toTypedArray())
            }
            23 -> {
                val enrollFragment = target as SavedServiceRequestFragment
                // A blank search box shows an alert whose OK button is handled by
                // DialogActionListener for this fragment. Any other text shows the loader and
                // starts searchRequest with searchType as a string and the entered text. The
                // edtSearch view must exist or the cast throws.
                if (TextUtils.isEmpty((enrollFragment.findCachedViewById(R.id.edtSearch) as SCMEditText).text.toString())) {
                    AlertHelper.showAlert(
                        enrollFragment.localizedString(R.string.ML_BlankRequestID),
                        enrollFragment.activity!!,
                        positiveButtonText = enrollFragment.localizedString(R.string.ML_Ok),
                        positiveButtonListener = DialogActionListener(enrollFragment, 15)
                    )
                } else {
                    enrollFragment.showLoader()
                    enrollFragment.serviceViewModel.searchRequest(
                        enrollFragment.searchType.toString(),
                        (enrollFragment.findCachedViewById(R.id.edtSearch) as SCMEditText).text.toString()
                    )
                }
            }
            24 -> {
                val fragment = target as RequestResultFragment
                val activity = fragment.activity

                // Closes the hosting activity. A detached fragment has no activity, so the click
                // does nothing.
                activity?.finish()
            }
            25 -> {
                val fragment = target as RequestSearchFragment
                (fragment.findCachedViewById(R.id.edtSearch) as SCMEditText).requestFocus()
            }
            26 -> {
                val fragment = target as PaymentInfoFragment
                // value is null when paymentDetails, paymentConfig or the fee is missing. orZero
                // is applied before CurrencyFormatter builds the amount shown in the fixed
                // message.
                val value = fragment.paymentDetails?.paymentConfig?.convenienceFee
                fragment.showMessageDialog("You can pay through our trusted partner Paymentus with your bank account, credit card, debit card, PayPal or Amazon Pay. Paymentus will charge a ${CurrencyFormatter.format(value.orZero())} convenience fee for each transaction.")
            }
            27 -> {
                val fragment = target as PaymentMethodFragment
                // Without loaded payment details the click returns without any message. The first
                // selected option's id is compared, ignoring case, with every bank account id and
                // every card id. A card match is handled first even if a bank account also
                // matched.
                val paymentDetails = fragment.paymentDetails ?: return
                val selBankAccount = fragment.bankAccounts.find {
                    fragment.selectedOptions.firstOrNull()?.getId()
                        .orEmptyText().equals(it.accountId, true)
                }
                val selCreditCard = fragment.creditCards.find {
                    fragment.selectedOptions.firstOrNull()?.getId()
                        .orEmptyText().equals(it.cardId, true)
                }
                if (selCreditCard != null) {
                    // Card payments are refused above 750.0, while exactly 750.0 passes. For
                    // example, an amount of 800.0 shows the card error and returns before
                    // proceedToPayment or the listener is called.
                    if (paymentDetails.amount > 750.0) {
                        fragment.showMessageDialog(fragment.localizedString(R.string.ML_Payment_Error_CC))
                        return
                    }
                    fragment.proceedToPayment(selBankAccount, selCreditCard, false)
                    fragment.paymentListener?.onPaymentSelected()
                } else if (selBankAccount != null) {
                    val accountSummary: AccountSummary? = paymentDetails.accountSummary
                    // A bank payment may exceed the balance by at most 500.0, and a missing
                    // summary or balance counts as 0.0. For example, a balance of 120.0 allows up
                    // to 620.0, and 620.01 shows the amount error.
                    if (paymentDetails.amount > (accountSummary?.balance ?: 0.0) + 500.0) {
                        fragment.showMessageDialog(fragment.localizedString(R.string.ML_Payment_Error_ACH_AMOUNT))
                        return
                    }

                    // A bank payment is refused when the account status is "Closed" and the
                    // balance is 0.0, a missing balance included, even if the amount passed the
                    // limit above.
                    if (accountSummary?.status.orEmptyText() == "Closed" &&
                        (paymentDetails.accountSummary?.balance ?: 0.0) == 0.0
                    ) {
                        fragment.showMessageDialog(fragment.localizedString(R.string.ML_Payment_Error_ACH_CLOSE_ACCOUNT))
                        return
                    }
                    // Here selCreditCard is always null, so proceedToPayment receives only the
                    // bank account. onPaymentSelected is called afterwards.
                    fragment.proceedToPayment(selBankAccount, selCreditCard, false)
                    fragment.paymentListener?.onPaymentSelected()
                } else {
                    // Reached when the selected id matches neither list, or when nothing is
                    // selected.
                    fragment.onNoPaymentMethodSelected()
                }
            }
            28 -> {
                submitServiceRequest(v)
            }
            else -> {
                // Every code without its own branch ends here. The dialog is closed first, and
                // then closeListener, if set, is told.
                val serviceRequestStatusFragment = target as RequestStatusDialog
                serviceRequestStatusFragment.closeDialog()
                serviceRequestStatusFragment.closeListener?.onClosed()

            }
        }
    }

    /**
     * Checks the whole form before any step logic. getFirstErrorPosition returning -1 means no
     * error, and any other value is used as the adapter position of the first bad field. Only an
     * error-free form reaches the currentStep branches.
     */
    private fun submitServiceRequest(view: View) {
        val fragment = target as StartServiceFragment
        view.hideKeyboard()
        val scrollIndex = fragment.getFirstErrorPosition(fragment.formItems, fragment.formFields)
        if (scrollIndex != -1) {
            // Sets showError on every item that has a fieldState, not only the failing one, and
            // leaves items without state untouched. notifyDataSetChanged then rebinds every row so
            // the new flags are drawn.
            fragment.formItems.forEach { item ->
                if (item.fieldState == null) {

                } else {
                    item.fieldState!!.showError = true
                }
            }
            fragment.recyclerViewAdapter.notifyDataSetChanged()
            // A missing rcvDynamicForms view makes the scroll a no-op. The error flags are already
            // set by then.
            val output = fragment.findCachedViewById(R.id.rcvDynamicForms)
            if (output != null) {
                (output as RecyclerView).scrollToPosition(scrollIndex)
            }
        } else {
            when (fragment.currentStep) {
                0 -> {
                    // Step 0 needs at least one meter ticked. The premise is then asked whether it
                    // supports that combination. For example, electric ticked and gas not calls
                    // supportsServices(true, false). A false or missing answer shows the
                    // unavailable message for this ldc.
                    val startElectricMeter = fragment.getFormItem("startElectricMeter")
                    val isStartElectric = startElectricMeter?.getFieldValue()?.value.toBooleanValue()
                    val startGasMeter = fragment.getFormItem("startGasMeter")
                    val isGas = startGasMeter?.getFieldValue()?.value.toBooleanValue()
                    if (isStartElectric || isGas) {
                        if (
                            fragment.premiseDetail
                                ?.supportsServices(isStartElectric, isGas).orFalse()
                        ) {
                            fragment.showCreditCheck()
                            val authCreditCheck = fragment.getFormItem("authCreditCheck")
                            // The help text is filled in by putting the ldc name from Labels into
                            // the %s of the fixed sentence.
                            authCreditCheck?.setHelpText(
                                String.format(
                                    "Why is %s performing a credit check? We perform a soft credit check through Equifax prior to establishing service. This helps us verify your identity.",
                                    Labels.getLdcName(fragment.ldc)
                                )
                            )

                            fragment.movingFromAddress = null
                            // A signed-in user continues with the stored selected account. Failing
                            // that, the default account from the Paper linkedAccounts entry is
                            // used, and failing that, the first one. With no linked accounts
                            // nothing is fetched and the step does not advance here. Guests go
                            // straight to the next step.
                            if (SessionManager.isLoggedIn()) {
                                val account = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
                                if (AppState.selectedAccount == null)
                                    AppState.selectedAccount = account.find {
                                        it.isDefault
                                    }
                                if (AppState.selectedAccount == null)
                                    AppState.selectedAccount = account.firstOrNull()

                                AppState.selectedAccount?.let {
                                    fragment.showLoader()
                                    fragment.getStartServiceViewModel().fetchAccountDetails(it.accountNumber)
                                }

                            } else {
                                fragment.goToNextStep()
                            }


                        } else {
                            fragment.showServiceUnavailable(fragment.ldc)
                        }
                    } else {
                        fragment.showMessage("Please select one of the services you need.")
                    }
                }
                1 -> {
                    // Step 1 proceeds for existing customers or when the credit-check box is
                    // ticked. Otherwise it asks for the acknowledgement.
                    val authCreditCheck = fragment.getFormItem("authCreditCheck")
                    val isAuthCreditCheck = authCreditCheck?.getFieldValue()?.value.toBooleanValue()
                    if (fragment.isExistingCustomer() || isAuthCreditCheck) {
                        // Clearing movingFromAddress for existing customers keeps the moving-from
                        // keys out of the params built below.
                        if (fragment.isExistingCustomer()) {
                            fragment.movingFromAddress = null
                        } else {
                            // When the chosen moving-from option id is
                            // movingFromAddress-International, mailingAddress is rebuilt from the
                            // six international-* fields, each read through orEmptyText.
                            if (fragment.getFormItem("")?.getFieldValue()?.id.orEmptyText() ==
                                "movingFromAddress-International"
                            ) {
                                fragment.mailingAddress = MailingAddress(5)
                                fragment.mailingAddress!!.setAddressLine1(
                                    fragment.getFormItem("international-addressLine1")?.getFieldValue()?.value.orEmptyText()
                                )
                                fragment.mailingAddress?.setAddressLine2(
                                    fragment.getFormItem("international-addressLine2")?.getFieldValue()?.value.orEmptyText()
                                )
                                fragment.mailingAddress?.setCity(
                                    fragment.getFormItem("international-City")?.getFieldValue()?.value.orEmptyText()
                                )
                                fragment.mailingAddress?.setState(
                                    fragment.getFormItem("international-state")?.getFieldValue()?.value.orEmptyText()
                                )
                                fragment.mailingAddress?.setZipCode(
                                    fragment.getFormItem("international-zipOrPostal")?.getFieldValue()?.value.orEmptyText()
                                )
                                fragment.mailingAddress?.setCountry(
                                    fragment.getFormItem("international-country")?.getFieldValue()?.value.orEmptyText()
                                )
                            }
                        }
                        // Filled in order: the fixed keys, then either business or residential
                        // customer keys, the moving-from address, the NI-only flags, and the
                        // selected services last.
                        val params = hashMapOf<String, Any?>()
                        val isResidential = fragment.isResidential()


                        params["ldc"] = fragment.ldc
                        params["employerName"] = ""
                        params["ssaAction"] = "START"
                        params["startPremiseId"] = fragment.premiseDetail?.premiseId.orEmptyText()
                        if (!isResidential) {
                            // The KotlinHelpers.k calls form a chain. Each call's returned item
                            // supplies the value argument of the next call, while the params map,
                            // a string and the fragment are passed alongside.
                            val businessTin = KotlinHelpers.k(
                                fragment.getFormItem("BusinessName")?.getFieldValue()?.value,
                                params, "businessName", fragment, "BusinessTIN"
                            )
                            val businessEmail = KotlinHelpers.k(
                                businessTin?.getFieldValue()?.value,
                                params, "taxId", fragment, "BusinessEmailAddress"
                            )
                            val businessPhone = KotlinHelpers.k(
                                businessEmail?.getFieldValue()?.value,
                                params, "emailAddress", fragment, "BusinessPrimaryPhone"
                            )
                            // When the chain returns no phone item, the elvis stores its fallback.
                            // Otherwise the number that PhoneNumberHelper extracts is stored
                            // through orEmptyText.
                            params["phoneNumber"] =
                                businessPhone?.let { PhoneNumberHelper.getPhoneNumber(it).number.orEmptyText() } ?: ""

                            params["customerType"] = "BUS"
                        }

                        if (isResidential) {
                            val lastName = KotlinHelpers.k(
                                fragment.getFormItem("ResidentialFirstName")?.getFieldValue()?.value,
                                params, "customerFirstName", fragment, "ResidentialLastName"
                            )
                            val dobItem = KotlinHelpers.k(
                                lastName?.getFieldValue()?.value,
                                params, "customerLastName", fragment, "DOB"
                            )
                            val dob = dobItem?.getFieldValue()?.value
                            if (dob.hasText()) {
                                var format: String? = null
                                if (dob != null) {
                                    // Loads the app configuration when it has not been loaded yet.
                                    if (AppConfig.settings.isEmpty()) {
                                        var result: Any = ArrayList<Any>()
                                        // If the settings map is empty, ConfigLoaderTask runs on a
                                        // one-thread executor and this thread blocks in future.get
                                        // until the task finishes. shutdown right after submit
                                        // still lets the queued task run but accepts no new ones.
                                        // Interruption or task failure is only logged, and
                                        // conversion continues either way.
                                        val service = Executors.newSingleThreadExecutor()
                                        val future = service.submit(ConfigLoaderTask)
                                        service.shutdown()
                                        try {
                                            result = future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.log(e)
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.log(e)
                                        }
                                        val list = result as ArrayList<*>
                                    }
                                    // Uses the DateFormat setting when present, otherwise the
                                    // literal pattern, together with the yyyy-MM-dd pattern.
                                    format = dob.convertDate(
                                        AppConfig.settings["DateFormat"]
                                            ?: "MMMM d, yyyy",
                                        "yyyy-MM-dd"
                                    )
                                }
                                // dateOfBirth is written only when the form value had text. A null
                                // conversion result goes through orEmptyText.
                                params["dateOfBirth"] = format.orEmptyText()
                            }
                            params["ssn"] =
                                fragment.getFormItem("ResidentialSSN")?.getFieldValue()?.value.orEmptyText()
                            // This is the default ownership flag. For ldc NI it is overwritten
                            // further down from the ownOrPurchase answer.
                            params["startOwnershipFlag"] = fragment.getOwnershipFlag(fragment.ldc)

                            val phoneNumber = KotlinHelpers.k(
                                fragment.getFormItem("ResidentialEmailAddress")?.getFieldValue()?.value,
                                params, "emailAddress", fragment, "ResidentialPrimaryPhone"
                            )
                            params["phoneNumber"] =
                                phoneNumber?.let { PhoneNumberHelper.getPhoneNumber(it).number.orEmptyText() } ?: ""

                            params["customerType"] = "RES"
                        }


                        // The moving-from keys are sent only for a customer who is not existing
                        // and still has movingFromAddress set.
                        if (fragment.movingFromAddress != null) {
                            params["movingFromAddressLine1"] = fragment.movingFromAddress?.getAddressLine1()
                            params["movingFromAddressLine2"] = fragment.movingFromAddress?.getAddressLine2()
                            params["movingFromCity"] = fragment.movingFromAddress?.getCity()
                            params["movingFromState"] = fragment.movingFromAddress?.getState()
                            params["movingFromZIPCode"] = fragment.movingFromAddress?.getZipCode()
                        }


                        // For NI, employedForMoreThan2Years reduces to: currently employed and
                        // either employed over two years or recently graduated or discharged. For
                        // example, employed, under two years and graduated gives Y. Not currently
                        // employed gives N whatever the other answers are.
                        if (fragment.ldc == "NI") {
                            val ni_currentlyEmployed =
                                fragment.getFormItem("currentlyEmployed-CIS")?.getFieldValue()?.id.orEmptyText() == "currentlyEmployed-1"
                            val ni_employedForMorethan2years =
                                fragment.getFormItem("employedForMoreThan2Years-CIS")?.getFieldValue()?.id.orEmptyText() == "employedForMoreThan2Years-1"
                            val ni_recentlyGraduated =
                                fragment.getFormItem("recentlyGraduatedOrMilitaryDischarged-CIS")?.getFieldValue()?.id.orEmptyText() == "recentlyGraduatedOrMilitaryDischarged-1"
                            params["startOwnershipFlag"] =
                                if (fragment.getFormItem("ownOrPurchase-CIS")?.getFieldValue()?.id.orEmptyText() == "ownOrPurchase-1") "Y" else "N"
                            val ni_rentMoreThan2Years =
                                fragment.getFormItem("rentForMoreThan2Years-CIS")?.getFieldValue()?.id.orEmptyText() == "rentForMoreThan2Years-1"

                            params["employedForMoreThan2Years"] =
                                if (ni_currentlyEmployed && ni_employedForMorethan2years || (ni_currentlyEmployed && !ni_employedForMorethan2years && ni_recentlyGraduated)) "Y" else "N"
                            params["rentForMoreThan2Years"] = if (ni_rentMoreThan2Years) "Y" else "N"
                        }


                        // A premise service is included when its kind matches a ticked meter. For
                        // example, electric ticked and gas not adds only the services whose
                        // isElectric() is true, each with its serviceId and the type mapped by
                        // getServiceType.
                        val startServices = ParamArray()
                        val isElectric = fragment.getFormItem("startElectricMeter")?.getFieldValue()?.value.toBooleanValue()
                        val isGas = fragment.getFormItem("startGasMeter")?.getFieldValue()?.value.toBooleanValue()

                        fragment.premiseDetail?.services?.forEach {
                            if (it.isElectric() && isElectric || it.isGas() && isGas) {
                                startServices.values.add(ParamObject().apply {
                                    put("serviceId", it.serviceId)
                                    put("serviceType", fragment.getServiceType(it.serviceType))
                                })
                            }
                        }

                        params["startServices"] = startServices
                        fragment.showLoader()
                        // The loader is shown before the request, and the step advances only
                        // through the view model's response.
                        fragment.getStartServiceViewModel().startService(params)


                    } else {
                        fragment.showMessage("Please acknowledge the credit check.")
                    }
                }
                2 -> {
                    val agreeToDeposit = fragment.getFormItem("AgreeToDeposit")
                    // Step 2 advances only after the deposit terms box is ticked.
                    val isAgreeToDeposit = agreeToDeposit?.getFieldValue()?.value.toBooleanValue()
                    if (isAgreeToDeposit) {
                        fragment.goToNextStep()

                    } else {
                        fragment.showMessage("Please acknowledge the deposit payment terms.")
                    }
                }
                3 -> {
                    val salesElectric = fragment.salesInfo
                    // Step 3 fetches sales eligibility instead of advancing when the flag is
                    // exactly "Y" and no offer is chosen yet. Otherwise it moves on.
                    val isSalesElectric = salesElectric?.eligibleFlag.orEmptyText() == "Y"

                    if (isSalesElectric && fragment.selectedOffers.isEmpty()) {
                        fragment.showLoader()
                        fragment.getStartServiceViewModel().fetchSalesEligibility()

                    } else {
                        fragment.goToNextStep()
                    }
                }


                4 -> {
                    val end = fragment.balanceInfo
                    // Step 4 continues only with a balance above 0.0. A zero or missing balance
                    // shows the zero-balance step, and an existing request is shown instead of
                    // building a new one.
                    val isEndBalance = end?.balance.orZero() > 0.0

                    if (isEndBalance) {
                        if (fragment.existingRequest != null) {
                            fragment.showExistingRequest()
                        } else {

                            // Differs from the step 1 map: it adds customerNumber, sends the
                            // mailing address in place of the moving-from address, always sets
                            // both NI flag keys, and calls startServiceForCustomer with the ldc.
                            val params = hashMapOf<String, Any?>()
                            val isResidential = fragment.isResidential()


                            params["ldc"] = fragment.ldc
                            params["employerName"] = ""
                            params["ssaAction"] = "START"
                            params["customerNumber"] =
                                fragment.balanceInfo?.customerNumber.orEmptyText()
                            params["startPremiseId"] =
                                fragment.premiseDetail?.premiseId.orEmptyText()
                            if (!isResidential) {
                                val businessTin = KotlinHelpers.k(
                                    fragment.getFormItem("BusinessName")?.getFieldValue()?.value,
                                    params, "businessName", fragment, "BusinessTIN"
                                )
                                val businessEmail = KotlinHelpers.k(
                                    businessTin?.getFieldValue()?.value,
                                    params, "taxId", fragment, "BusinessEmailAddress"
                                )
                                val businessPhone = KotlinHelpers.k(
                                    businessEmail?.getFieldValue()?.value,
                                    params, "emailAddress", fragment, "BusinessPrimaryPhone"
                                )
                                params["phoneNumber"] =
                                    businessPhone?.let { PhoneNumberHelper.getPhoneNumber(it).number.orEmptyText() } ?: ""
                                params["customerType"] = "BUS"
                            }
                            if (isResidential) {
                                val lastName = KotlinHelpers.k(
                                    fragment.getFormItem("ResidentialFirstName")?.getFieldValue()?.value,
                                    params, "customerFirstName", fragment, "ResidentialLastName"
                                )
                                val dobItem = KotlinHelpers.k(
                                    lastName?.getFieldValue()?.value,
                                    params, "customerLastName", fragment, "DOB"
                                )
                                val dob = dobItem?.getFieldValue()?.value
                                if (dob.hasText()) {
                                    var format: String? = null
                                    if (dob != null) {
                                        // Loads the app configuration when it has not been loaded yet.
                                        if (AppConfig.settings.isEmpty()) {
                                            var result: Any = ArrayList<Any>()
                                            val service = Executors.newSingleThreadExecutor()
                                            val future = service.submit(ConfigLoaderTask)
                                            service.shutdown()
                                            try {
                                                result = future.get()
                                            } catch (e: InterruptedException) {
                                                ErrorLogger.log(e)
                                            } catch (e: ExecutionException) {
                                                ErrorLogger.log(e)
                                            }
                                            val list = result as ArrayList<*>
                                        }
                                        format = dob.convertDate(
                                            AppConfig.settings["DateFormat"]
                                                ?: "MMMM d, yyyy",
                                            "yyyy-MM-dd"
                                        )
                                    }
                                    params["dateOfBirth"] = format.orEmptyText()
                                }
                                params["ssn"] =
                                    fragment.getFormItem("ResidentialSSN")?.getFieldValue()?.value.orEmptyText()
                                params["startOwnershipFlag"] = fragment.getOwnershipFlag(fragment.ldc)

                                val phoneNumber = KotlinHelpers.k(
                                    fragment.getFormItem("ResidentialEmailAddress")?.getFieldValue()?.value,
                                    params, "emailAddress", fragment, "ResidentialPrimaryPhone"
                                )
                                params["phoneNumber"] =
                                    phoneNumber?.let { PhoneNumberHelper.getPhoneNumber(it).number.orEmptyText() } ?: ""

                                params["customerType"] = "RES"
                            }

                            // The mailing keys, address type included, are sent only when a
                            // mailing address was built earlier, for example in step 1's
                            // international branch.
                            if (fragment.mailingAddress != null) {
                                params["mailingAddressLine1"] = fragment.mailingAddress?.getAddressLine1()
                                params["mailingAddressLine2"] = fragment.mailingAddress?.getAddressLine2()
                                params["mailingCity"] = fragment.mailingAddress?.getCity()
                                params["mailingState"] = fragment.mailingAddress?.getState()
                                params["mailingZipCode"] = fragment.mailingAddress?.getZipCode()
                                params["mailingCountry"] = fragment.mailingAddress?.getCountry()
                                params["mailingAddressType"] = fragment.mailingAddress?.getAddressType()
                            }

                            if (fragment.ldc == "NI") {
                                val ni_currentlyEmployed =
                                    fragment.getFormItem("currentlyEmployed-CIS")?.getFieldValue()?.id.orEmptyText() == "currentlyEmployed-1"
                                val ni_employedForMorethan2years =
                                    fragment.getFormItem("employedForMoreThan2Years-CIS")?.getFieldValue()?.id.orEmptyText() == "employedForMoreThan2Years-1"
                                if (!ni_currentlyEmployed || !ni_employedForMorethan2years) {
                                    fragment.getFormItem("recentlyGraduatedOrMilitaryDischarged-CIS")?.getFieldValue()?.id.orEmptyText() == "recentlyGraduatedOrMilitaryDischarged-1"
                                }
                                // The rent flag is forced false when the customer owns or is
                                // purchasing. Otherwise it follows the rent answer.
                                val ni_rentMoreThan2Years =
                                    if (fragment.getFormItem("ownOrPurchase-CIS")?.getFieldValue()?.id.orEmptyText() == "ownOrPurchase-1") {
                                        false
                                    } else {
                                        fragment.getFormItem("rentForMoreThan2Years-CIS")?.getFieldValue()?.id.orEmptyText() == "rentForMoreThan2Years-1"
                                    }

                                params["employedForMoreThan2Years"] =
                                    if (ni_employedForMorethan2years) "Y" else "N"
                                params["rentForMoreThan2Years"] = if (ni_rentMoreThan2Years) "Y" else "N"


                            } else {
                                // Outside NI both flags are still sent, each as N.
                                params["employedForMoreThan2Years"] = "N"
                                params["rentForMoreThan2Years"] = "N"
                            }

                            // Uses the same service selection as step 1, rebuilt from the meter
                            // answers as they stand now.
                            val startServices = ParamArray()
                            val isElectric = fragment.getFormItem("startElectricMeter")?.getFieldValue()?.value.toBooleanValue()
                            val isGas = fragment.getFormItem("startGasMeter")?.getFieldValue()?.value.toBooleanValue()

                            fragment.premiseDetail?.services?.forEach {
                                if (it.isElectric() && isElectric || it.isGas() && isGas) {
                                    startServices.values.add(ParamObject().apply {
                                        put("serviceId", it.serviceId)
                                        put("serviceType", fragment.getServiceType(it.serviceType))
                                    })
                                }
                            }

                            params["startServices"] = startServices
                            fragment.showLoader()

                            fragment.getStartServiceViewModel().startServiceForCustomer(params, fragment.ldc)
                        }
                    } else {
                        fragment.showZeroBalanceStep()
                    }

                }
                else -> {
                    // Unreachable for steps 0 and 1, which are handled above.
                    when (fragment.currentStep) {
                        0 -> if (SessionManager.isLoggedIn()) {
                            fragment.findFormItem("appoinmentDate")?.let {
                                it.getFieldValue().value.parseDate()
                            }
                        }
                        1 -> fragment.handleAppointmentStep()
                    }
                    fragment.goToNextStep()
                }
            }
        }
    }

}
