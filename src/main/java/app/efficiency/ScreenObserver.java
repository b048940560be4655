/*
 * Routes values emitted to an androidx lifecycle Observer into handlers for many different
 * screens. Each instance pairs an owner fragment with an integer kind, and onChanged switches on
 * that kind, casts the owner and the emitted value to the types that branch expects, and reacts.
 * Most branches first hide the owner's progress indicator. They then either store the value on the
 * owner and refresh its views, or treat it as an ActionEvent and choose a response from its code:
 * usually a retry snackbar for 102 or 103, restarted work or a no-connection dialog for 105, and
 * an error alert or dialog for anything else. Several error branches build the failure title
 * through the shared LanguageCache, loading that cache synchronously when it is empty. The
 * observer holds only its final kind and owner; all other state it reads or writes lives on the
 * owner or in shared singletons.
 */
package app.efficiency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.module.outage.model.AlertsData;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import resources.ResourceStrings;
import app.callbacks.ActionListener;
import bc.NotificationRetryCallback;
import app.profile2.ChangeEmailDialog;
import app.profile2.ChangeEmailRetryCallback;
import app.profile2.ChangeNameFragment;
import app.profile2.ChangeNameRetryCallback;
import app.profile2.ChangeNameRetryListener;
import app.profile2.SecurityQuestionDialog;
import app.profile2.SecurityQuestionRetryListener;
import cg.ActivityResult;
import tasks.LanguageLoadTask;
import app.billing.actions.DashboardFragment;
import app.alerts.model.ContactMethodItem;
import app.alerts.model.FeatureFlags;
import dynamicform.AdapterDelegates;
import dynamicform.SecurityQuestionDelegate;
import app.billing.dashboard.ViewActionListener;
import language.LanguageCache;
import app.notification.preference.PreferenceDetailFragment;
import app.notification.preference.PreferenceDetailFragment;
import app.notification.preference.PreferenceLoadTask;
import app.notification.preference.PreferenceRetryCallback;
import app.notification.preference.QuietHoursFragment;
import app.notification.preference.QuietHoursSaveListener;
import fi.AccountRegistrationData;
import forms.RegistrationForm;
import fi.FormsResponse;
import registration.RegistrationData;
import fi.RegistrationResult;
import app.profile.UserProfile;
import app.account.ui.RegistrationFormFragment;
import registration.RegistrationFragment;
import registration.RegistrationStepOneFragment;
import registration.ServiceAddressFragment;
import registration.ServiceDismissCallback;
import app.help.ForgotPasswordFragment;
import k6.GuestUserDismissCallback;
import k6.DetailDismissCallback;
import k6.NotificationDismissCallback;
import k6.SurveyDismissCallback;
import k6.TrackDismissCallback;
import app.model.SavedFormData;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import collections.CollectionUtils;
import app.ui.clicks.LoginHelpFragment;
import m7.PreferenceDismissCallback;
import app.clicks.ActionClickListener;
import app.ratedialog.DispatchClickListener;
import app.fonticon.FormField;
import app.dialogs.MaintenanceDialogFragment;
import app.dialogs.MaintenanceRetryCallback;
import app.dialogs.NoConnectionDialogFragment;
import app.service.TrackDetailFragment;
import app.service.TrackDetailsRefreshTask;
import app.service.SavedServiceRequestFragment;
import app.model.PhoneType;
import app.model.SecurityQuestion;
import app.menu.LegalClickListener;
import app.menu.MenuFragment;
import app.menu.MenuLoadTask;
import formatting.CurrencyFormatter;
import utils.AccountManager;
import app.util.DialogHelper.DialogBuilder;
import app.util.AppSnackbar;
import app.util.SessionManager;
import app.util.StringUtils;
import app.click.ClickDispatcher;
import fragments.FragmentListUtils;
import account.AccountSnapshot;
import account.AccountSummary;
import attachments.Attachment;
import app.messages.model.MailboxMessage;
import app.events.ActionEvent;
import app.evcharging.ChargingStationsFragment;
import app.evcharging.ElectricActionClickListener;
import app.evcharging.EvChargingFragment;
import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanStatus;
import app.dialogs.MessageFragment;
import app.notification.NotificationFragment;
import ug.NotificationLoadTask;
import chat.ChatSessionHelper;
import rating.RatingFragment;
import paymentmodel.AuthTokenInfo;
import vh.LoadState;
import app.util.Preconditions;
import app.click2.MaintenanceRetryListener;
import app.click2.ClickListFragment;
import app.observers2.BaseFragment;
import app.payment.ui.ChoosePaymentMethodFragment;
import app.payment.ui.PaymentMethodFragment;
import app.payment.ui.PaymentSessionFragment;
import logging.ErrorLogger;
import app.address2.GuestUserFragment;
import app.address2.GuestUserLoadTask;

/**
 * Observer shared by several fragments; {@code kind} selects which fragment's handler runs.
 */
public final class ScreenObserver implements Observer {

    /**
     * Chooses the branch of onChanged. Values 0 to 28 each have their own case, and any other
     * value falls into the default TrackDetailFragment branch. The kind must match both the
     * owner's class and the type of value the observed source emits, or the casts at the top of
     * the branch throw ClassCastException.
     */
    public final int kind;
    /**
     * Kept as Object and cast separately in every branch. The observer keeps a reference to this
     * owner for as long as the observer itself is kept, so the owner stays reachable while the
     * observer remains registered.
     */
    public final Object owner;

    /**
     * The constructor does no validation; a wrong pairing of fragment and kind only surfaces when
     * the first value arrives. Because the parameter is a Fragment, every owner the branches cast
     * to, including the dialog classes such as ChangeEmailDialog, must be a Fragment subclass.
     */
    public ScreenObserver(Fragment fragment, final int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    /**
     * Runs once per emitted value. The arrow-form switch has no fall-through, so exactly one
     * branch runs for each call. Branches that read fields of the value, such as an ActionEvent's
     * code, throw NullPointerException if a null value is emitted to them.
     */
    @Override
    public final void onChanged(final Object o) {
        switch (kind) {
            // Error handling for EfficiencySurveyFragment. It has three outcomes chosen by the
            // event code: 102 or 103 show a retry snackbar, 105 restarts work through startTask,
            // and every other code shows a failure alert. For example, code 104 reaches the alert,
            // and code 105 reaches SurveyActionCallback.
            case 0 -> {
                final EfficiencySurveyFragment efficiencySurveyFragment = (EfficiencySurveyFragment) this.owner;
                final ActionEvent errorEvent = (ActionEvent) o;
                final int defaultValue = EfficiencySurveyFragment.DEFAULT_VALUE;
                Preconditions.checkParameterIsNotNull(efficiencySurveyFragment, "this$0");
                // Hiding the progress indicator comes before the code check, so the spinner is
                // cleared on all three outcomes, including the snackbar path that shows nothing
                // when the fragment has no activity.
                efficiencySurveyFragment.hideProgress();
                final int errorCode = errorEvent.code;
                if (errorCode == 102 || errorCode == 103) {
                    final FragmentActivity activity = efficiencySurveyFragment.getActivity();
                    // A fragment that is no longer attached has no activity. In that case the
                    // retry snackbar is skipped, and the event's only visible effect is the hidden
                    // progress indicator.
                    if (activity != null) {
                        final AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                        final String message = errorEvent.message;
                        // The retry label is read straight from the application resources and is
                        // not passed through LanguageCache, unlike the failure title built in the
                        // alert branch below.
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // DispatchClickListener receives both the fragment and the failed event,
                        // so the retry action knows which failure it is repeating.
                        AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, retryLabel, new DispatchClickListener(efficiencySurveyFragment, errorEvent, 12), null, null, 0, 224);
                    }
                }
                else if (errorCode != 105) {
                    final AlertBuilder alertBuilder2 = new AlertBuilder();
                    // The untranslated resource text serves two roles. It is the fallback title,
                    // and it is also the key looked up in LanguageCache.cache a few lines below.
                    String title = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                    Preconditions.checkExpressionValueIsNotNull(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // Reads the stored language code and falls back to "EN" when none is stored.
                    // The code is used only when the cache has to be loaded.
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance = LanguageCache.instance;
                    // Loads the translations synchronously when the cache is still empty
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object translations = new ArrayList<>(1);
                        // The load runs on a fresh single-thread executor. Calling shutdown right
                        // after submit still lets the submitted task finish, and it allows the
                        // worker thread to end afterwards. future.get then blocks the thread
                        // running onChanged until the load completes or fails.
                        final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                        final Future future = singleThreadExecutor.submit(loadTask);
                        singleThreadExecutor.shutdown();
                        try {
                            translations = future.get();
                        }
                        catch (InterruptedException ex) {
                            ErrorLogger.log(ex);
                        }
                        catch (ExecutionException ex2) {
                            ErrorLogger.log(ex2);
                        }
                        final List loaded = (List) translations;
                    }
                    final LanguageCache instance2 = LanguageCache.instance;
                    // A missing or blank translation keeps the resource text. For example, if the
                    // cache has no entry for that key, get returns null, isBlank treats it as
                    // blank, and the title stays as read from resources.
                    final String translation = LanguageCache.cache.get(title);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        title = translation;
                    }
                    alertBuilder2.title = title;
                    // getContext is checked before its colour is read. A fragment without a
                    // context makes this check fail, so the alert path requires an attached
                    // fragment even though the snackbar path tolerates a detached one.
                    final Context context = efficiencySurveyFragment.getContext();
                    Preconditions.checkNotNull(context);
                    alertBuilder2.setColor(context.getColor(R.color.scm_failure_color));
                    alertBuilder2.setHeader(efficiencySurveyFragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder2, errorEvent.message, 0, 2);
                    final Bundle build = alertBuilder2.build();
                    // The alert is shown through the fragment's child fragment manager, so it is
                    // tied to this fragment. SurveyDismissCallback handles its dismissal.
                    AlertFactory.instance.showAlert(efficiencySurveyFragment.getChildFragmentManager(), build, new SurveyDismissCallback(), null);
                }
                else {
                    // For code 105 nothing is shown. A SurveyActionCallback carrying the failed
                    // event is handed to the fragment's startTask instead.
                    efficiencySurveyFragment.startTask(new SurveyActionCallback(efficiencySurveyFragment, errorEvent));
                }
            }
            // Same three-way handling as kind 0, applied to EfficiencyDetailFragment. The
            // differences are the retry listener (ActionClickListener with 18), the dismiss
            // callback (DetailDismissCallback) and the work restarted for code 105
            // (StatusCallback).
            case 1 -> {
                final EfficiencyDetailFragment efficiencyDetailFragment = (EfficiencyDetailFragment) this.owner;
                final ActionEvent errorEvent2 = (ActionEvent) o;
                final int defaultIndex = EfficiencyDetailFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(efficiencyDetailFragment, "this$0");
                efficiencyDetailFragment.hideProgress();
                final int errorCode2 = errorEvent2.code;
                // Codes 102 and 103 share the snackbar path. The snackbar appears only when the
                // fragment still has an activity to show it on.
                if (errorCode2 == 102 || errorCode2 == 103) {
                    final FragmentActivity activity2 = efficiencyDetailFragment.getActivity();
                    if (activity2 != null) {
                        final AppSnackbar.AlertDialogShower shower2 = AppSnackbar.shower;
                        final String message2 = errorEvent2.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower2, activity2, message2, -2, retryLabel, new ActionClickListener(efficiencyDetailFragment, errorEvent2, 18), null, null, 0, 224);
                    }
                }
                else if (errorCode2 != 105) {
                    final AlertBuilder alertBuilder3 = new AlertBuilder();
                    String title = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                    Preconditions.checkExpressionValueIsNotNull(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance4 = LanguageCache.instance;
                    // As in kind 0, an empty LanguageCache is filled synchronously before the
                    // lookup, which blocks this thread until the load task ends.
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask2 = new LanguageLoadTask(languageCode, 3);
                        Object translations2 = new ArrayList<>(1);
                        final ExecutorService singleThreadExecutor2 = Executors.newSingleThreadExecutor();
                        final Future future2 = singleThreadExecutor2.submit(loadTask2);
                        singleThreadExecutor2.shutdown();
                        try {
                            translations2 = future2.get();
                        }
                        catch (InterruptedException ex3) {
                            ErrorLogger.log(ex3);
                        }
                        catch (ExecutionException ex4) {
                            ErrorLogger.log(ex4);
                        }
                        final List loaded2 = (List) translations2;
                    }
                    final LanguageCache instance5 = LanguageCache.instance;
                    final String translation = LanguageCache.cache.get(title);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        title = translation;
                    }
                    alertBuilder3.title = title;
                    final Context context2 = efficiencyDetailFragment.getContext();
                    Preconditions.checkNotNull(context2);
                    alertBuilder3.setColor(context2.getColor(R.color.scm_failure_color));
                    alertBuilder3.setHeader(efficiencyDetailFragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder3, errorEvent2.message, 0, 2);
                    final Bundle build2 = alertBuilder3.build();
                    AlertFactory.instance.showAlert(efficiencyDetailFragment.getChildFragmentManager(), build2, new DetailDismissCallback(), null);
                }
                else {
                    // Code 105 hands a StatusCallback built from the fragment and the event to
                    // startTask, so no dialog is shown for that code.
                    efficiencyDetailFragment.startTask(new StatusCallback(efficiencyDetailFragment, errorEvent2));
                }
            }
            // Reacts to a Boolean from WaysToSaveDetailFragment. Only true has an effect, opening
            // a dialog with the selected-saving-tips text. False does nothing, and this branch
            // never hides a progress indicator.
            case 2 -> {
                final WaysToSaveDetailFragment settingsFragment = (WaysToSaveDetailFragment) this.owner;
                final Boolean b = (Boolean) o;
                final int defaultIndex = WaysToSaveDetailFragment.INITIAL_INDEX;
                Preconditions.checkParameterIsNotNull(settingsFragment, "this$0");
                Preconditions.checkExpressionValueIsNotNull(b, "it");
                // The Boolean is unboxed here. A null value fails at the preceding check or at
                // this unboxing, so the source must emit true or false.
                if (b) {
                    final DialogBuilder.Companion instance7 = DialogBuilder.instance;
                    final String localizedString = settingsFragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips);
                    final FragmentActivity activity3 = settingsFragment.getActivity();
                    Preconditions.checkNotNull(activity3);
                    // The activity is required, so the dialog cannot be shown from a detached
                    // fragment. EnrollClickListener is passed in the listener slot and receives
                    // the fragment, so the dialog's action goes back to this screen.
                    DialogBuilder.Companion.show(instance7, localizedString, activity3, null, false, null, new EnrollClickListener(settingsFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                }
            }
            // Delivers the charging-station list to ChargingStationsFragment. It hides the
            // progress indicator, stores the list and shows the child fragment, in that order.
            case 3 -> {
                final ChargingStationsFragment chargingStationsFragment = (ChargingStationsFragment) this.owner;
                final ArrayList list = (ArrayList) o;
                final int modeMap = ChargingStationsFragment.MODE_MAP;
                Preconditions.checkParameterIsNotNull(chargingStationsFragment, "this$0");
                chargingStationsFragment.hideProgress();
                Preconditions.checkExpressionValueIsNotNull(list, "it");
                // The emitted list object itself is stored, not a copy. Later changes made through
                // either reference are visible to both the fragment and whatever emitted the list.
                chargingStationsFragment.chargingStations = list;
                // showChildFragment runs after the assignment, so the child it shows can read the
                // new chargingStations.
                chargingStationsFragment.showChildFragment();
            }
            // Shows the emitted String from EvChargingFragment as the text of a dialog. The branch
            // does not hide a progress indicator and does not inspect the message.
            case 4 -> {
                final EvChargingFragment evChargingFragment = (EvChargingFragment) this.owner;
                final String message = (String) o;
                final int defaultIndex2 = EvChargingFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(evChargingFragment, "this$0");
                final DialogBuilder.Companion instance8 = DialogBuilder.instance;
                Preconditions.checkExpressionValueIsNotNull(message, "it");
                final FragmentActivity activity4 = evChargingFragment.getActivity();
                Preconditions.checkNotNull(activity4);
                // ElectricActionClickListener receives the fragment, so the dialog's action goes
                // back to this screen. The activity check above means a detached fragment cannot
                // reach this call.
                DialogBuilder.Companion.show(instance8, message, activity4, null, false, null, new ElectricActionClickListener(evChargingFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
            }
            // Handles the result of the rating flow in RatingFragment. It may open the app's store
            // listing, and then it always finishes the hosting activity.
            case 5 -> {
                final RatingFragment ratingFragment = (RatingFragment) this.owner;
                // The emitted value must be an ActivityResult; its resultCode decides whether the
                // store listing is opened.
                final ActivityResult activityResult = (ActivityResult) o;
                final Object companion = RatingFragment.ratingData;
                Preconditions.checkParameterIsNotNull(ratingFragment, "this$0");
                ratingFragment.hideProgress();
                // A good rating sends the user to the store page of the app
                if (activityResult.resultCode == 2 && ratingFragment.rating >= 4.0f) {
                    final Activity activity5 = ratingFragment.getActivity();
                    // The store URI is built from the hosting activity's package name, so the
                    // listing opened is the one for the running app.
                    final Uri uri = Uri.parse("market://details?id=" + ((activity5 != null) ? activity5.getPackageName() : null));
                    final Intent intent = new Intent("android.intent.action.VIEW", uri);
                    final Activity activity6 = ratingFragment.getActivity();
                    Preconditions.checkNotNull(activity6);
                    // The market URI is launched only when some installed activity can handle it,
                    // which avoids an ActivityNotFoundException from startActivity.
                    if (intent.resolveActivity(activity6.getPackageManager()) != null) {
                        ratingFragment.startActivity(intent);
                    }
                    else {
                        final Activity activity7 = ratingFragment.getActivity();
                        // This fallback targets the Play Store web page for the same package. It
                        // is used when nothing resolves the market URI, and it is also checked
                        // with resolveActivity before launch. If neither resolves, nothing is
                        // launched.
                        final Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + ((activity7 != null) ? activity7.getPackageName() : null));
                        final Intent intent2 = new Intent("android.intent.action.VIEW", uri2);
                        final Activity activity8 = ratingFragment.getActivity();
                        Preconditions.checkNotNull(activity8);
                        if (intent2.resolveActivity(activity8.getPackageManager()) != null) {
                            ratingFragment.startActivity(intent2);
                        }
                    }
                }
                // The activity is finished whatever the result, including low ratings. For
                // example, a rating of 3.5 with resultCode 2 skips the store and goes straight to
                // finish.
                final Activity activity9 = ratingFragment.getActivity();
                if (activity9 != null) {
                    activity9.finish();
                }
            }
            // Replaces ClickListFragment's items with the emitted list and asks the fragment to
            // redraw them.
            case 6 -> {
                final ClickListFragment clickListFragment = (ClickListFragment) this.owner;
                final ArrayList list2 = (ArrayList) o;
                final int pageIndex = ClickListFragment.PAGE_INDEX;
                Preconditions.checkParameterIsNotNull(clickListFragment, "this$0");
                clickListFragment.hideProgress();
                // Calling clear then addAll keeps the same items list object, so anything already
                // holding a reference to it sees the new contents. A null emission would throw
                // inside addAll after the list has already been cleared.
                clickListFragment.items.clear();
                clickListFragment.items.addAll(list2);
                clickListFragment.refreshItems();
            }
            // Same three-way error handling for GuestUserFragment. The retry goes through
            // ActionClickListener with 21, 105 restarts GuestUserLoadTask, and other codes show a
            // failure alert with GuestUserDismissCallback.
            case 7 -> {
                final GuestUserFragment guestUserFragment = (GuestUserFragment) this.owner;
                final ActionEvent errorEvent3 = (ActionEvent) o;
                final int defaultIndex3 = GuestUserFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(guestUserFragment, "this$0");
                guestUserFragment.hideProgress();
                final int errorCode3 = errorEvent3.code;
                if (errorCode3 == 102 || errorCode3 == 103) {
                    final FragmentActivity activity10 = guestUserFragment.getActivity();
                    if (activity10 != null) {
                        final AppSnackbar.AlertDialogShower shower3 = AppSnackbar.shower;
                        final String message3 = errorEvent3.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower3, activity10, message3, -2, retryLabel, new ActionClickListener(guestUserFragment, errorEvent3, 21), null, null, 0, 224);
                    }
                }
                else if (errorCode3 != 105) {
                    // When the failed request carried the tag GET_GUEST_USERS_TAG, an empty list
                    // replaces the guest users before the alert opens. Failures of other requests
                    // leave the current list in place.
                    if (Preconditions.areEqual(errorEvent3.tag, "GET_GUEST_USERS_TAG")) {
                        guestUserFragment.setGuestUsers(new ArrayList<>());
                    }
                    final AlertBuilder alertBuilder4 = new AlertBuilder();
                    String title = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                    Preconditions.checkExpressionValueIsNotNull(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance9 = LanguageCache.instance;
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask3 = new LanguageLoadTask(languageCode, 3);
                        Object translations3 = new ArrayList<>(1);
                        final ExecutorService singleThreadExecutor3 = Executors.newSingleThreadExecutor();
                        final Future future4 = singleThreadExecutor3.submit(loadTask3);
                        singleThreadExecutor3.shutdown();
                        try {
                            translations3 = future4.get();
                        }
                        catch (InterruptedException ex5) {
                            ErrorLogger.log(ex5);
                        }
                        catch (ExecutionException ex6) {
                            ErrorLogger.log(ex6);
                        }
                        final List loaded3 = (List) translations3;
                    }
                    final LanguageCache instance10 = LanguageCache.instance;
                    final String translation = LanguageCache.cache.get(title);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        title = translation;
                    }
                    alertBuilder4.title = title;
                    final Context context3 = guestUserFragment.getContext();
                    Preconditions.checkNotNull(context3);
                    alertBuilder4.setColor(context3.getColor(R.color.scm_failure_color));
                    alertBuilder4.setHeader(guestUserFragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder4, errorEvent3.message, 0, 2);
                    final Bundle build3 = alertBuilder4.build();
                    AlertFactory.instance.showAlert(guestUserFragment.getChildFragmentManager(), build3, new GuestUserDismissCallback(), null);
                }
                else {
                    guestUserFragment.startTask(new GuestUserLoadTask(guestUserFragment, errorEvent3));
                }
            }
            // Decides what the dashboard does with a payment-plan status. An eligible account goes
            // either to enrolment or to the existing plan, depending on whether a promise is
            // pending. Any other status opens a help dialog.
            case 8 -> {
                final DashboardFragment dashboardFragment = (DashboardFragment) this.owner;
                final PaymentPlanStatus paymentPlanStatus = (PaymentPlanStatus) o;
                final int tagId = DashboardFragment.TAG_ID;
                Preconditions.checkParameterIsNotNull(dashboardFragment, "this$0");
                dashboardFragment.hideProgress();
                // The status is stored before it is examined, so the enrolment step below reads
                // eligibility back from the fragment rather than from the emitted value.
                dashboardFragment.paymentPlanStatus = paymentPlanStatus;
                PaymentPlanEligibility paymentPlanEligibility;
                Boolean eligible;
                // Eligibility is null when the status is null or has no eligibility object. That
                // null, like a false value, leads to the help dialog.
                if (paymentPlanStatus != null && (paymentPlanEligibility = paymentPlanStatus.eligibility) != null) {
                    eligible = paymentPlanEligibility.eligible;
                }
                else {
                    eligible = null;
                }
                // With an eligible status but a detached fragment, nothing happens at all; the
                // help dialog is shown only when the account is not eligible.
                if (StringUtils.isTrue(eligible)) {
                    final FragmentActivity activity11 = dashboardFragment.getActivity();
                    if (activity11 != null) {
                        final AccountSnapshot selectedAccount = dashboardFragment.selectedAccount;
                        AccountSummary account;
                        Boolean promisePending;
                        if (selectedAccount != null && (account = selectedAccount.account) != null) {
                            promisePending = account.promisePending;
                        }
                        else {
                            promisePending = null;
                        }
                        // A missing selected account or a missing account summary counts as no
                        // pending promise. For example, with selectedAccount null and eligible
                        // true, the flow goes to ENROLL_PAYMENT_PLAN.
                        if (!StringUtils.isTrue(promisePending)) {
                            final Bundle bundle2 = new Bundle();
                            String rawJson = null;
                            final PaymentPlanStatus currentStatus = dashboardFragment.paymentPlanStatus;
                            if (currentStatus != null) {
                                final PaymentPlanEligibility currentEligibility = currentStatus.eligibility;
                                if (currentEligibility != null) {
                                    rawJson = currentEligibility.rawJson;
                                }
                            }
                            // The eligibility's rawJson is passed to the enrolment screen under
                            // com.pelnelio.scm.plan_detail. It can be null if the status or
                            // eligibility changed since it was stored.
                            bundle2.putString("com.pelnelio.scm.plan_detail", rawJson);
                            CurrencyFormatter.instance.navigate(activity11, "ENROLL_PAYMENT_PLAN", bundle2);
                        }
                        else {
                            // A pending promise opens BILLING_PAYMENT_PLAN with no arguments
                            // instead of starting enrolment.
                            CurrencyFormatter.instance.navigate(activity11, "BILLING_PAYMENT_PLAN", null);
                        }
                    }
                }
                else {
                    // The help text is chosen from two localized resources according to the result
                    // of comparing the two flavour literals. It is shown with the help-available
                    // title only if the fragment is still attached.
                    final String localizedString4 = !Preconditions.areEqual("flavor_main", "flavor_alt") ? dashboardFragment.getLocalizedString(R.string.ML_CGPaymentPlanHelp)
                            : dashboardFragment.getLocalizedString(R.string.ML_NipscoPaymentPlanHelp);
                    final FragmentActivity activity12 = dashboardFragment.getActivity();
                    if (activity12 != null) {
                        DialogBuilder.Companion.show(DialogBuilder.instance, localizedString4, activity12, dashboardFragment.getLocalizedString(R.string.ML_HelpAvailable), false, null, null, null, null, null, null, true, 0.0f, false, 0, false, 31736);
                    }
                }
            }
            // Forwards a ForgotPasswordFragment error to the shared BaseFragment.showError$default
            // handler after hiding progress. No codes are inspected here.
            case 9 -> {
                final ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) this.owner;
                final ActionEvent actionEvent = (ActionEvent) o;
                final ForgotPasswordFragment.Companion companion2 = ForgotPasswordFragment.companion;
                Preconditions.checkParameterIsNotNull(forgotPasswordFragment, "this$0");
                forgotPasswordFragment.hideProgress();
                Preconditions.checkExpressionValueIsNotNull(actionEvent, "error");
                BaseFragment.showError$default(forgotPasswordFragment, actionEvent, false, 2, null);
            }
            // Shows the login-help success dialog. Which argument holds the emitted string depends
            // on the fragment's helpType, and types other than 1, 2 and 3 only hide the progress
            // indicator.
            case 10 -> {
                final LoginHelpFragment loginHelpFragment = (LoginHelpFragment) this.owner;
                final String s10 = (String) o;
                final int initialType = LoginHelpFragment.initialType;
                Preconditions.checkParameterIsNotNull(loginHelpFragment, "this$0");
                loginHelpFragment.hideProgress();
                final int helpType = loginHelpFragment.helpType;
                if (helpType == 1 || helpType == 2) {
                    final FormField emailField = loginHelpFragment.emailField;
                    // For help types 1 and 2, the first argument is the entered email field value,
                    // or an empty string when the field is null. The emitted string becomes the
                    // second argument.
                    final String value = emailField != null ? emailField.getValue() : "";
                    Preconditions.checkExpressionValueIsNotNull(s10, "it");
                    loginHelpFragment.showSuccessDialog(value, s10);
                }
                // For help type 3, the emitted string becomes the first argument and the second is
                // empty. The two if statements cannot both match, because helpType is a single
                // value.
                if (loginHelpFragment.helpType == 3) {
                    Preconditions.checkExpressionValueIsNotNull(s10, "it");
                    loginHelpFragment.showSuccessDialog(s10, "");
                }
            }
            // Handles errors while MaintenanceDialogFragment is showing. Unlike most branches, it
            // first clears the loading dialog held in ChatSessionHelper.loadingDialog instead of
            // calling a hideProgress method.
            case 11 -> {
                final MaintenanceDialogFragment maintenanceDialogFragment = (MaintenanceDialogFragment) this.owner;
                final ActionEvent actionEvent2 = (ActionEvent) o;
                final int defaultStyle = MaintenanceDialogFragment.DEFAULT_STYLE;
                Preconditions.checkParameterIsNotNull(maintenanceDialogFragment, "this$0");
                // The dialog is dismissed only if it is showing, and the shared reference is
                // cleared in either case. Any exception raised while dismissing is ignored, so the
                // error handling below still runs.
                try {
                    final Dialog loadingDialog = ChatSessionHelper.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ChatSessionHelper.loadingDialog = null;
                }
                catch (Exception ex7) {}
                final int code = actionEvent2.code;
                if (code == 102 || code == 103) {
                    final AppSnackbar.AlertDialogShower shower4 = AppSnackbar.shower;
                    final FragmentActivity activity13 = maintenanceDialogFragment.getActivity();
                    // This snackbar path requires an activity and does not skip detached fragments
                    // the way other branches do. MaintenanceRetryListener receives the dialog
                    // fragment, so retry stays with it.
                    Preconditions.checkNotNull(activity13);
                    final String message4 = actionEvent2.message;
                    final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                    Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                    AppSnackbar.AlertDialogShower.show(shower4, activity13, message4, -2, retryLabel, new MaintenanceRetryListener(maintenanceDialogFragment, 6), null, null, 0, 224);
                }
                else if (code != 105) {
                    // A failure of the maintenance request itself, tagged GET_MAINTENANCE_TAG,
                    // closes the dialog and notifies dismissListener if one is set. No message is
                    // shown for it.
                    if (Preconditions.areEqual(actionEvent2.tag, "GET_MAINTENANCE_TAG")) {
                        maintenanceDialogFragment.dismissDialog();
                        final MaintenanceDialogFragment.DismissListener dismissListener = maintenanceDialogFragment.dismissListener;
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                    else {
                        // Any other failed request shows its message in a plain dialog on the
                        // activity and leaves the maintenance dialog open.
                        final DialogBuilder.Companion instance12 = DialogBuilder.instance;
                        final String message5 = actionEvent2.message;
                        final FragmentActivity activity14 = maintenanceDialogFragment.getActivity();
                        Preconditions.checkNotNull(activity14);
                        DialogBuilder.Companion.show(instance12, message5, activity14, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    }
                }
                else {
                    final FragmentActivity activity15 = maintenanceDialogFragment.getActivity();
                    if (activity15 != null) {
                        // For code 105, a NoConnectionDialogFragment is added to the activity's
                        // support fragment manager, not to a child manager. Its retry goes through
                        // MaintenanceRetryCallback, and it is skipped when the fragment has no
                        // activity.
                        final FragmentManager supportFragmentManager = activity15.getSupportFragmentManager();
                        Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "it.supportFragmentManager");
                        final MaintenanceRetryCallback retryListener = new MaintenanceRetryCallback(maintenanceDialogFragment);
                        final NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
                        noConnectionDialog.setArguments(new Bundle());
                        noConnectionDialog.retryListener = retryListener;
                        noConnectionDialog.show(supportFragmentManager, "NoConnectionDialogFragment");
                    }
                }
            }
            // MenuFragment error handling. 102 or 103 show a retry snackbar backed by
            // LegalClickListener, 105 restarts MenuLoadTask, and all other codes go to the shared
            // showError$default.
            case 12 -> {
                final MenuFragment menuFragment = (MenuFragment) this.owner;
                final ActionEvent actionEvent3 = (ActionEvent) o;
                final int defaultIndex = MenuFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(menuFragment, "this$0");
                menuFragment.hideProgress();
                final int code2 = actionEvent3.code;
                if (code2 == 102 || code2 == 103) {
                    final FragmentActivity activity16 = menuFragment.getActivity();
                    if (activity16 != null) {
                        final AppSnackbar.AlertDialogShower shower5 = AppSnackbar.shower;
                        final String message6 = actionEvent3.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower5, activity16, message6, -2, retryLabel, new LegalClickListener(menuFragment, 1), null, null, 0, 224);
                    }
                }
                else if (code2 != 105) {
                    BaseFragment.showError$default(menuFragment, actionEvent3, false, 2, null);
                }
                else {
                    // Code 105 reloads the menu by handing a new MenuLoadTask to startTask; no
                    // message is shown.
                    menuFragment.startTask(new MenuLoadTask(menuFragment));
                }
            }
            // Receives a file name and applies it to the first attachment of the message currently
            // shown in MessageFragment.
            case 13 -> {
                final MessageFragment messageFragment = (MessageFragment) this.owner;
                final String fileName = (String) o;
                final int defaultIndex4 = MessageFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(messageFragment, "this$0");
                messageFragment.hideProgress();
                // Only the first attachment is renamed. The value stays null when there is no
                // message, no attachment list, or an empty one, and firstOrNull covers the empty
                // case.
                Attachment attachment = null;
                final MailboxMessage message7 = messageFragment.message;
                if (message7 != null) {
                    final ArrayList<Attachment> attachments = message7.attachments;
                    if (attachments != null) {
                        attachment = CollectionUtils.firstOrNull(attachments);
                    }
                }
                if (attachment != null) {
                    Preconditions.checkExpressionValueIsNotNull(fileName, "it");
                    attachment.setFileName(fileName);
                }
                // The attachment view is refreshed even when no attachment was renamed, so it
                // redraws whenever a name arrives.
                messageFragment.refreshAttachments();
            }
            // NotificationFragment error handling. Unlike most branches, the retry callback also
            // gets the event tag and the activity, and the alert title comes from AccountManager
            // instead of the LanguageCache loading sequence.
            case 14 -> {
                final NotificationFragment notificationFragment = (NotificationFragment) this.owner;
                final ActionEvent actionEvent4 = (ActionEvent) o;
                final int defaultIndex5 = NotificationFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(notificationFragment, "this$0");
                notificationFragment.hideProgress();
                final int code3 = actionEvent4.code;
                if (code3 == 102 || code3 == 103) {
                    // The tag is read before the activity check and passed to
                    // NotificationRetryCallback, so the retry can tell which request failed.
                    final String tag = actionEvent4.tag;
                    final FragmentActivity activity17 = notificationFragment.getActivity();
                    if (activity17 != null) {
                        final AppSnackbar.AlertDialogShower shower6 = AppSnackbar.shower;
                        final String message8 = actionEvent4.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower6, activity17, message8, -2, retryLabel, new NotificationRetryCallback(tag, notificationFragment, activity17, 5), null, null, 0,
                                224);
                    }
                }
                else if (code3 != 105) {
                    final AlertBuilder alertBuilder5 = new AlertBuilder();
                    final AccountManager.AccountRepository instance13 = AccountManager.instance;
                    // Both the title and the header come from AccountManager.getResourceString, so
                    // this path never blocks on loading translations.
                    alertBuilder5.title = instance13.getResourceString(R.string.scm_failure);
                    final Context context5 = notificationFragment.getContext();
                    Preconditions.checkNotNull(context5);
                    alertBuilder5.setColor(context5.getColor(R.color.scm_failure_color));
                    alertBuilder5.setHeader(instance13.getResourceString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder5, actionEvent4.message, 0, 2);
                    final Bundle build4 = alertBuilder5.build();
                    AlertFactory.instance.showAlert(notificationFragment.getChildFragmentManager(), build4, new NotificationDismissCallback(), null);
                }
                else {
                    // Code 105 starts a NotificationLoadTask with the event and the fragment.
                    notificationFragment.startTask(new NotificationLoadTask(actionEvent4, notificationFragment));
                }
            }
            // ChangeEmailDialog errors. Other codes are shown inline through showErrorMessage
            // instead of an alert, and 105 opens a no-connection dialog whose retry goes through
            // ChangeEmailRetryCallback.
            case 15 -> {
                final ChangeEmailDialog changeEmailDialog = (ChangeEmailDialog) this.owner;
                final ActionEvent actionEvent5 = (ActionEvent) o;
                final int defaultStyleIndex = ChangeEmailDialog.DEFAULT_STYLE_INDEX;
                Preconditions.checkParameterIsNotNull(changeEmailDialog, "this$0");
                // Dialog owners use hideLoader instead of hideProgress; it runs before any outcome
                // is chosen.
                changeEmailDialog.hideLoader();
                final int code4 = actionEvent5.code;
                if (code4 == 102 || code4 == 103) {
                    final FragmentActivity activity18 = changeEmailDialog.getActivity();
                    if (activity18 != null) {
                        final AppSnackbar.AlertDialogShower shower7 = AppSnackbar.shower;
                        final String message9 = actionEvent5.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower7, activity18, message9, -2, retryLabel, new ViewActionListener(changeEmailDialog, 4), null, null, 0, 224);
                    }
                }
                else if (code4 != 105) {
                    changeEmailDialog.showErrorMessage(actionEvent5.message);
                }
                else {
                    // The no-connection dialog is attached to this dialog's child fragment
                    // manager, so it belongs to ChangeEmailDialog rather than to the activity.
                    final FragmentManager childFragmentManager5 = changeEmailDialog.getChildFragmentManager();
                    Preconditions.checkExpressionValueIsNotNull(childFragmentManager5, "childFragmentManager");
                    final ChangeEmailRetryCallback retryListener2 = new ChangeEmailRetryCallback(changeEmailDialog);
                    final NoConnectionDialogFragment noConnectionDialog2 = new NoConnectionDialogFragment();
                    noConnectionDialog2.setArguments(new Bundle());
                    noConnectionDialog2.retryListener = retryListener2;
                    noConnectionDialog2.show(childFragmentManager5, "NoConnectionDialogFragment");
                }
            }
            // ChangeNameFragment follows the same pattern as kind 15: a snackbar retry through
            // ChangeNameRetryListener, inline showErrorMessage for other codes, and a child
            // no-connection dialog with ChangeNameRetryCallback for 105.
            case 16 -> {
                final ChangeNameFragment changeNameFragment = (ChangeNameFragment) this.owner;
                final ActionEvent actionEvent6 = (ActionEvent) o;
                final int defaultStyleIndex2 = ChangeNameFragment.DEFAULT_STYLE_INDEX;
                Preconditions.checkParameterIsNotNull(changeNameFragment, "this$0");
                changeNameFragment.hideLoader();
                final int code5 = actionEvent6.code;
                if (code5 == 102 || code5 == 103) {
                    final FragmentActivity activity19 = changeNameFragment.getActivity();
                    if (activity19 != null) {
                        final AppSnackbar.AlertDialogShower shower8 = AppSnackbar.shower;
                        final String message10 = actionEvent6.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower8, activity19, message10, -2, retryLabel, new ChangeNameRetryListener(changeNameFragment, 1), null, null, 0, 224);
                    }
                }
                else if (code5 != 105) {
                    changeNameFragment.showErrorMessage(actionEvent6.message);
                }
                else {
                    final FragmentManager childFragmentManager6 = changeNameFragment.getChildFragmentManager();
                    Preconditions.checkExpressionValueIsNotNull(childFragmentManager6, "childFragmentManager");
                    final ChangeNameRetryCallback retryListener3 = new ChangeNameRetryCallback(changeNameFragment);
                    final NoConnectionDialogFragment noConnectionDialog3 = new NoConnectionDialogFragment();
                    noConnectionDialog3.setArguments(new Bundle());
                    noConnectionDialog3.retryListener = retryListener3;
                    noConnectionDialog3.show(childFragmentManager6, "NoConnectionDialogFragment");
                }
            }
            // SecurityQuestionDialog has no separate case for 105. Every code other than 102 and
            // 103, 105 included, shows the event message in a plain dialog when an activity is
            // available.
            case 17 -> {
                final SecurityQuestionDialog securityQuestionDialog = (SecurityQuestionDialog) this.owner;
                final ActionEvent actionEvent7 = (ActionEvent) o;
                final int defaultStyleIndex3 = SecurityQuestionDialog.DEFAULT_STYLE_INDEX;
                Preconditions.checkParameterIsNotNull(securityQuestionDialog, "this$0");
                securityQuestionDialog.hideLoader();
                final int code6 = actionEvent7.code;
                if (code6 == 102 || code6 == 103) {
                    final FragmentActivity activity20 = securityQuestionDialog.getActivity();
                    if (activity20 != null) {
                        final AppSnackbar.AlertDialogShower shower9 = AppSnackbar.shower;
                        final String message11 = actionEvent7.message;
                        final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower9, activity20, message11, -2, retryLabel, new SecurityQuestionRetryListener(securityQuestionDialog, 1), null, null, 0, 224);
                    }
                }
                else {
                    final FragmentActivity activity21 = securityQuestionDialog.getActivity();
                    if (activity21 != null) {
                        DialogBuilder.Companion.show(DialogBuilder.instance, actionEvent7.message, activity21, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    }
                }
            }
            // Rebuilds the three contact-method lists of PreferenceDetailFragment from the emitted
            // AlertsData, then notifies all four adapters and sets the channel switches.
            case 18 -> {
                final PreferenceDetailFragment preferenceDetailFragment = (PreferenceDetailFragment) this.owner;
                final AlertsData alertsData = (AlertsData) o;
                final int defaultIndex6 = PreferenceDetailFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(preferenceDetailFragment, "this$0");
                preferenceDetailFragment.hideProgress();
                // The emitted data is stored first, and the grouping below reads it back from the
                // fragment field.
                preferenceDetailFragment.alertsData = alertsData;
                // All four preference lists are cleared before anything is added, so a repeated
                // emission replaces the rows instead of adding duplicates.
                preferenceDetailFragment.emailPreferences.clear();
                preferenceDetailFragment.textPreferences.clear();
                preferenceDetailFragment.ivrPreferences.clear();
                preferenceDetailFragment.whatsAppPreferences.clear();
                // Subscriptions are grouped into these local lists by their type string. A type
                // other than Text, Email or VoiceCall is dropped.
                final ArrayList emailSubscriptions = new ArrayList<>(0);
                final ArrayList textSubscriptions = new ArrayList<>(0);
                final ArrayList ivrSubscriptions = new ArrayList<>(0);
                new ArrayList<>(0);
                final AlertsData alertsData2 = preferenceDetailFragment.alertsData;
                if (alertsData2 != null) {
                    final Iterable iterable = alertsData2.getSubscriptions();
                    if (iterable != null) {
                        // Sorts the subscriptions by their channel
                        for (final AlertsData.AlertSubscriptions alertSubscriptions : (Iterable<AlertsData.AlertSubscriptions>) iterable) {
                            final String type = alertSubscriptions.getType();
                            // The hash value narrows the candidates, and equals confirms the exact
                            // string, because different strings can share a hash code.
                            final int hashCode = type.hashCode();
                            if (hashCode == 2603341) {
                                if (type.equals("Text")) {
                                    textSubscriptions.add(alertSubscriptions);
                                }
                            }
                            else if (hashCode == 67066748) {
                                if (type.equals("Email")) {
                                    emailSubscriptions.add(alertSubscriptions);
                                }
                            }
                            else if (hashCode == 984417936) {
                                if (type.equals("VoiceCall")) {
                                    ivrSubscriptions.add(alertSubscriptions);
                                }
                            }
                        }
                    }
                }
                final FeatureFlags instance18 = FeatureFlags.instance;
                FeatureFlags.isAutoPayModule(preferenceDetailFragment.category);
                boolean emailEnabled;
                // With no email subscriptions, one placeholder row is added showing the value
                // StringUtils.mask returns for the signed-in user's email, or for null when no
                // profile exists, and the email switch stays off.
                if (emailSubscriptions.isEmpty()) {
                    final ArrayList<ContactMethodItem> emailPreferences = preferenceDetailFragment.emailPreferences;
                    final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_EmailAddress);
                    final SessionManager sessionManager = SessionManager.instance;
                    final UserProfile user = SessionManager.userProfile;
                    final String email = StringUtils.mask(user != null ? user.email : null);
                    emailPreferences.add(new ContactMethodItem(1, 1, label, email, null, false, false, 48));
                    emailEnabled = false;
                }
                else {
                    emailEnabled = false;
                    // Each email subscription adds a row with its contact passed through
                    // StringUtils.mask and its label. The switch is on when at least one row was
                    // added. For example, two subscriptions produce two rows and emailEnabled
                    // true.
                    for (final AlertsData.AlertSubscriptions subscription : (ArrayList<AlertsData.AlertSubscriptions>) emailSubscriptions) {
                        final ArrayList<ContactMethodItem> emailPreferences = preferenceDetailFragment.emailPreferences;
                        final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_EmailAddress);
                        final String contact = StringUtils.mask(subscription.getContact());
                        final String contactLabel = subscription.getLabel();
                        emailPreferences.add(new ContactMethodItem(1, 3, label, contact, contactLabel, false, false, 96));
                        emailEnabled = true;
                    }
                }
                final FeatureFlags instance19 = FeatureFlags.instance;
                FeatureFlags.isPaperlessModule(preferenceDetailFragment.category);
                boolean textEnabled;
                // Text and voice-call placeholder rows carry no contact value. In all three
                // channels, the first constructor argument matches the channel (1 email, 2 text, 3
                // voice), and the second is 1 for placeholders and 3 for subscribed rows.
                if (textSubscriptions.isEmpty()) {
                    final ArrayList<ContactMethodItem> textPreferences = preferenceDetailFragment.textPreferences;
                    final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_MobileNumber);
                    textPreferences.add(new ContactMethodItem(2, 1, label, null, null, false, false, 56));
                    textEnabled = false;
                }
                else {
                    textEnabled = false;
                    for (final AlertsData.AlertSubscriptions subscription : (ArrayList<AlertsData.AlertSubscriptions>) textSubscriptions) {
                        final ArrayList<ContactMethodItem> textPreferences = preferenceDetailFragment.textPreferences;
                        final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_MobileNumber);
                        final String contact = StringUtils.mask(subscription.getContact());
                        final String contactLabel = subscription.getLabel();
                        textPreferences.add(new ContactMethodItem(2, 3, label, contact, contactLabel, false, false, 96));
                        textEnabled = true;
                    }
                }
                final FeatureFlags instance20 = FeatureFlags.instance;
                FeatureFlags.isBudgetModule(preferenceDetailFragment.category);
                boolean ivrEnabled;
                if (ivrSubscriptions.isEmpty()) {
                    final ArrayList<ContactMethodItem> ivrPreferences = preferenceDetailFragment.ivrPreferences;
                    final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_MobileNumber);
                    ivrPreferences.add(new ContactMethodItem(3, 1, label, null, null, false, false, 56));
                    ivrEnabled = false;
                }
                else {
                    ivrEnabled = false;
                    for (final AlertsData.AlertSubscriptions subscription : (ArrayList<AlertsData.AlertSubscriptions>) ivrSubscriptions) {
                        final ArrayList<ContactMethodItem> ivrPreferences = preferenceDetailFragment.ivrPreferences;
                        final String label = preferenceDetailFragment.getLocalizedString(R.string.ML_MobileNumber);
                        final String contact = StringUtils.mask(subscription.getContact());
                        final String contactLabel = subscription.getLabel();
                        ivrPreferences.add(new ContactMethodItem(3, 3, label, contact, contactLabel, false, false, 96));
                        ivrEnabled = true;
                    }
                }
                final FeatureFlags instance21 = FeatureFlags.instance;
                FeatureFlags.isLegacyModule(preferenceDetailFragment.category);
                // Each adapter must be initialized before data arrives; a null adapter throws
                // through throwUninitialized and stops the branch before the switches are updated.
                final RecyclerView.Adapter emailAdapter = preferenceDetailFragment.emailPreferenceAdapter;
                if (emailAdapter == null) {
                    Preconditions.throwUninitialized("emailPreferenceAdapter");
                    throw null;
                }
                emailAdapter.notifyDataSetChanged();
                final RecyclerView.Adapter textAdapter = preferenceDetailFragment.textPreferenceAdapter;
                if (textAdapter == null) {
                    Preconditions.throwUninitialized("textPreferenceAdapter");
                    throw null;
                }
                textAdapter.notifyDataSetChanged();
                final RecyclerView.Adapter ivrAdapter = preferenceDetailFragment.ivrPreferenceAdapter;
                if (ivrAdapter == null) {
                    Preconditions.throwUninitialized("ivrPreferenceAdapter");
                    throw null;
                }
                ivrAdapter.notifyDataSetChanged();
                final RecyclerView.Adapter whatsAppAdapter = preferenceDetailFragment.whatsAppPreferenceAdapter;
                if (whatsAppAdapter == null) {
                    Preconditions.throwUninitialized("whatsAppPreferenceAdapter");
                    throw null;
                }
                whatsAppAdapter.notifyDataSetChanged();
                // The switches are looked up through getCachedView and skipped if absent. The
                // WhatsApp switch is always set off, and its list stays empty after the clear
                // above.
                final SCMSwitchButton emailSwitch = (SCMSwitchButton) preferenceDetailFragment.getCachedView(R.id.switchEmailNotification);
                if (emailSwitch != null) {
                    emailSwitch.setChecked(emailEnabled);
                }
                final SCMSwitchButton textSwitch = (SCMSwitchButton) preferenceDetailFragment.getCachedView(R.id.switchTextNotification);
                if (textSwitch != null) {
                    textSwitch.setChecked(textEnabled);
                }
                final SCMSwitchButton ivrSwitch = (SCMSwitchButton) preferenceDetailFragment.getCachedView(R.id.switchIVRNotification);
                if (ivrSwitch != null) {
                    ivrSwitch.setChecked(ivrEnabled);
                }
                final SCMSwitchButton whatsAppSwitch = (SCMSwitchButton) preferenceDetailFragment.getCachedView(R.id.switchWhatsAppNotification);
                if (whatsAppSwitch != null) {
                    whatsAppSwitch.setChecked(false);
                }
            }
            // Error handling for PreferenceDetailFragment. Even for 102 or 103, only an event
            // tagged GET_PREFERENCE gets the retry snackbar; other tags go to showError$default.
            case 19 -> {
                final PreferenceDetailFragment notificationPreferenceFragment = (PreferenceDetailFragment) this.owner;
                final ActionEvent actionEvent8 = (ActionEvent) o;
                final int defaultIndex7 = PreferenceDetailFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.hideProgress();
                final int code7 = actionEvent8.code;
                if (code7 == 102 || code7 == 103) {
                    final FragmentActivity activity22 = notificationPreferenceFragment.getActivity();
                    if (activity22 != null) {
                        // The tag check sits inside the activity check, so a detached fragment
                        // shows neither the snackbar nor the shared error.
                        if (!Preconditions.areEqual(actionEvent8.tag, "GET_PREFERENCE")) {
                            BaseFragment.showError$default(notificationPreferenceFragment, actionEvent8, false, 2, null);
                        }
                        else {
                            final AppSnackbar.AlertDialogShower shower10 = AppSnackbar.shower;
                            final String message13 = actionEvent8.message;
                            final String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkExpressionValueIsNotNull(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            AppSnackbar.AlertDialogShower.show(shower10, activity22, message13, -2, retryLabel, new PreferenceRetryCallback(notificationPreferenceFragment, 3), null, null, 0, 224);
                        }
                    }
                }
                else if (code7 != 105) {
                    final AlertBuilder alertBuilder6 = new AlertBuilder();
                    String title = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                    Preconditions.checkExpressionValueIsNotNull(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance22 = LanguageCache.instance;
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask4 = new LanguageLoadTask(languageCode, 3);
                        Object translations4 = new ArrayList<>(1);
                        final ExecutorService singleThreadExecutor4 = Executors.newSingleThreadExecutor();
                        final Future future5 = singleThreadExecutor4.submit(loadTask4);
                        singleThreadExecutor4.shutdown();
                        try {
                            translations4 = future5.get();
                        }
                        catch (InterruptedException ex8) {
                            ErrorLogger.log(ex8);
                        }
                        catch (ExecutionException ex9) {
                            ErrorLogger.log(ex9);
                        }
                        final List loaded4 = (List) translations4;
                    }
                    final LanguageCache instance23 = LanguageCache.instance;
                    final String translation = LanguageCache.cache.get(title);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        title = translation;
                    }
                    alertBuilder6.title = title;
                    final Context context6 = notificationPreferenceFragment.getContext();
                    Preconditions.checkNotNull(context6);
                    alertBuilder6.setColor(context6.getColor(R.color.scm_failure_color));
                    alertBuilder6.setHeader(notificationPreferenceFragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder6, actionEvent8.message, 0, 2);
                    final Bundle build5 = alertBuilder6.build();
                    AlertFactory.instance.showAlert(notificationPreferenceFragment.getChildFragmentManager(), build5, new PreferenceDismissCallback(), null);
                }
                else {
                    // Code 105 restarts PreferenceLoadTask for the fragment; other codes show the
                    // translated failure alert with PreferenceDismissCallback.
                    notificationPreferenceFragment.startTask(new PreferenceLoadTask(notificationPreferenceFragment));
                }
            }
            // Confirms a saved quiet-hours setting. True shows the success dialog, whose listener
            // QuietHoursSaveListener receives the fragment, and false only hides progress.
            case 20 -> {
                final QuietHoursFragment quietHoursFragment = (QuietHoursFragment) this.owner;
                final Boolean b2 = (Boolean) o;
                final int defaultIndex8 = QuietHoursFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(quietHoursFragment, "this$0");
                quietHoursFragment.hideProgress();
                Preconditions.checkExpressionValueIsNotNull(b2, "it");
                if (b2) {
                    final DialogBuilder.Companion instance25 = DialogBuilder.instance;
                    final String localizedString6 = quietHoursFragment.getLocalizedString(R.string.ML_Notif_Preference_Success);
                    final FragmentActivity activity23 = quietHoursFragment.getActivity();
                    Preconditions.checkNotNull(activity23);
                    DialogBuilder.Companion.show(instance25, localizedString6, activity23, null, false, null, new QuietHoursSaveListener(quietHoursFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                }
            }
            // Chooses the next step of PaymentMethodFragment from the load state: a failed state
            // calls submitPaymentDetails, and a successful one calls loadPaymentWebPage.
            case 21 -> {
                final PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this.owner;
                final LoadState loadState = (LoadState) o;
                final int initialState = PaymentMethodFragment.INITIAL_STATE;
                Preconditions.checkParameterIsNotNull(paymentMethodFragment, "this$0");
                paymentMethodFragment.hideProgress();
                if (!loadState.isSuccess()) {
                    paymentMethodFragment.submitPaymentDetails();
                }
                else {
                    paymentMethodFragment.loadPaymentWebPage();
                }
            }
            // After a payment auth token arrives, payments are reloaded only when the fragment's
            // paymentMode is 1. Other modes just hide progress.
            case 22 -> {
                final PaymentSessionFragment paymentSessionFragment = (PaymentSessionFragment) this.owner;
                final AuthTokenInfo authTokenInfo = (AuthTokenInfo) o;
                final int defaultState = PaymentSessionFragment.DEFAULT_STATE;
                Preconditions.checkParameterIsNotNull(paymentSessionFragment, "this$0");
                paymentSessionFragment.hideProgress();
                if (paymentSessionFragment.paymentMode == 1) {
                    paymentSessionFragment.reloadPayments();
                }
            }
            // Filters the payment methods shown by ChoosePaymentMethodFragment according to the
            // METHOD_VISIBILITY argument, which defaults to 3 when there are no arguments or no
            // such key.
            case 23 -> {
                final ChoosePaymentMethodFragment choosePaymentMethodFragment = (ChoosePaymentMethodFragment) this.owner;
                final List list3 = (List) o;
                final int noAction = ChoosePaymentMethodFragment.NO_ACTION;
                Preconditions.checkParameterIsNotNull(choosePaymentMethodFragment, "this$0");
                choosePaymentMethodFragment.hideProgress();
                // The existing list is cleared first and then refilled with the filtered result,
                // keeping the same list object for setupPaymentMethodList.
                choosePaymentMethodFragment.paymentMethodList.clear();
                final Bundle arguments4 = choosePaymentMethodFragment.getArguments();
                final int visibility = (arguments4 != null) ? arguments4.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3) : 3;
                final ArrayList list4;
                if (visibility != 1) {
                    if (visibility != 2) {
                        if (visibility != 3) {
                            // Any visibility other than 1, 2 or 3 leaves the list empty.
                            list4 = new ArrayList<Object>(0);
                        }
                        else {
                            // Bank accounts and cards that are not expired
                            Preconditions.checkExpressionValueIsNotNull(list3, "paymentMethods");
                            final ArrayList<Object> list5 = new ArrayList<Object>();
                            for (final Object next : list3) {
                                final AllPaymentMethodData allPaymentMethodData = (AllPaymentMethodData)next;
                                // Visibility 3 keeps every BANK method and CARD methods that are
                                // not expired. Expiry is checked only for cards. For example,
                                // [BANK, expired CARD, valid CARD] keeps BANK and the valid CARD.
                                if (Preconditions.areEqual(allPaymentMethodData.getPayyMethod(), "BANK") || (Preconditions.areEqual(allPaymentMethodData.getPayyMethod(), "CARD") && !allPaymentMethodData.isExpired())) {
                                    list5.add(next);
                                }
                            }
                            list4 = list5;
                        }
                    }
                    else {
                        Preconditions.checkExpressionValueIsNotNull(list3, "paymentMethods");
                        final ArrayList<Object> list6 = new ArrayList<Object>();
                        for (final Object next2 : list3) {
                            final AllPaymentMethodData allPaymentMethodData2 = (AllPaymentMethodData)next2;
                            // Visibility 2 keeps only CARD methods that are not expired; with the
                            // example above, only the valid CARD remains.
                            if (Preconditions.areEqual(allPaymentMethodData2.getPayyMethod(), "CARD") && !allPaymentMethodData2.isExpired()) {
                                list6.add(next2);
                            }
                        }
                        list4 = list6;
                    }
                }
                else {
                    Preconditions.checkExpressionValueIsNotNull(list3, "paymentMethods");
                    final ArrayList<Object> list7 = new ArrayList<Object>();
                    for (final Object next3 : list3) {
                        // Visibility 1 keeps only BANK methods, regardless of expiry; with the
                        // example above, only BANK remains.
                        if (Preconditions.areEqual(((AllPaymentMethodData)next3).getPayyMethod(), "BANK")) {
                            list7.add(next3);
                        }
                    }
                    list4 = list7;
                }
                choosePaymentMethodFragment.paymentMethodList.addAll(list4);
                choosePaymentMethodFragment.setupPaymentMethodList();
            }
            // Hands a RegistrationStepOneFragment error to the shared showError$default handler
            // after hiding progress, without inspecting its code.
            case 24 -> {
                final RegistrationStepOneFragment registrationStepOneFragment = (RegistrationStepOneFragment) this.owner;
                final ActionEvent actionEvent9 = (ActionEvent) o;
                final int initialValue = RegistrationStepOneFragment.INITIAL_VALUE;
                Preconditions.checkParameterIsNotNull(registrationStepOneFragment, "this$0");
                registrationStepOneFragment.hideProgress();
                Preconditions.checkExpressionValueIsNotNull(actionEvent9, "error");
                BaseFragment.showError$default(registrationStepOneFragment, actionEvent9, false, 2, null);
            }
            // Stores the registration result on the fragment's registration data when that exists,
            // then tells the listener to confirm. The listener is called even when there was no
            // data to update.
            case 25 -> {
                final ServiceAddressFragment serviceAddressFragment = (ServiceAddressFragment) this.owner;
                final RegistrationResult registrationResult = (RegistrationResult) o;
                final int defaultIndex9 = ServiceAddressFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(serviceAddressFragment, "this$0");
                serviceAddressFragment.hideProgress();
                final AccountRegistrationData registrationData = serviceAddressFragment.registrationData;
                if (registrationData != null) {
                    registrationData.result = registrationResult;
                }
                final ActionListener listener = serviceAddressFragment.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
            }
            // On a successful registration, shows a success alert. Its header is the translated
            // success text with "!", its message states that registration succeeded, and it names
            // the address the confirmation went to.
            case 26 -> {
                final RegistrationFragment registrationFragment = (RegistrationFragment) this.owner;
                final Boolean b3 = (Boolean) o;
                final int defaultIndex10 = RegistrationFragment.DEFAULT_INDEX;
                Preconditions.checkParameterIsNotNull(registrationFragment, "this$0");
                registrationFragment.hideProgress();
                Preconditions.checkExpressionValueIsNotNull(b3, "it");
                if (b3) {
                    final AlertBuilder alertBuilder7 = new AlertBuilder();
                    // The success text is both the fallback header and the key looked up in
                    // LanguageCache, which is loaded synchronously first when empty, as in the
                    // failure alerts.
                    String successText = ResourceStrings.getString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance26 = LanguageCache.instance;
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask5 = new LanguageLoadTask(languageCode, 3);
                        Object translations5 = new ArrayList<>(1);
                        final ExecutorService singleThreadExecutor5 = Executors.newSingleThreadExecutor();
                        final Future future6 = singleThreadExecutor5.submit(loadTask5);
                        singleThreadExecutor5.shutdown();
                        try {
                            translations5 = future6.get();
                        }
                        catch (InterruptedException ex10) {
                            ErrorLogger.log(ex10);
                        }
                        catch (ExecutionException ex11) {
                            ErrorLogger.log(ex11);
                        }
                        final List loaded5 = (List) translations5;
                    }
                    final LanguageCache instance27 = LanguageCache.instance;
                    final String translation = LanguageCache.cache.get(successText);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        successText = translation;
                    }
                    alertBuilder7.setHeader(successText + "!");
                    alertBuilder7.setMessage("You have successfully registered your account.");
                    final FormField emailField = registrationFragment.emailField;
                    // The confirmation line uses the email field value passed through
                    // StringUtils.mask, or the result of mask(null) when the field is missing.
                    AlertBuilder.applyMessage(alertBuilder7, "A confirmation has been sent to:\n" + StringUtils.mask(emailField != null ? emailField.getValue() : null), 0, 2);
                    alertBuilder7.addButton("Return Home");
                    final Bundle build6 = alertBuilder7.build();
                    // ServiceDismissCallback receives the registration fragment, so dismissing the
                    // alert, including through its Return Home button, goes back to this screen.
                    AlertFactory.instance.showAlert(registrationFragment.getChildFragmentManager(), build6, new ServiceDismissCallback(registrationFragment), null);
                }
            }
            // Loads the registration form definitions. It replaces the forms, supplies the
            // security-question and phone-type choices to their adapter delegates, updates the
            // stepper, applies preset values, and then updates the buttons.
            case 27 -> {
                final RegistrationFragment registrationFormFragment = (RegistrationFragment) this.owner;
                final FormsResponse formsResponse = (FormsResponse) o;
                final int defaultStep = RegistrationFragment.DEFAULT_STEP;
                Preconditions.checkParameterIsNotNull(registrationFormFragment, "this$0");
                registrationFormFragment.hideProgress();
                registrationFormFragment.registrationForms.clear();
                registrationFormFragment.registrationForms.addAll(formsResponse.forms);
                // Both lazy values are created by getValue here if not already. A null delegate or
                // a null list from the response fails its check before the list is assigned.
                final SecurityQuestionDelegate questionDelegate = (SecurityQuestionDelegate) registrationFormFragment.formAdapterLazy.getValue();
                final ArrayList<SecurityQuestion> securityQuestions = formsResponse.securityQuestions;
                Objects.requireNonNull(questionDelegate);
                Preconditions.checkParameterIsNotNull(securityQuestions, "<set-?>");
                questionDelegate.list = securityQuestions;
                final AdapterDelegates selectorDelegate = (AdapterDelegates) registrationFormFragment.selectorAdapterLazy.getValue();
                final ArrayList<PhoneType> phoneTypes = formsResponse.phoneTypes;
                Objects.requireNonNull(selectorDelegate);
                Preconditions.checkParameterIsNotNull(phoneTypes, "<set-?>");
                selectorDelegate.list = phoneTypes;
                // The stepper is updated before preset values are applied. updateButtons runs only
                // at the end, after every preset has been written.
                registrationFormFragment.updateStepper();
                // Applies the preselected values of checkboxes, disclaimers and radio groups
                for (final RegistrationForm formSection : registrationFormFragment.registrationForms) {
                    final ArrayList<RegistrationData> fields = formSection.fields;
                    if (fields != null) {
                        for (final RegistrationData registrationData2 : fields) {
                            final String type2 = registrationData2.type;
                            String typeName;
                            switch (type2.hashCode()) {
                                case -1184689342:
                                    // A disclaimer whose checked value equals "1", ignoring case,
                                    // gets "1" as its value under its own id. An unchecked
                                    // disclaimer is left unchanged.
                                    if (!type2.equals("disclaimerControl") || !app.util.StringUtils.equalsIgnoreCase(registrationData2.checked, "1", true)) {
                                        continue;
                                    }
                                    registrationData2.setValue(registrationData2.id, "1");
                                    continue;
                                case 99639:
                                    typeName = "dob";
                                    break;
                                case 5318500:
                                    {
                                        if (!type2.equals("radiogroup")) {
                                            continue;
                                        }
                                        // A radio group must have children, or the check throws.
                                        // Each checked child writes its selectedValue under its
                                        // own id, so when several are checked, the last one in
                                        // order is written last.
                                        final ArrayList<RegistrationData> children = registrationData2.children;
                                        Preconditions.checkNotNull(children);
                                        for (final RegistrationData registrationData3 : children) {
                                            if (app.util.StringUtils.equalsIgnoreCase(registrationData3.checked, "1", true)) {
                                                registrationData2.setValue(registrationData3.id, registrationData3.selectedValue);
                                            }
                                        }
                                        continue;
                                    }
                                case 100358090:
                                    typeName = "input";
                                    break;
                                case 102727412:
                                    typeName = "label";
                                    break;
                                case 1216985755:
                                    typeName = "password";
                                    break;
                                case 1536891843:
                                    // A checked checkbox is set the same way as a disclaimer.
                                    // Fields of any other type, including dob, input, label and
                                    // password, get no preset value in this loop.
                                    if (!type2.equals("checkbox") || !app.util.StringUtils.equalsIgnoreCase(registrationData2.checked, "1", true)) {
                                        continue;
                                    }
                                    registrationData2.setValue(registrationData2.id, "1");
                                    continue;
                                default:
                                    continue;
                            }
                            type2.equals(typeName);
                        }
                    }
                }
                registrationFormFragment.updateButtons();
            }
            // Opens a saved service request. It builds form arguments from the saved form name and
            // data plus the current search text, and navigates to one of two dynamic-form modules.
            case 28 -> {
                final SavedServiceRequestFragment savedServiceRequestFragment = (SavedServiceRequestFragment) this.owner;
                final SavedFormData savedFormData = (SavedFormData) o;
                final int defaultStyle2 = SavedServiceRequestFragment.DEFAULT_STYLE;
                Preconditions.checkParameterIsNotNull(savedServiceRequestFragment, "this$0");
                savedServiceRequestFragment.hideProgress();
                // The search text is read from the edtSearch view through findCachedViewById. That
                // view must be present for the cast and getText call to succeed.
                final Bundle build7 = GarvaVioActivity.Companion.build(GarvaVioActivity.DEFAULT_MODE, savedFormData.getFormName(), savedFormData.getFormData(), false,
                        String.valueOf(((SCMEditText) savedServiceRequestFragment.findCachedViewById(R.id.edtSearch)).getText()), 0, null, 0, null, 244);
                // A callFor of 1 opens DYNAMIC_FORM_SERVICE; any other value opens
                // DYNAMIC_FORM_CONNECT_ME.
                final String moduleId = savedServiceRequestFragment.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
                final CurrencyFormatter currencyFormatter = CurrencyFormatter.instance;
                final Context context7 = savedServiceRequestFragment.getContext();
                Preconditions.checkNotNull(context7);
                currencyFormatter.navigate(context7, moduleId, build7);
            }
            // Any kind not matched above lands here and is treated as TrackDetailFragment. A new
            // kind needs its own case, or its owner will be cast to TrackDetailFragment and fail.
            default -> {
                final TrackDetailFragment trackDetailFragment = (TrackDetailFragment) this.owner;
                final ActionEvent actionEvent10 = (ActionEvent) o;
                final int defaultValue2 = TrackDetailFragment.DEFAULT_VALUE;
                Preconditions.checkParameterIsNotNull(trackDetailFragment, "this$0");
                trackDetailFragment.hideProgress();
                final int integer = actionEvent10.code;
                if (integer == 102 || integer == 103) {
                    final FragmentActivity activity24 = trackDetailFragment.getActivity();
                    if (activity24 != null) {
                        // The retry snackbar here gets its label from FragmentListUtils.getString
                        // and uses a ClickDispatcher with the fragment, the event and 29.
                        AppSnackbar.AlertDialogShower.show(AppSnackbar.shower, activity24, actionEvent10.message, -2,
                                FragmentListUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                                new ClickDispatcher(trackDetailFragment, actionEvent10, 29), null, null, 0, 224);
                    }
                }
                else if (integer != 105) {
                    final AlertBuilder alertBuilder8 = new AlertBuilder();
                    String title = ResourceStrings.getString(R.string.scm_failure, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    final LanguageCache instance29 = LanguageCache.instance;
                    if (LanguageCache.cache.isEmpty()) {
                        final LanguageLoadTask loadTask6 = new LanguageLoadTask(languageCode, 3);
                        Object translations6 = new ArrayList<>(1);
                        final ExecutorService singleThreadExecutor6 = Executors.newSingleThreadExecutor();
                        final Future future8 = singleThreadExecutor6.submit(loadTask6);
                        singleThreadExecutor6.shutdown();
                        try {
                            translations6 = future8.get();
                        }
                        catch (InterruptedException ex12) {
                            ErrorLogger.log(ex12);
                        }
                        catch (ExecutionException ex13) {
                            ErrorLogger.log(ex13);
                        }
                        final List loaded6 = (List) translations6;
                    }
                    final LanguageCache instance30 = LanguageCache.instance;
                    final String translation = LanguageCache.cache.get(title);
                    if (!StringUtils.isBlank(translation)) {
                        Preconditions.checkNotNull(translation);
                        title = translation;
                    }
                    // The title is set through setTitle rather than the field, and the colour
                    // comes from requireContext, which fails on a detached fragment instead of
                    // returning null.
                    alertBuilder8.setTitle(title);
                    alertBuilder8.setColor(trackDetailFragment.requireContext().getColor(R.color.scm_failure_color));
                    alertBuilder8.setHeader(trackDetailFragment.getLocalizedString(R.string.ML_FAILURE));
                    AlertBuilder.applyMessage(alertBuilder8, actionEvent10.message, 0, 2);
                    final Bundle build8 = alertBuilder8.build();
                    AlertFactory.instance.showAlert(trackDetailFragment.getChildFragmentManager(), build8, new TrackDismissCallback(), null);
                }
                else {
                    // Code 105 refreshes track details by starting TrackDetailsRefreshTask with
                    // the failed event; other codes show the alert with TrackDismissCallback.
                    trackDetailFragment.startTask(new TrackDetailsRefreshTask(trackDetailFragment, actionEvent10));
                }
            }
        }
    }
}
