/*
 * Routes LiveData emissions to many screens through one Observer class. The constructor stores a
 * target screen object and an integer kind, and onChanged switches on kind, casts the target and
 * the emitted value to the types that branch expects, and then updates that screen. Kinds 0 to 26
 * are handled inline, 27 and 28 go to their own private helpers, and any other kind falls through
 * to onItemGroupLoaded. Most branches first hide the screen's progress indicator, then show a
 * dialog, snackbar or alert, start an activity, or write the result into fields of the screen, its
 * registration data or the shared session and flag objects. Several ActionEvent branches share one
 * split: codes 102 and 103 show a retry snackbar, 105 defers work through runWhenReady, and any
 * other code is shown as a failure. A wrong pairing of kind, target and value type fails with a
 * ClassCastException at the first cast, so each instance must be built with the kind that matches
 * both its target and the LiveData it observes.
 */
package app.efficiency;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.UserProfile;
import app.address2.GuestUserFragment;
import app.address2.AddressSelectListener;
import app.address2.AddressValidationFragment;
import app.alerts.callbacks.AlertCallback;
import app.alerts.model.FeatureFlags;
import app.alerts.model.NotificationPrefs;
import app.billing.actions.DashboardFragment;
import app.callbacks.ActionListener;
import chat.ChatSessionHelper;
import app.click.ClickRouter;
import app.dialogs.MaintenanceDialogFragment;
import app.evcharging.EvChargingFragment;
import app.evcharging.OptionSelectionListener;
import app.evmodel.ChargingStation;
import app.events.ActionEvent;
import app.fonticon.FormField;
import app.formatting.MessageFormatter;
import app.help.ForgotUsernameFragment;
import app.help.NiSourceForgotPasswordFragment;
import app.help.ReturnHomeListener;
import app.help.SupportActionCallback;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.maintenance.MaintenanceResponse;
import app.menu.MenuFragment;
import app.messages.model.MailboxMessage;
import app.notification.DeleteCallback;
import app.dialogs.MessageFragment;
import app.notification.NotificationFragment;
import app.notification.PutBackCallback;
import modules.ModuleTab;
import app.notification.preference.ErrorHandler;
import app.notification.preference.NextButtonListener;
import app.notification.preference.PreferenceDetailFragment;
import app.notification.preference.QuietHoursFragment;
import app.notification.preference.ReloadCallback;
import app.observers2.BaseFragment;
import app.outage.report.NameAddressFragment;
import app.outage.report.ReportOutageCallback;
import app.outage.report.ReportOutageHazardousConditionsFragment;
import app.outage.report.ReportOutageRefreshCallback;
import app.outage.report.ReportOutageServiceAddressFragment;
import app.outage.report.RetryClickListener;
import app.outage.report.RetryHandler;
import app.payment.data.CreateUserResult;
import app.payment.ui.PaymentMethodFragment;
import prefs.AppPreferences;
import app.profile2.ChangeEmailDialog;
import app.profile2.ChangeNameFragment;
import app.profile2.SecurityQuestionCallback;
import app.profile2.SecurityQuestionDialog;
import app.ratedialog.DispatchClickListener;
import app.registration.model.FormRules;
import app.registration.model.NiSourceRegistrationData;
import app.registration.model.RegistrationItem;
import app.registration.model.RegistrationItemGroup;
import app.registration.selection.NiItemSelectionFragment;
import app.billing2.SelectionFragment;
import app.selection.SelectionItem;
import app.selection.items.ChargingOptionItem;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.ui.clicks.ViewActionListener;
import app.util.DialogHelper;
import app.util.AppSnackbar;
import app.util.SessionManager;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import energysaving.ContactInfo;
import energysaving.ContactList;
import energysaving.LikeInfo;
import energysaving.OptionDetail;
import energysaving.ProgramDetail;

import registration.NiSourceRegistrationStepOneFragment;
import registration.ServiceAddressFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

/**
 * Observer shared by several screens; {@code kind} selects the screen owning {@code target}
 * and how the emitted value is handled.
 */
public final class SwitchingObserver implements Observer {
    /**
     * Picks the branch in onChanged. Values 0 to 28 have their own handling, and any other value,
     * negative ones included, runs onItemGroupLoaded.
     */
    public final int kind;
    /**
     * Screen instance that receives the result. Its runtime type must match the class that this
     * kind casts to; for example, kind 13 needs a MenuFragment and kind 26 needs a
     * PDFViewerActivity.
     */
    public final Object target;

    /**
     * Stores both values without checking them. A target that does not fit the kind is only
     * detected when the first value arrives and the cast in onChanged fails.
     */
    public SwitchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles kind 27 for the item-selection fragment. It hides progress, then picks the dialog
     * from the event's tag and message: the success dialog, the shared error dialog, or a plain
     * dialog with the raw message.
     */
    private final void onSelectionResult(Object o) {
        NiItemSelectionFragment fragment = (NiItemSelectionFragment) this.target;
        ActionEvent event = (ActionEvent) o;
        int i = NiItemSelectionFragment.INITIAL_INDEX;
        // The cast above lets a null target through, so this check is what rejects it, before any
        // fragment method is called.
        Preconditions.checkNotNullParameter(fragment, "this$0");
        // Progress is hidden first, so the indicator is gone whichever dialog follows.
        fragment.hideProgress();
        // Only this request tag leads to the success dialog or the shared error dialog. Any other
        // tag shows its raw message in the generic dialog.
        if (Preconditions.areEqual(event.tag, "IL-CX_028")) {
            // Only a message matching "success" shows the success dialog. Any other message under
            // this tag goes to the shared error dialog.
            if (Preconditions.areEqual(event.message, "success")) {
                fragment.showSuccessDialog();
            } else {
                // The whole event goes to the base class error dialog, so that dialog builds its
                // text from the event's own fields rather than from a string chosen here.
                BaseFragment.showErrorDialog(fragment, event, false, 2, null);
            }
        } else {
            // For any other tag, event.message is shown as received. getActivity must return
            // non-null, so a fragment with no activity fails the check instead of showing the
            // dialog.
            DialogHelper.DialogBuilder builder = DialogHelper.builder;
            String message = event.message;
            FragmentActivity activity;
            Preconditions.checkNotNull(activity = fragment.getActivity());
            DialogHelper.DialogBuilder.show(builder, message, activity, null, false, null, null, null, null, null, null,
                    false, 0.0F, false, 0, false, 32764);
        }
    }

    /**
     * Handles kind 28. It stores the loaded form rules on the registration data, then decides from
     * the phone path, the account count and how many of the four rule flags are set. The result is
     * one of three: block with the multiple-accounts message, advance through the listener, or
     * show a fixed info text.
     */
    private final void onFormRulesLoaded(Object o) {
        NiSourceRegistrationStepOneFragment fragment = (NiSourceRegistrationStepOneFragment) this.target;
        FormRules formRules = (FormRules) o;
        int i = NiSourceRegistrationStepOneFragment.INITIAL_VALUE;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        fragment.hideProgress();
        // The rules are saved only when registration data exists. The decision below reads
        // formRules directly, so it still runs when registrationData is null.
        NiSourceRegistrationData registrationData = fragment.registrationData;
        if (registrationData != null) {
            registrationData.formRules = formRules;
        }
        // Adds the four rule flags as integers. Example: accountRule 1 with the other three at 0
        // gives 1, so singleRule stays 1. Totals of 0 or 2, for example, set singleRule to 0.
        int ruleCount = formRules.accountRule + formRules.phoneRule + formRules.emailRule + formRules.serviceRule;
        int singleRule = 1;
        if (ruleCount != 1) {
            singleRule = 0;
        }
        // && binds tighter than ||. On the phone path, the message shows when maxAccountCount
        // exceeds 15 and the multiple-accounts flag is not true, or when the rule total is not
        // exactly one. Example: phoneSelected true, maxAccountCount 20 and hasMultipleAccounts
        // false show the message even with a single rule.
        if (fragment.phoneSelected && (formRules.maxAccountCount > 15
                && !StringUtils.isTrue(registrationData != null ? Boolean.valueOf(registrationData.hasMultipleAccounts) : null)
                || singleRule == 0)) {
            DialogHelper.DialogBuilder builder = DialogHelper.builder;
            String localizedString = fragment.getLocalizedString(R.string.ML_Regis_MultipleAccountsMessage);
            FragmentActivity activity;
            Preconditions.checkNotNull(activity = fragment.getActivity());
            DialogHelper.DialogBuilder.show(builder, localizedString, activity, null, false, null, null, null, null, null,
                    null, false, 0.0F, false, 0, false, 32764);
        } else if (singleRule != 0) {
            ActionListener listener = fragment.listener;
            if (listener != null) {
                listener.onConfirm2();
            }
        } else {
            // Reached only with phoneSelected false and a rule total other than one. The text is a
            // fixed English sentence, not a localized resource.
            BaseFragment.showInfoDialog(fragment,
                    "If you need to start service at this address, please use our start or move service feature.",
                    false, 2, null);
        }
    }

    /**
     * Runs for every kind that onChanged does not match. It blanks the four contact values on the
     * registration data and copies back only those whose rule equals 1 from the matching form
     * field. It then stores the received item group and, from the group's count and item list,
     * either advances or shows an invalid-information error.
     */
    private final void onItemGroupLoaded(Object o) {
        ServiceAddressFragment fragment = (ServiceAddressFragment) this.target;
        RegistrationItemGroup itemGroup = (RegistrationItemGroup) o;
        int i = ServiceAddressFragment.DEFAULT_INDEX;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        fragment.hideProgress();
        NiSourceRegistrationData registrationData = fragment.registrationData;
        // All four values are blanked first. A field whose rule is not 1 therefore ends as an
        // empty string, not as a value left over from an earlier attempt.
        if (registrationData != null) {
            registrationData.phoneNumber = "";
            registrationData.emailAddress = "";
            registrationData.serviceNumber = "";
            registrationData.accountNumber = "";
        }
        int serviceRuleSet = 1;
        FormRules rules;
        int accountRuleSet;
        // A rule counts as set only when it equals exactly 1. Any other number, 0 or 2 for
        // example, leaves accountRuleSet at 0.
        if (registrationData != null && (rules = registrationData.formRules) != null && rules.accountRule == 1) {
            accountRuleSet = 1;
        } else {
            accountRuleSet = 0;
        }
        Integer itemCount = null;
        if (accountRuleSet != 0 && registrationData != null) {
            FormField accountForm = fragment.accountForm;
            // getText yields a CharSequence, so String.valueOf takes the Object overload. A
            // missing account form therefore stores the four-letter text "null", not an empty
            // string.
            registrationData.accountNumber = String.valueOf(accountForm != null ? accountForm.getText() : null);
        }
        // Each rule block reads fragment.registrationData again, so all four blocks write to
        // whatever instance the fragment holds at that moment.
        NiSourceRegistrationData registrationData2 = fragment.registrationData;
        FormRules rules2;
        int phoneRuleSet;
        if (registrationData2 != null && (rules2 = registrationData2.formRules) != null && rules2.phoneRule == 1) {
            phoneRuleSet = 1;
        } else {
            phoneRuleSet = 0;
        }
        if (phoneRuleSet != 0 && registrationData2 != null) {
            FormField phoneForm = fragment.phoneForm;
            registrationData2.phoneNumber = String.valueOf(phoneForm != null ? phoneForm.getText() : null);
        }
        NiSourceRegistrationData registrationData3 = fragment.registrationData;
        FormRules rules3;
        int emailRuleSet;
        if (registrationData3 != null && (rules3 = registrationData3.formRules) != null && rules3.emailRule == 1) {
            emailRuleSet = 1;
        } else {
            emailRuleSet = 0;
        }
        if (emailRuleSet != 0 && registrationData3 != null) {
            FormField emailForm = fragment.emailForm;
            registrationData3.emailAddress = String.valueOf(emailForm != null ? emailForm.getText() : null);
        }
        NiSourceRegistrationData registrationData4 = fragment.registrationData;
        FormRules rules4;
        // serviceRuleSet starts at 1 and is lowered here, the reverse of the three earlier flags.
        // The result is the same: it ends at 1 only when serviceRule equals 1.
        if (registrationData4 == null || (rules4 = registrationData4.formRules) == null || rules4.serviceRule != 1) {
            serviceRuleSet = 0;
        }
        if (serviceRuleSet != 0 && registrationData4 != null) {
            FormField meterForm = fragment.meterForm;
            registrationData4.serviceNumber = String.valueOf(meterForm != null ? meterForm.getText() : null);
        }
        // The fragment gets a new empty JSON array on every result, so entries from an earlier
        // pass are dropped.
        fragment.jsonArray = new json.JsonArray();
        NiSourceRegistrationData registrationData5 = fragment.registrationData;
        // The group is cleared and then assigned in two steps. With registration data present, the
        // new group ends in place. With none, groupCount below is null.
        if (registrationData5 != null) {
            registrationData5.itemGroup = null;
        }
        if (registrationData5 != null) {
            registrationData5.itemGroup = itemGroup;
        }
        RegistrationItemGroup group;
        Integer groupCount;
        if (registrationData5 != null && (group = registrationData5.itemGroup) != null) {
            groupCount = group.itemCount;
        } else {
            groupCount = null;
        }
        // A null count fails this check. That covers missing registration data, a null group and a
        // null itemCount, so only a real count reaches the comparison.
        Preconditions.checkNotNull(groupCount);
        // A count of zero or below goes straight to the error dialog without looking at the items
        // list.
        if (groupCount.intValue() > 0) {
            NiSourceRegistrationData registrationData6 = fragment.registrationData;
            if (registrationData6 != null) {
                RegistrationItemGroup group2 = registrationData6.itemGroup;
                if (group2 != null) {
                    ArrayList<RegistrationItem> items = group2.items;
                    if (items != null) {
                        itemCount = items.size();
                    }
                }
            }
            // Advances unless the items list exists and is empty. Example: a count of 3 with 2
            // items advances, and a count of 3 with an empty list shows the error. A null list
            // also advances, because itemCount stays null.
            if (itemCount == null || itemCount.intValue() != 0) {
                ActionListener listener = fragment.listener;
                if (listener != null) {
                    listener.onConfirm2();
                }
            } else {
                DialogHelper.DialogBuilder builder = DialogHelper.builder;
                String localizedString = fragment.getLocalizedString(R.string.ML_Regis_InformationInvalid_New);
                FragmentActivity activity;
                Preconditions.checkNotNull(activity = fragment.getActivity());
                // The error dialog uses the localized invalid-information text with the title
                // Error, the same as the branch for a count of zero or below.
                DialogHelper.DialogBuilder.show(builder, localizedString, activity, "Error", false, null, null, null, null,
                        null, null, false, 0.0F, false, 0, false, 32760);
            }
        } else {
            DialogHelper.DialogBuilder builder = DialogHelper.builder;
            String localizedString = fragment.getLocalizedString(R.string.ML_Regis_InformationInvalid_New);
            FragmentActivity activity;
            Preconditions.checkNotNull(activity = fragment.getActivity());
            DialogHelper.DialogBuilder.show(builder, localizedString, activity, "Error", false, null, null, null, null,
                    null, null, false, 0.0F, false, 0, false, 32760);
        }
    }

    /**
     * Casts and handles each emitted value according to kind. Every case ends with return, so no
     * case falls into the next. A value that does not fit this kind's cast throws before the
     * screen is touched.
     */
    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0, recommendation screen. The value is an ActionEvent whose code picks
                    // a retry snackbar, a deferred reload or a failure alert.
                    EfficiencyRecommendationFragment fragment = (EfficiencyRecommendationFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = EfficiencyRecommendationFragment.DEFAULT_POSITION;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    // Codes 102 and 103 go to the retry snackbar in the outer else, code 105
                    // defers through runWhenReady, and any other code builds the failure alert.
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            AlertBuilder alertBuilder = new AlertBuilder();
                            // The failure icon code starts as the string resource and is replaced
                            // by its cached translation when the cache has a non-empty one.
                            String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                            // EN is passed as the fallback language code when no preference value
                            // is stored.
                            String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                            LanguageCache cache = LanguageCache.INSTANCE;
                            // With an empty translation cache, a load task runs on a new
                            // single-thread executor, and this thread blocks in future.get until
                            // the task ends. An interruption or a failure inside the task is only
                            // logged. The lookup below then reads whatever the cache holds.
                            if (LanguageCache.translations.isEmpty()) {
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object result = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                // shutdown lets the submitted task finish and then releases the
                                // executor's thread, so each call creates and retires its own
                                // executor.
                                service.shutdown();
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                                List list = (List) result;
                            }
                            LanguageCache cache2 = LanguageCache.INSTANCE;
                            String translated = LanguageCache.translations.get(string);
                            // A missing or empty translation keeps the untranslated resource
                            // string as the icon code.
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                Preconditions.checkNotNull(translated);
                                string = translated;
                            }
                            alertBuilder.statusIconCode = string;
                            Context context = fragment.getContext();
                            Preconditions.checkNotNull(context);
                            // A fragment without a context fails the check above, so the alert is
                            // only built while the fragment has a context.
                            alertBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            alertBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                            AlertBuilder.setTransactionMessage$default(alertBuilder, event.message, 0, 2);
                            Bundle bundle = alertBuilder.build();
                            // The alert is shown through the child fragment manager, so it is tied
                            // to this fragment rather than to the activity.
                            AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new AlertCallback(), null);
                        } else {
                            // Code 105 passes the fragment and the event to
                            // RecommendationsCallback and lets runWhenReady decide when it runs.
                            fragment.runWhenReady(new RecommendationsCallback(fragment, event));
                        }
                    } else {
                        // With no activity, the snackbar is skipped and the user sees nothing
                        // beyond the hidden progress.
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            // The retry action is a ClickRouter built with the fragment first and
                            // selector 21. Case 5 passes the event first with 22.
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new ClickRouter(fragment, event, 21), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1, survey screen. It rebuilds the chosen answers by matching every
                    // question option against the returned contact list, then refreshes the
                    // question list.
                    EfficiencySurveyFragment fragment = (EfficiencySurveyFragment) this.target;
                    ContactList contacts = (ContactList) o;
                    int i = EfficiencySurveyFragment.DEFAULT_VALUE;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    // The answers are cleared before matching, so selections from an earlier
                    // emission do not pile up.
                    fragment.answers.clear();
                    // Any non-empty list marks the survey valid, even if no option matches below.
                    // An empty list marks it invalid and skips matching.
                    if (contacts.items.size() > 0) {
                        SurveyStateListener surveyListener = fragment.surveyListener;
                        if (surveyListener != null) {
                            surveyListener.onValidityChanged(true);
                        }
                        Iterator<ProgramDetail> iterator = fragment.questions.iterator();
                        while (iterator.hasNext()) {
                            for (OptionDetail optionDetail : iterator.next().options) {
                                for (ContactInfo contactInfo : contacts.items) {
                                    // A match needs equal names, a contact phone field equal to
                                    // "1", and a contact address equal to the option code.
                                    // Example: option name Insulation with code A1 matches a
                                    // contact named Insulation whose phone is "1" and address is
                                    // A1. Two matching contacts add the same option twice.
                                    if (Preconditions.areEqual(optionDetail.name, contactInfo.name) && Preconditions.areEqual(contactInfo.phone, "1")
                                            && Preconditions.areEqual(contactInfo.address, optionDetail.code)) {
                                        optionDetail.selected = true;
                                        fragment.answers.add(optionDetail);
                                    }
                                }
                            }
                        }
                    } else {
                        SurveyStateListener surveyListener = fragment.surveyListener;
                        if (surveyListener != null) {
                            surveyListener.onValidityChanged(false);
                        }
                    }
                    // Runs on both paths, so the list redraws whether answers were found or the
                    // survey was marked invalid.
                    RecyclerView.Adapter adapter = ((RecyclerView) fragment.findCachedView(R.id.rcSurveyQuestion)).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2, energy assistance screen. The value is a raw JSON string parsed
                    // here, and its first status decides between opening the form and showing the
                    // common message.
                    EnergyAssistanceFragment fragment = (EnergyAssistanceFragment) this.target;
                    String response = (String) o;
                    int i = EnergyAssistanceFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    json.JsonObject jsonObject = new json.JsonObject(response);
                    // Only the first element of this message array is read. Its Message is fetched
                    // but does not affect the result.
                    json.JsonArray messages = jsonObject.optJSONArray("objListLIHEAPMessage");
                    Preconditions.checkNotNullExpressionValue(messages, "obj.optJSONArray(\"objListLIHEAPMessage\")");
                    String status = messages.getJSONObject(0).optString("Status", "");
                    messages.getJSONObject(0).optString("Message", "");
                    // The RebateProgram array must be present for this check to pass, even though
                    // its contents are not used.
                    Preconditions.checkNotNullExpressionValue(jsonObject.optJSONArray("RebateProgram"), "obj.optJSONArray(\"RebateProgram\")");
                    // The status is compared with "1" ignoring case. Anything else, including the
                    // empty default, shows the dialog.
                    if (kotlin.text.StringsKt.equals(status, "1", true)) {
                        FragmentActivity activity = fragment.getActivity();
                        Intent intent;
                        if (activity != null) {
                            intent = new Intent(activity, EnergyAssistanceFormActivity.class);
                            // The form activity opens with module id FORM_ONE.
                            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "FORM_ONE");
                        } else {
                            intent = null;
                        }
                        fragment.startActivity(intent);
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            DialogHelper.DialogBuilder builder = DialogHelper.builder;
                            String string = fragment.getString(R.string.Common_Message);
                            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.Common_Message)");
                            // The dialog shows the translated common message, not the server's
                            // Message text.
                            DialogHelper.DialogBuilder.show(builder, fragment.translate(string), activity, null, false, null,
                                    null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3, program detail screen. A JSON Status of 1 shows Message with an
                    // EnergyProgramListener attached. Any other status, including a missing one
                    // read as 0, shows the same Message with no listener.
                    EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) this.target;
                    String response = (String) o;
                    int i = EfficiencyDetailFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    json.JsonObject jsonObject = new json.JsonObject(response);
                    if (jsonObject.optInt("Status", 0) == 1) {
                        DialogHelper.DialogBuilder builder = DialogHelper.builder;
                        String message;
                        // A missing Message yields the empty default, so the dialog can open with
                        // no text.
                        Preconditions.checkNotNullExpressionValue(message = jsonObject.optString("Message", ""), "jsonObj.optString(\"Message\")");
                        FragmentActivity activity;
                        Preconditions.checkNotNull(activity = fragment.getActivity());
                        // Only this success dialog passes a listener, and its trailing number
                        // differs from the plain dialog's.
                        DialogHelper.DialogBuilder.show(builder, message, activity, null, false, null,
                                new EnergyProgramListener(fragment, 1), null, null, null, null, false, 0.0F, false, 0,
                                false, 32732);
                    } else {
                        DialogHelper.DialogBuilder builder = DialogHelper.builder;
                        String message;
                        Preconditions.checkNotNullExpressionValue(message = jsonObject.optString("Message", ""), "jsonObj.optString(\"Message\")");
                        FragmentActivity activity;
                        Preconditions.checkNotNull(activity = fragment.getActivity());
                        DialogHelper.DialogBuilder.show(builder, message, activity, null, false, null, null, null, null,
                                null, null, false, 0.0F, false, 0, false, 32764);
                    }
                    return;
                }
            case 4:
                {
                    // Kind 4, like state for one saving tip. It sets the program code and the like
                    // button color from the liked flag, then shows the count.
                    WaysToSaveDetailFragment fragment = (WaysToSaveDetailFragment) this.target;
                    LikeInfo likeInfo = (LikeInfo) o;
                    int i = WaysToSaveDetailFragment.INITIAL_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    // Liked stores program code "0" and the highlight color. Not liked stores "1"
                    // and grey. Example: an emission with isLiked true leaves the code at "0".
                    if (likeInfo.getIsLiked()) {
                        fragment.setProgramCode("0");
                        FragmentActivity activity = fragment.getActivity();
                        // Without an activity, the color step is skipped but the count below is
                        // still set.
                        if (activity != null) {
                            int color = androidx.core.content.ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                            TextView view = (IconTextView) fragment.findCachedView(R.id.likeBtn);
                            if (view != null) {
                                view.setTextColor(color);
                            }
                        }
                    } else {
                        fragment.setProgramCode("1");
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            int color = androidx.core.content.ContextCompat.getColor(activity, R.color.md_grey_400);
                            TextView view = (IconTextView) fragment.findCachedView(R.id.likeBtn);
                            if (view != null) {
                                view.setTextColor(color);
                            }
                        }
                    }
                    ((SCMTextView) fragment.findCachedView(R.id.likeCountTv)).setText(likeInfo.getCount());
                    return;
                }
            case 5:
                {
                    // Kind 5 follows the same flow as kind 0 for the ways-to-save list. It differs
                    // only in the alert callback, the retry callback, and the ClickRouter argument
                    // order and selector.
                    WaysToSaveFragment fragment = (WaysToSaveFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = WaysToSaveFragment.NO_POSITION;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            AlertBuilder alertBuilder = new AlertBuilder();
                            String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                            String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                            LanguageCache cache = LanguageCache.INSTANCE;
                            if (LanguageCache.translations.isEmpty()) {
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object result = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                                List list = (List) result;
                            }
                            LanguageCache cache2 = LanguageCache.INSTANCE;
                            String translated = LanguageCache.translations.get(string);
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                Preconditions.checkNotNull(translated);
                                string = translated;
                            }
                            alertBuilder.statusIconCode = string;
                            Context context = fragment.getContext();
                            Preconditions.checkNotNull(context);
                            alertBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            alertBuilder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                            AlertBuilder.setTransactionMessage$default(alertBuilder, event.message, 0, 2);
                            Bundle bundle = alertBuilder.build();
                            // This alert passes a MessageFormatter as its callback, where kind 0
                            // passes an AlertCallback.
                            AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle, new MessageFormatter(), null);
                        } else {
                            // The deferred reload gets the event first and the fragment second,
                            // the reverse of kind 0's callback.
                            fragment.runWhenReady(new WaysToSaveRetryCallback(event, fragment));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new ClickRouter(event, fragment, 22), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Kind 6, EV charging. It takes the emitted station list, rebuilds the option
                    // items, and opens a multi-choice selection dialog with the stations flagged
                    // as selected already chosen.
                    EvChargingFragment fragment = (EvChargingFragment) this.target;
                    ArrayList list = (ArrayList) o;
                    int i = EvChargingFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    // The selection is emptied first, so the loop further down fills it only from
                    // this emission.
                    fragment.selectedOptions.clear();
                    ArrayList<ChargingStation> chargingStations = fragment.chargingStations;
                    if (chargingStations != null && chargingStations != list) {
                        // The held list is cleared only when it is not the incoming instance, so
                        // the loop below still reads every emitted station.
                        chargingStations.clear();
                    }
                    // The fragment now holds the emitted list itself, not a copy.
                    fragment.chargingStations = list;
                    Preconditions.checkNotNullExpressionValue(list, "it");
                    fragment.options.clear();
                    fragment.selectedLabel = "";
                    // Each station needs non-null name, address, id and selected. A null in any of
                    // them fails the check partway, leaving options only partly rebuilt.
                    for (ChargingStation chargingStation : (ArrayList<ChargingStation>) list) {
                        ArrayList<SelectionItem> options = fragment.options;
                        String name = chargingStation.name;
                        Preconditions.checkNotNull(name);
                        String address = chargingStation.address;
                        Preconditions.checkNotNull(address);
                        String id = chargingStation.id;
                        Preconditions.checkNotNull(id);
                        Boolean selected = chargingStation.selected;
                        Preconditions.checkNotNull(selected);
                        boolean booleanValue = selected;
                        // Each option item gets the name, the address, an empty third field, the
                        // id and the selected flag.
                        options.add(new ChargingOptionItem(name, address, "", id, booleanValue, false, 32));
                    }
                    OptionSelectionListener listener = new OptionSelectionListener(fragment);
                    // selectedCopy is a new list passed to the dialog in place of the fragment's
                    // own selectedOptions.
                    ArrayList selectedCopy = new ArrayList<>();
                    new ArrayList<>();
                    fragment.getLocalizedString(R.string.ML_LOCATION_TYPE);
                    ArrayList items = fragment.options;
                    ArrayList selectedItems = fragment.selectedOptions;
                    Preconditions.checkNotNullParameter(items, "items");
                    Preconditions.checkNotNullParameter(selectedItems, "selectedItems");
                    int size = items.size();
                    // Walks the options by index and adds each one whose isSelected is true to the
                    // fragment's selection.
                    for (int index = 0; index < size; index++) {
                        if (((SelectionItem) items.get(index)).isSelected()) {
                            selectedItems.add(items.get(index));
                        }
                    }
                    if (!selectedItems.isEmpty()) {
                        selectedCopy.addAll(selectedItems);
                    }
                    // An empty station list stops here with no dialog. The options and label were
                    // already cleared, so the screen is left with none.
                    if (items.isEmpty()) {
                        return;
                    }
                    String title = fragment.getLocalizedString(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle);
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // An empty option list throws IllegalArgumentException instead of showing the
                    // dialog. An emitted empty list returns early above, so it does not reach this
                    // point.
                    if (items.isEmpty()) {
                        throw new IllegalArgumentException("Option items list can not be empty.");
                    }
                    // The dialog is configured only through its arguments bundle, with a title, an
                    // empty button title, the options and the preselected copy.
                    SelectionFragment selectionFragment = new SelectionFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("extra_page_title", title);
                    arguments.putString("extra_button_title", "");
                    arguments.putParcelableArrayList("extra_option_items", items);
                    arguments.putParcelableArrayList("extra_selected_items", selectedCopy);
                    // Multi-choice is on and search is off, so the empty search hint is not shown.
                    arguments.putBoolean("extra_is_multi_choice", true);
                    arguments.putInt("extra_nav_button_style", 1);
                    arguments.putBoolean("extra_enable_search", false);
                    arguments.putString("extra_search_hint", "");
                    selectionFragment.setArguments(arguments);
                    // The selection listener is set on the instance rather than through the
                    // arguments, and the cancel listener is left null.
                    selectionFragment.selectionListener = listener;
                    selectionFragment.cancelListener = null;
                    // The tag string names this dialog inside the child fragment manager.
                    selectionFragment.show(childFragmentManager, "ItemSelectionDialogFootPrintFragment");
                    return;
                }
            case 7:
                {
                    // Kind 7, guest user screen. It hides progress and passes the emitted address
                    // list straight to showAddressList.
                    GuestUserFragment fragment = (GuestUserFragment) this.target;
                    List list = (List) o;
                    int i = GuestUserFragment.INITIAL_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    fragment.showAddressList(list);
                    return;
                }
            case 8:
                {
                    // Kind 8, address validation. The emitted string is the dialog message itself,
                    // with an AddressSelectListener attached. message and value name the same
                    // string.
                    AddressValidationFragment fragment = (AddressValidationFragment) this.target;
                    String message;
                    String value = message = (String) o;
                    int i = AddressValidationFragment.DEFAULT_POSITION;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    DialogHelper.DialogBuilder builder = DialogHelper.builder;
                    Preconditions.checkNotNullExpressionValue(value, "it");
                    FragmentActivity activity;
                    // A fragment with no activity fails this check instead of showing the dialog.
                    Preconditions.checkNotNull(activity = fragment.getActivity());
                    DialogHelper.DialogBuilder.show(builder, message, activity, null, false, null,
                            new AddressSelectListener(fragment, 2), null, null, null, null, false, 0.0F, false, 0, false,
                            32724);
                    return;
                }
            case 9:
                {
                    // Kind 9, bill view. The value is a URL that is forced to https and, if it
                    // parses, opened in the PDF viewer.
                    DashboardFragment fragment = (DashboardFragment) this.target;
                    String url = (String) o;
                    int i = DashboardFragment.TAG_ID;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    Context context = fragment.getContext();
                    // With no context, nothing happens, not even the invalid-url toast.
                    if (context != null) {
                        Preconditions.checkNotNullExpressionValue(url, "it");
                        String title = fragment.getLocalizedString(R.string.ML_BILLING_Lbl_ViewFullBill);
                        String secureUrl = kotlin.text.StringsKt.replace(url, "http:", "https:", false);
                        int valid = 0;
                        // The URL counts as valid only if both the URL constructor and toURI
                        // succeed. Any exception leaves valid at 0 and leads to the toast.
                        try {
                            new URL(secureUrl).toURI();
                            valid = 1;
                        } catch (Exception e) {}
                        if (valid == 0) {
                            Toast.makeText(context, "Please provide valid url.", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(context, PDFViewerActivity.class);
                            intent.putExtra("com.pelnelio.scm.TITLE", title);
                            // Data type 1 tells the viewer that DATA holds a URL string, as set in
                            // the next extra.
                            intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                            intent.putExtra("com.pelnelio.scm.DATA", secureUrl);
                            // NEW_TASK allows startActivity to be called on a plain Context rather
                            // than an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    return;
                }
            case 10:
                {
                    // Kind 10, forgot password. Only true shows the success alert. false does
                    // nothing beyond hiding progress.
                    NiSourceForgotPasswordFragment fragment = (NiSourceForgotPasswordFragment) this.target;
                    Boolean success = (Boolean) o;
                    NiSourceForgotPasswordFragment.Companion companion = NiSourceForgotPasswordFragment.Companion;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    Preconditions.checkNotNullExpressionValue(success, "it");
                    if (success) {
                        AlertBuilder alertBuilder = new AlertBuilder();
                        // The success label goes through the same translation-cache lookup as the
                        // failure icon in kind 0, including the blocking load when the cache is
                        // empty.
                        String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Msg_Sucess);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                        LanguageCache cache = LanguageCache.INSTANCE;
                        if (LanguageCache.translations.isEmpty()) {
                            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                            Object result = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(task);
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            List list = (List) result;
                        }
                        LanguageCache cache2 = LanguageCache.INSTANCE;
                        String translated = LanguageCache.translations.get(string);
                        if (!StringUtils.isNullOrEmpty(translated)) {
                            Preconditions.checkNotNull(translated);
                            string = translated;
                        }
                        // The translated success label gets "!" appended.
                        alertBuilder.setTransactionStatusLabel(string + "!");
                        alertBuilder.setTransactionId(fragment.getLocalizedString(R.string.ML_Success_Reset_Password_Label));
                        FormField emailField = fragment.emailField;
                        // The alert message is the email field's text. A missing field prints
                        // "null".
                        AlertBuilder.setTransactionMessage$default(alertBuilder,
                                String.valueOf(emailField != null ? emailField.getText() : null), 0, 2);
                        // The action label is a fixed English text, and ReturnHomeListener
                        // receives the alert's callback.
                        alertBuilder.actionLabel = "Return Home";
                        Bundle bundle = alertBuilder.build();
                        AlertFactory.Companion.show(fragment.getChildFragmentManager(), bundle,
                                new ReturnHomeListener(fragment), null);
                    }
                    return;
                }
            case 11:
                {
                    // Kind 11, forgot username. It uses kind 0's code split, but any code other
                    // than 102, 103 and 105 shows the success dialog instead of an error.
                    ForgotUsernameFragment fragment = (ForgotUsernameFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    ForgotUsernameFragment.Companion companion = ForgotUsernameFragment.Companion;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            fragment.showSuccessDialog();
                        } else {
                            fragment.runWhenReady(new SupportActionCallback(fragment, event));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new DispatchClickListener(fragment, event, 14), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Kind 12, maintenance check. It first closes any chat dialog held in
                    // ChatSessionHelper, then closes this dialog only when the response says
                    // maintenance is over.
                    MaintenanceDialogFragment fragment = (MaintenanceDialogFragment) this.target;
                    MaintenanceResponse response = (MaintenanceResponse) o;
                    int i = MaintenanceDialogFragment.DEFAULT_STYLE;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    // Any exception while dismissing is swallowed. The static reference is cleared
                    // only if no exception was thrown before that line.
                    try {
                        Dialog dialog = ChatSessionHelper.currentDialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ChatSessionHelper.currentDialog = null;
                    } catch (Exception e) {}
                    // While under maintenance, this dialog stays open and the dismiss listener is
                    // not called.
                    if (!response.underMaintenance) {
                        fragment.dismissDialog();
                        MaintenanceDialogFragment.DismissListener dismissListener = fragment.dismissListener;
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13, menu. It stores the unread count and refreshes the inbox subtitle.
                    // No progress indicator is hidden here.
                    MenuFragment fragment = (MenuFragment) this.target;
                    Integer count = (Integer) o;
                    int i = MenuFragment.ZERO_INT;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    Preconditions.checkNotNullExpressionValue(count, "it");
                    fragment.unreadCount = count;
                    fragment.updateInboxSubtitle();
                    return;
                }
            case 14:
                {
                    // Kind 14, message detail. The emitted string is not read. fragment.action,
                    // set before the request, decides how the message is updated.
                    MessageFragment fragment = (MessageFragment) this.target;
                    String response = (String) o;
                    int i = MessageFragment.INITIAL_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    // This is a switch on a String, so a null action throws NullPointerException.
                    switch (fragment.action) {
                        // delete only shows the deleted text and leaves the message object as it
                        // was.
                        case "delete":
                            fragment.showMessage(fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel));
                            return;
                        // unsave and save both break out to the star toggle after the switch.
                        case "unsave":
                            break;
                        case "save":
                            break;
                        case "trash":
                            {
                                // The trash branch marks both the fragment and the message as
                                // trashed before showing the deleted text.
                                fragment.isTrashed = true;
                                MailboxMessage message = fragment.message;
                                if (message == null) {
                                    // A null message raises the uninitialized-property error named
                                    // message instead of updating anything.
                                    Preconditions.throwUninitializedPropertyAccessException("message");
                                    throw null;
                                }
                                message.trashed = true;
                                fragment.showMessage(fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel));
                                return;
                            }
                        case "trash_putback":
                            {
                                fragment.isTrashed = false;
                                MailboxMessage message = fragment.message;
                                if (message == null) {
                                    Preconditions.throwUninitializedPropertyAccessException("message");
                                    throw null;
                                }
                                message.trashed = false;
                                fragment.showMessage(fragment.getLocalizedString(R.string.Notification_Move_Success));
                                return;
                            }
                        // Any other action leaves the screen unchanged.
                        default:
                            return;
                    }
                    // Flips isStarred and copies the result to the message, so save and unsave
                    // both toggle rather than set. Example: isStarred false becomes true after
                    // either action.
                    boolean starred = fragment.isStarred ^= true;
                    MailboxMessage message = fragment.message;
                    if (message == null) {
                        Preconditions.throwUninitializedPropertyAccessException("message");
                        throw null;
                    }
                    message.starred = starred;
                    fragment.refreshMessage();
                    return;
                }
            case 15:
                {
                    // Kind 15, notification list. It uses the same action switch as kind 14, but
                    // delete, trash and put-back show dialogs with callbacks instead of inline
                    // text.
                    NotificationFragment fragment = (NotificationFragment) this.target;
                    String response = (String) o;
                    int i = NotificationFragment.DEFAULT_POSITION;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    switch (fragment.action) {
                        case "delete":
                            {
                                DialogHelper.DialogBuilder builder = DialogHelper.builder;
                                String localizedString = fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel);
                                FragmentActivity activity;
                                Preconditions.checkNotNull(activity = fragment.getActivity());
                                DialogHelper.DialogBuilder.show(builder, localizedString, activity, null, false, null,
                                        new DeleteCallback(fragment, 1), null, null, null, null, false, 0.0F, false, 0,
                                        false, 32724);
                                return;
                            }
                        case "unsave":
                            break;
                        case "save":
                            break;
                        case "trash":
                            {
                                DialogHelper.DialogBuilder builder = DialogHelper.builder;
                                String localizedString = fragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel);
                                FragmentActivity activity;
                                Preconditions.checkNotNull(activity = fragment.getActivity());
                                DialogHelper.DialogBuilder.show(builder, localizedString, activity, null, false, null,
                                        new ViewActionListener(fragment, 5), null, null, null, null, false, 0.0F, false, 0,
                                        false, 32724);
                                return;
                            }
                        case "trash_putback":
                            {
                                DialogHelper.DialogBuilder builder = DialogHelper.builder;
                                String localizedString = fragment.getLocalizedString(R.string.Notification_Move_Success);
                                FragmentActivity activity;
                                Preconditions.checkNotNull(activity = fragment.getActivity());
                                DialogHelper.DialogBuilder.show(builder, localizedString, activity, null, false, null,
                                        new PutBackCallback(fragment, 1), null, null, null, null, false, 0.0F, false, 0,
                                        false, 32724);
                                return;
                            }
                        default:
                            return;
                    }
                    // save and unsave clear the multi-selection and reload the current tab.
                    fragment.selectedItems.clear();
                    Integer selectedTab = fragment.selectedTab;
                    if (selectedTab == null) {
                        // An unset tab throws with the property name selectedNotificationType.
                        Preconditions.throwUninitializedPropertyAccessException("selectedNotificationType");
                        throw null;
                    }
                    fragment.updateTab(selectedTab);
                    return;
                }
            case 16:
                {
                    // Kind 16, change email. On true, it writes the normalized email into the
                    // session profile and notifies the listener. false only hides the progress
                    // dialog.
                    ChangeEmailDialog dialog = (ChangeEmailDialog) this.target;
                    Boolean success = (Boolean) o;
                    int i = ChangeEmailDialog.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(dialog, "this$0");
                    dialog.hideProgressDialog();
                    Preconditions.checkNotNullExpressionValue(success, "it");
                    if (success) {
                        SessionManager session = SessionManager.INSTANCE;
                        UserProfile userProfile = SessionManager.userProfile;
                        if (userProfile != null) {
                            FormField emailField = dialog.getNewEmailField();
                            // The profile takes the field's getValue through
                            // StringUtils.normalize. A missing field gives the text "null" before
                            // normalizing.
                            String email = StringUtils.normalize(String.valueOf(emailField != null ? emailField.getValue() : null));
                            Preconditions.checkNotNullParameter(email, "<set-?>");
                            userProfile.email = email;
                        }
                        ChangeEmailDialog.OnEmailSubmittedListener listener = dialog.getEmailListener();
                        if (listener != null) {
                            FormField emailField = dialog.getNewEmailField();
                            CharSequence sequence;
                            String email;
                            // The listener gets the field's getText instead, also normalized. A
                            // missing field or text passes null to normalize.
                            if (emailField != null && (sequence = emailField.getText()) != null) {
                                email = sequence.toString();
                            } else {
                                email = null;
                            }
                            listener.onEmailSubmitted(StringUtils.normalize(email), dialog);
                        }
                    }
                    return;
                }
            case 17:
                {
                    // Kind 17, change name. On true, it stores both names in the session profile
                    // and tells the listener.
                    ChangeNameFragment fragment = (ChangeNameFragment) this.target;
                    Boolean success = (Boolean) o;
                    int i = ChangeNameFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgressDialog();
                    Preconditions.checkNotNullExpressionValue(success, "it");
                    if (success) {
                        FormField firstNameField = fragment.firstNameField;
                        CharSequence sequence;
                        String firstName;
                        // Falls back to the name held before editing when the field or its text is
                        // missing.
                        if (firstNameField == null || (sequence = firstNameField.getText()) == null
                                || (firstName = sequence.toString()) == null) {
                            firstName = fragment.currentFirstName;
                        }
                        FormField lastNameField = fragment.lastNameField;
                        CharSequence sequence2;
                        String lastName;
                        if (lastNameField == null || (sequence2 = lastNameField.getText()) == null
                                || (lastName = sequence2.toString()) == null) {
                            lastName = fragment.currentLastName;
                        }
                        // The two profile fields are written separately, each only when
                        // SessionManager.userProfile is non-null.
                        SessionManager session = SessionManager.INSTANCE;
                        UserProfile userProfile = SessionManager.userProfile;
                        if (userProfile != null) {
                            Preconditions.checkNotNullParameter(firstName, "<set-?>");
                            userProfile.firstName = firstName;
                        }
                        UserProfile userProfile2 = SessionManager.userProfile;
                        if (userProfile2 != null) {
                            Preconditions.checkNotNullParameter(lastName, "<set-?>");
                            userProfile2.lastName = lastName;
                        }
                        ChangeNameFragment.OnNameChangedListener listener = fragment.getListener();
                        if (listener != null) {
                            // The listener receives the same first and last names that were
                            // written to the profile.
                            listener.onNameChanged(firstName, lastName, fragment);
                        }
                    }
                    return;
                }
            case 18:
                {
                    // Kind 18, security question. The emitted string is shown with a
                    // SecurityQuestionCallback, and nothing is shown when there is no activity.
                    SecurityQuestionDialog dialog = (SecurityQuestionDialog) this.target;
                    String message = (String) o;
                    int i = SecurityQuestionDialog.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(dialog, "this$0");
                    dialog.hideProgressDialog();
                    Preconditions.checkNotNullExpressionValue(message, "it");
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        DialogHelper.DialogBuilder.show(DialogHelper.builder, message, activity, null, false, null,
                                new SecurityQuestionCallback(dialog, 1), null, null, null, null, false, 0.0F, false, 0,
                                false, 32732);
                    }
                    return;
                }
            case 19:
                {
                    // Kind 19, preference save result. It uses kind 0's code split, and other
                    // codes show an error message inside the fragment.
                    PreferenceDetailFragment fragment = (PreferenceDetailFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = PreferenceDetailFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            String message = event.message;
                            // A failed IL-CX_082 request replaces the server message with a fixed
                            // text. Any other failure shows event.message as received.
                            fragment.showErrorMessage(Preconditions.areEqual(event.tag, "IL-CX_082")
                                    ? "Your notification preferences have not been updated. Please try again." : message);
                        } else {
                            // Code 105 defers a ReloadCallback through runWhenReady.
                            fragment.runWhenReady(new ReloadCallback(fragment));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new ErrorHandler(fragment, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 20:
                {
                    // Kind 20 uses the same fragment type as kind 19, but the value is the loaded
                    // preferences. They are stored on the fragment before bindPreferences runs.
                    PreferenceDetailFragment fragment = (PreferenceDetailFragment) this.target;
                    NotificationPrefs preferences = (NotificationPrefs) o;
                    int i = PreferenceDetailFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    fragment.preferences = preferences;
                    fragment.bindPreferences();
                    return;
                }
            case 21:
                {
                    // Kind 21, quiet hours. It replaces the contents of the shared time-zone list
                    // in FeatureFlags with the emitted list.
                    BaseFragment fragment = (QuietHoursFragment) this.target;
                    ArrayList list = (ArrayList) o;
                    int i = QuietHoursFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    FeatureFlags flags = FeatureFlags.instance;
                    ArrayList items = FeatureFlags.timeZones;
                    // The list is cleared and refilled in place rather than swapped. Code holding
                    // this same list object sees the new entries, and a null emission throws from
                    // addAll after the clear.
                    items.clear();
                    items.addAll(list);
                    return;
                }
            case 22:
                {
                    // Kind 22, outage report name and address. It follows the shared code split,
                    // with other codes going to the base error dialog.
                    NameAddressFragment fragment = (NameAddressFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = NameAddressFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            BaseFragment.showErrorDialog(fragment, event, false, 2, null);
                        } else {
                            // Code 105 defers a ReportOutageCallback through runWhenReady.
                            fragment.runWhenReady(new ReportOutageCallback(fragment));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new ViewActionListener(fragment, 15), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 23:
                {
                    // Kind 23, hazardous-conditions step of the outage report. It uses the same
                    // split as kind 22, with its own refresh and retry callbacks.
                    ReportOutageHazardousConditionsFragment fragment = (ReportOutageHazardousConditionsFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = ReportOutageHazardousConditionsFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            BaseFragment.showErrorDialog(fragment, event, false, 2, null);
                        } else {
                            fragment.runWhenReady(new ReportOutageRefreshCallback(fragment));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new RetryClickListener(fragment, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 24:
                {
                    // Kind 24, outage report service address. It uses the same split, plus a tag
                    // check that can disable submit.
                    ReportOutageServiceAddressFragment fragment = (ReportOutageServiceAddressFragment) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = ReportOutageServiceAddressFragment.DEFAULT_INDEX;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideProgress();
                    int type = event.code;
                    if (type != 102 && type != 103) {
                        if (type != 105) {
                            // A failed IL-CX_067 request also disables submit before the error
                            // dialog appears; other failed requests leave it as it was.
                            if (Preconditions.areEqual(event.tag, "IL-CX_067")) {
                                fragment.setSubmitEnabled(false);
                            }
                            BaseFragment.showErrorDialog(fragment, event, false, 2, null);
                        } else {
                            // Code 105 defers a RetryHandler through runWhenReady.
                            fragment.runWhenReady(new RetryHandler(fragment));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string,
                                    new NextButtonListener(fragment, 6), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 25:
                {
                    // Kind 25, payment profile creation. No progress is hidden here. Success loads
                    // the payment web page, and failure shows a fixed English error text.
                    PaymentMethodFragment fragment = (PaymentMethodFragment) this.target;
                    CreateUserResult result = (CreateUserResult) o;
                    int i = PaymentMethodFragment.INITIAL_STATE;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    if (result.isSuccess()) {
                        fragment.loadPaymentWebPage();
                    } else {
                        fragment.showError("Error occurred while creating profile.");
                    }
                    return;
                }
            case 26:
                {
                    // Kind 26 targets the PDF viewer activity itself. It hides the progress bar,
                    // then shows a dialog for code 104 and a plain snackbar for any other code.
                    PDFViewerActivity activity = (PDFViewerActivity) this.target;
                    ActionEvent event = (ActionEvent) o;
                    int i = PDFViewerActivity.REQUEST_CODE;
                    Preconditions.checkNotNullParameter(activity, "this$0");
                    // The progress bar comes from the activity's view cache and is hidden only if
                    // it is found.
                    View view = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (event.code == 104) {
                        // Code 104 shows event.message in a dialog whose listener is the billing
                        // dashboard ViewActionListener with selector 16.
                        DialogHelper.DialogBuilder.show(DialogHelper.builder, event.message, activity, null, false, null,
                                new app.billing.dashboard.ViewActionListener(activity, 16), null, null, null, null,
                                false, 0.0F, false, 0, false, 32732);
                    } else {
                        // Other codes show event.message as a snackbar with no action text or
                        // click handler.
                        AppSnackbar.AlertDialogShower.show(AppSnackbar.shower, activity, event.message, 0, null, null,
                                null, null, 0, 252);
                    }
                    return;
                }
            // Kinds 27 and 28 are handled by separate helpers.
            case 27:
                onSelectionResult(o);
                return;
            case 28:
                onFormRulesLoaded(o);
                return;
            // Every other kind, negatives and values above 28 included, runs onItemGroupLoaded. A
            // target that is not a ServiceAddressFragment fails on the cast there.
            default:
                onItemGroupLoaded(o);
                return;
        }
    }
}
