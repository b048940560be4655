/*
 * Routes each value the observer receives to one handler branch, chosen by the caseId fixed at
 * construction, and applies it to target, the screen object (a fragment, dialog, activity or view
 * holder) that the branch casts and updates. Most branches first call hideProgress on that screen.
 * They then either store the emitted data and refresh views, or route an ActionEvent by its code:
 * 102 or 103 opens a retry snackbar, 105 posts a retry action or opens a no-connection dialog, and
 * any other code shows an error dialog or alert. The creator must pair caseId with a target of the
 * matching type, and the source must emit the value type that branch expects; a mismatch throws
 * ClassCastException only when a value arrives. Several failure branches share a step that, when
 * the translation cache is empty, blocks until a language load finishes before building the alert
 * title.
 */
package app.observers;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionListener;
import app.billing4.SupportClickAction;
import app.billing4.UsageClickAction;
import app.address.AddressSearchFragment;
import addresssearch.AddressSelectionListener;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.observers2.BaseFragment;
import app.billing.review.PaymentClickListener;
import app.ratedialog.DispatchClickListener;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.AlertsData;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import app.success.ConfirmationFragment;
import app.dialogs.NoConnectionDialogFragment;
import app.account.ui.DynamicFormFragment;
import energysaving.Efficiency;
import efficiencydata.AssistanceData;
import efficiencydata.Choice;
import energysaving.EfficiencyItem;
import efficiencydata.LikeStatus;
import energysaving.NamedValue;
import energysaving.NeighbourReport;
import efficiencydata.Option;
import app.efficiency.AnnualGoalFragment;
import app.efficiency.DREventListFragment;
import energyefficiency.DREventRetryAction;
import app.efficiency.EfficiencyDetailFragment;
import app.efficiency.EfficiencyRankCallback;
import app.efficiency.EfficiencyRankFragment;
import app.efficiency.EfficiencyRecommendationFragment;
import app.efficiency.EfficiencySurveyFragment;
import app.efficiency.EnergyAssistanceFragment;
import app.efficiency.MyApplicationAdapter;
import app.efficiency.EfficiencyErrorCallback;
import app.efficiency.MyApplicationFragment;
import app.efficiency.MyApplicationsListener;
import app.efficiency.SurveyStateListener;
import app.efficiency.WaysToSaveDetailFragment;
import app.efficiency.WaysToSaveFragment;
import app.evcharging.ChargingStationsFragment;
import app.evcharging.EvChargingFragment;
import app.evcharging.StationSelectionHandler;
import app.events.ActionEvent;
import app.help.ForgotUsernameFragment;
import tasks.LanguageLoadTask;
import app.clicks.ActionClickListener;
import language.LanguageCache;
import messageitems.MessageItems;
import myhome.MyHomeReportFragment;
import myhome.ReportType;
import messages.NotificationMessage;
import notificationmodel.MessagesResponse;
import app.notification.NotificationFragment;
import app.outage.report.NameAddressFragment;
import app.outage.report.OutageReportFragment;
import outage.OutageRetryAction;
import app.outage.report.ReportOutageHazardousConditionsFragment;
import app.outage.report.ReportOutageServiceAddressFragment;
import outage.OutageMapFragment;
import app.payment.ui.ChoosePaymentMethodFragment;
import app.payment.ui.PaymentMethodFragment;
import app.payment.ui.RetryActionCallback;
import pdfviewer.PdfLoadResult;
import app.notification.preference.ErrorHandler;
import app.notification.preference.PreferenceDetailFragment;
import registration.RegistrationFragment;
import prefs.AppPreferences;
import app.util.AppSnackbar;
import app.util.DialogHelper;
import app.util.StringUtils;
import app.ui.clicks.ViewActionListener;
import reporting.ReportOutageViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// The top-level dispatcher that switch-cases on `caseId` and runs the per-site inline observer.
public final class DispatchObserver implements Observer {

    /**
     * Selects the branch in onChanged. Values 0 to 28 have their own case; any other value,
     * negative ones included, falls to the default branch and so to onSuccessChanged.
     */
    public final int caseId;
    /**
     * The screen object each branch casts to its own type. For example, caseId 17 needs a
     * NotificationFragment and caseId 26 a PDFViewerActivity. Nothing checks the type here, so a
     * wrong pairing fails only when the first value arrives.
     */
    public final Object target;

    /**
     * Takes target first and caseId second and stores both without validation. The pair is fixed
     * for the life of this observer, so one instance always drives the same branch.
     */
    public DispatchObserver(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Each branch casts value to the type its source emits, handles it and returns; no branch
     * falls through into the next. Branches that unbox a Boolean or read fields of value throw
     * NullPointerException when value is null.
     */
    @Override
    public final void onChanged(Object value) {
        switch (caseId) {
            case 0: {
                // Case 0 handles an ActionEvent for the change-password dialog. The progress
                // indicator is hidden before any routing, so it is cleared on every outcome.
                ChangePasswordDialog dialog = (ChangePasswordDialog) target;
                ActionEvent event = (ActionEvent) value;
                dialog.hideProgress();
                int code = event.code;
                // The check order matters. Codes 102 and 103 skip this block and reach the retry
                // snackbar below. Code 105 opens the no-connection dialog, and every other code
                // shows the event message inline through showError.
                if (code != 102 && code != 103) {
                    if (code == 105) {
                        FragmentManager childFragmentManager = dialog.getChildFragmentManager();
                        NoConnectionRetryAction noConnectionRetryAction = new NoConnectionRetryAction(event, dialog);
                        NoConnectionDialogFragment fragment = new NoConnectionDialogFragment();
                        // The dialog gets an empty argument bundle. Its retryListener field is set
                        // directly before show, so a retry runs the NoConnectionRetryAction built
                        // from this event and this dialog.
                        fragment.setArguments(new Bundle());
                        fragment.retryListener = noConnectionRetryAction;
                        fragment.show(childFragmentManager, "NoConnectionDialogFragment");
                        return;
                    }
                    dialog.showError(event.message);
                    return;
                }
                // The snackbar needs a host activity. When the dialog is detached, getActivity
                // returns null and the branch ends with nothing shown, although the progress
                // indicator is already hidden.
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new DeliveryRetryListener(dialog, 1), null, null, 0, 224);
                    return;
                }
                return;
            }
            case 1: {
                // Case 1 receives the full list of report items for the home report screen and
                // keeps a filtered subset for display.
                MyHomeReportFragment fragment = (MyHomeReportFragment) target;
                ArrayList items = (ArrayList) value;
                fragment.hideProgress();
                // wayItems is replaced by the emitted list, and detailItems is cleared first so
                // entries from an earlier emission do not survive into this one.
                fragment.wayItems = items;
                fragment.detailItems.clear();
                // Keeps at most two items, in list order. For POWER they are items whose service
                // type contains "e"; for any other type, items whose service type contains "w".
                // The loop stops as soon as two are kept. With service types ["w", "e", "we", "e"]
                // and POWER selected, indices 1 and 2 are kept and index 3 is never examined.
                if (fragment.selectedType == ReportType.POWER) {
                    int size = fragment.wayItems.size();
                    int i = 0;
                    while (i < size && fragment.detailItems.size() != 2) {
                        // The false argument means ignoreCase is off, so the match is case
                        // sensitive and "E" does not match "e".
                        if (kotlin.text.StringsKt.contains(fragment.wayItems.get(i).getServiceType(), "e", false)) {
                            fragment.detailItems.add(fragment.wayItems.get(i));
                        }
                        i++;
                    }
                } else {
                    int size = fragment.wayItems.size();
                    int i = 0;
                    while (i < size && fragment.detailItems.size() != 2) {
                        if (kotlin.text.StringsKt.contains(fragment.wayItems.get(i).getServiceType(), "w", false)) {
                            fragment.detailItems.add(fragment.wayItems.get(i));
                        }
                        i++;
                    }
                }
                // The adapter is built only after filtering, so it always sees the final list of
                // at most two entries.
                fragment.setupAdapter();
                return;
            }
            case 2: {
                // Case 2 receives a raw JSON string answering a change to the annual goal list.
                AnnualGoalFragment fragment = (AnnualGoalFragment) target;
                String json = (String) value;
                fragment.hideProgress();
                json.JsonObject jsonObj = new json.JsonObject(json);
                // A missing Status field reads as 0 and takes the failure branch. Only the exact
                // value 1 counts as success.
                if (jsonObj.optInt("Status", 0) == 1) {
                    ArrayList<EfficiencyItem> arrayList = fragment.items;
                    // items may be null, in which case nothing is removed. Otherwise the currently
                    // selected item is removed by equality. refresh then runs in both cases,
                    // before the message dialog opens.
                    if (arrayList != null) {
                        EfficiencyItem efficiencyItem = fragment.selected;
                        arrayList.remove(efficiencyItem);
                    }
                    fragment.refresh();
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    // A missing Message field yields an empty string, so the dialog still opens,
                    // only with no text. The failure branch below shows the same dialog without
                    // changing the list.
                    String message = jsonObj.optString("Message", "");
                    FragmentActivity activity = fragment.getActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                } else {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String message = jsonObj.optString("Message", "");
                    FragmentActivity activity = fragment.getActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                }
                return;
            }
            case 3: {
                // Case 3 routes an ActionEvent for the demand-response event list. It has the same
                // three-way split on code as case 0, but code 105 posts an action instead of
                // opening a dialog.
                DREventListFragment fragment = (DREventListFragment) target;
                ActionEvent event = (ActionEvent) value;
                fragment.hideProgress();
                int code = event.code;
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        // Only the GETDRDATA action gets the simple dialog, with
                        // UsageClickAction.MESSAGE_ACTION as its click action. Any other action
                        // with a non-retry code builds the failure alert below.
                        if (Objects.equals(event.action, "GETDRDATA")) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                DialogHelper.DialogBuilder.show(DialogHelper.dialogBuilder, event.message, activity, null, false, null, UsageClickAction.MESSAGE_ACTION, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                            }
                        } else {
                            // Builds a failure alert with a localized title, a failure colour, a
                            // localized button label and the event message as its content. It is
                            // shown on the fragment's child fragment manager.
                            AlertBuilder alertBuilder = new AlertBuilder();
                            String title = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                            // Load the translations synchronously when the cache is still empty
                            if (LanguageCache.translations.isEmpty()) {
                                // A new LanguageLoadTask is created for the stored language code,
                                // with "EN" as the preference fallback. It runs only when the
                                // translation map is still empty, so later failures skip this
                                // step.
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object loaded = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                // shutdown right after submit does not cancel the submitted task;
                                // the executor finishes it and then lets its thread end.
                                // future.get then blocks the calling thread until the task
                                // completes or fails.
                                Future future = service.submit(task);
                                service.shutdown();
                                // On interruption or task failure the exception goes to ErrorLogger.log
                                // and the alert is still built; the lookup below then runs against
                                // whatever the cache holds.
                                try {
                                    loaded = future.get();
                                } catch (InterruptedException e) {
                                    logging.ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    logging.ErrorLogger.log(e);
                                }
                                List languageEntries = (List) loaded;
                            }
                            // The translation map is keyed by the resource text of the title. A
                            // null or empty lookup keeps that resource text, and a non-empty entry
                            // replaces it.
                            String translated = LanguageCache.translations.get(title);
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                title = translated;
                            }
                            alertBuilder.title = title;
                            Context context = fragment.getContext();
                            // The colour is read through the fragment's own context, so this path
                            // needs the fragment to still be attached when the event arrives.
                            alertBuilder.setColor(context.getColor(R.color.scm_failure_color));
                            alertBuilder.setButtonText(fragment.getLocalizedString(R.string.ML_FAILURE));
                            AlertBuilder.setContent(alertBuilder, event.message, 0, 2);
                            Bundle build = alertBuilder.build();
                            // The alert is passed a no-op lambda as its callback, so nothing extra
                            // runs through it when the alert is handled.
                            AlertFactory.INSTANCE.show(fragment.getChildFragmentManager(), build, () -> { }, null);
                        }
                    } else {
                        // For code 105 the retry is posted through the fragment with a
                        // DREventRetryAction carrying the event, instead of a dialog being shown
                        // here.
                        fragment.postAction(new DREventRetryAction(fragment, event));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // For codes 102 and 103 the snackbar's retry button runs a
                        // DispatchClickListener built from the fragment and the event. As in case
                        // 0, nothing appears without an activity.
                        AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new DispatchClickListener(fragment, event, 11), null, null, 0, 224);
                    }
                }
                return;
            }
            case 4: {
                // Case 4 receives the user's application list and rebuilds the RecyclerView
                // adapter around it.
                MyApplicationFragment fragment = (MyApplicationFragment) target;
                ArrayList list = (ArrayList) value;
                fragment.hideProgress();
                // The old list object is cleared before the field is pointed at the emitted list.
                // An empty old list skips the clear.
                if (fragment.applications.size() > 0) {
                    fragment.applications.clear();
                }
                fragment.applications = list;
                RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvMyApplicationList);
                Context context = ((RecyclerView) fragment.getCachedView(R.id.rcvMyApplicationList)).getContext();
                ArrayList<Efficiency> applications = fragment.applications;
                EfficiencyErrorCallback clickListener = new EfficiencyErrorCallback(fragment);
                MyApplicationsListener applicationsListener = new MyApplicationsListener(fragment);
                // A new adapter is created on every emission, with both listeners bound to this
                // fragment. It is not a notify on an existing adapter, so any scroll state held by
                // the old adapter is lost.
                recyclerView.setAdapter(new MyApplicationAdapter(context, applications, applicationsListener, clickListener));
                return;
            }
            case 5: {
                // Case 5 mirrors case 3 for the efficiency rank screen. GetEfficiencyRank is the
                // action that gets the simple dialog, with SupportClickAction.HELP_ACTION. Code
                // 105 posts an EfficiencyRankCallback, and codes 102 and 103 use an
                // ActionClickListener for retry.
                EfficiencyRankFragment fragment = (EfficiencyRankFragment) target;
                ActionEvent event = (ActionEvent) value;
                fragment.hideProgress();
                int code = event.code;
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (Objects.equals(event.action, "GetEfficiencyRank")) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                DialogHelper.DialogBuilder.show(DialogHelper.dialogBuilder, event.message, activity, null, false, null, SupportClickAction.HELP_ACTION, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                            }
                        } else {
                            AlertBuilder alertBuilder = new AlertBuilder();
                            String title = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                            // Load the translations synchronously when the cache is still empty
                            if (LanguageCache.translations.isEmpty()) {
                                // The same blocking language load as in case 3 runs here, and only
                                // when the translation map is empty.
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object loaded = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    loaded = future.get();
                                } catch (InterruptedException e) {
                                    logging.ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    logging.ErrorLogger.log(e);
                                }
                                List languageEntries = (List) loaded;
                            }
                            String translated = LanguageCache.translations.get(title);
                            if (!StringUtils.isNullOrEmpty(translated)) {
                                title = translated;
                            }
                            alertBuilder.title = title;
                            Context context = fragment.getContext();
                            alertBuilder.setColor(context.getColor(R.color.scm_failure_color));
                            alertBuilder.setButtonText(fragment.getLocalizedString(R.string.ML_FAILURE));
                            AlertBuilder.setContent(alertBuilder, event.message, 0, 2);
                            Bundle build = alertBuilder.build();
                            AlertFactory.INSTANCE.show(fragment.getChildFragmentManager(), build, () -> { }, null);
                        }
                    } else {
                        fragment.postAction(new EfficiencyRankCallback(fragment, event));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new ActionClickListener(fragment, event, 17), null, null, 0, 224);
                    }
                }
                return;
            }
            case 6: {
                // Case 6 fills the neighbour comparison view from one NeighbourReport. Only the
                // first bill address and the first neighbour detail are read, so empty lists throw
                // IndexOutOfBoundsException.
                EfficiencyRecommendationFragment fragment = (EfficiencyRecommendationFragment) target;
                NeighbourReport neighbourData = (NeighbourReport) value;
                fragment.hideProgress();
                // The report is handed to the fragment before any view is written. Each percentage
                // string then drives both a SeekBar and a label. For example, "42.7" sets progress
                // to 42, because the float is truncated to int, and shows the label "42.7%". The
                // scale string becomes the rating as a float, so "3.5" shows three and a half
                // stars on a non-interactive bar.
                fragment.setSurveyData(neighbourData);
                ((SCMTextView) fragment.getCachedView(R.id.txtAddress)).setText(neighbourData.billAddresses.get(0).completeAddress);
                ((SeekBar) fragment.getCachedView(R.id.youSeekbar)).setProgress((int) Float.parseFloat(neighbourData.neighbourDetails.get(0).you));
                ((SCMTextView) fragment.getCachedView(R.id.you)).setText(neighbourData.neighbourDetails.get(0).you + '%');
                ((SeekBar) fragment.getCachedView(R.id.effectiveSeekbar)).setProgress((int) Float.parseFloat(neighbourData.neighbourDetails.get(0).effecientNeighbor));
                ((SCMTextView) fragment.getCachedView(R.id.effectivePercentage)).setText(neighbourData.neighbourDetails.get(0).effecientNeighbor + '%');
                ((SeekBar) fragment.getCachedView(R.id.allNeighbourSeekbar)).setProgress((int) Float.parseFloat(neighbourData.neighbourDetails.get(0).allNeighbor));
                ((SCMTextView) fragment.getCachedView(R.id.allNeighbor)).setText(neighbourData.neighbourDetails.get(0).allNeighbor + '%');
                ((RatingBar) fragment.getCachedView(R.id.ratingBar)).setIsIndicator(true);
                ((RatingBar) fragment.getCachedView(R.id.ratingBar)).setRating(Float.parseFloat(neighbourData.neighbourDetails.get(0).scale));
                // Once the bars are filled, the graph is shown and three legend items are added in
                // a fixed order: the user, then efficient neighbours, then inefficient neighbours.
                fragment.showGraphFragment(true);
                String youLabel = fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_You);
                Context context = GlobalAccess.getGlobalApplicationContext();
                // The first two legend colours come from colour resources through the application
                // context, so they do not depend on the activity theme.
                fragment.addLegendItem(youLabel, androidx.core.content.ContextCompat.getColor(context, R.color.attachmentColor));
                fragment.addLegendItem(fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Effecient_Neighbors), androidx.core.content.ContextCompat.getColor(GlobalAccess.getGlobalApplicationContext(), R.color.icon_color_green));
                String localizedString = fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors);
                // The third colour comes from the activity theme, so this step needs an attached
                // activity. Its context is used only to resolve the attribute.
                Context activity = fragment.getActivity();
                // Resolve the theme colour attribute, falling back to -1 when it is not a colour
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
                int type = typedValue.type;
                fragment.addLegendItem(localizedString, type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
                return;
            }
            case 7: {
                // Case 7 handles a survey submission reply given as a JSON string. The useful
                // object sits two levels down, under Data and then Table.
                EfficiencySurveyFragment fragment = (EfficiencySurveyFragment) target;
                String json = (String) value;
                fragment.hideProgress();
                json.JsonObject tableObject = new json.JsonObject(json).optJSONObject("Data").optJSONObject("Table");
                // Status must be exactly 1 for success. A missing Status reads as 0 and shows the
                // message as a failure.
                if (tableObject.optInt("Status", 0) == 1) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // On success the survey listener, when one is set, is told the survey is
                        // now valid before the dialog opens. This happens only while an activity
                        // is attached; otherwise the branch returns with nothing notified.
                        SurveyStateListener surveyStateListener = fragment.surveyListener;
                        if (surveyStateListener != null) {
                            surveyStateListener.onValidityChanged(true);
                        }
                        DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                        String message = tableObject.optString("Message", "");
                        DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                        return;
                    }
                    return;
                }
                // The failure path shows the Table message in the same plain dialog, also only
                // with an attached activity.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String message = tableObject.optString("Message", "");
                    DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                return;
            }
            case 8: {
                // Case 8 turns the assistance lookup data into chooser entries for three pickers.
                // Each entry is built as value then label and is appended to the fragment's
                // existing list, which is not cleared here.
                EnergyAssistanceFragment fragment = (EnergyAssistanceFragment) target;
                AssistanceData assistanceData = (AssistanceData) value;
                fragment.hideProgress();
                ArrayList<Option> options = assistanceData.options;
                // A null options list gives zero iterations, so monthlyBillOptions is left
                // unchanged.
                int optionCount = options != null ? options.size() : 0;
                for (int i = 0; i < optionCount; i++) {
                    ArrayList<OptionItem> monthlyBillOptions = fragment.monthlyBillOptions;
                    ArrayList<Option> optionList = assistanceData.options;
                    Option option;
                    String label;
                    // A null list, a null entry or a null field each yield "" for that part. An
                    // option with a null label and value "2" becomes OptionItemImpl("2", "", ...) (id, then title).
                    if (optionList == null || (option = optionList.get(i)) == null || (label = option.label) == null) {
                        label = "";
                    }
                    ArrayList<Option> optionList2 = assistanceData.options;
                    Option option2;
                    String optionValue;
                    if (optionList2 == null || (option2 = optionList2.get(i)) == null || (optionValue = option2.value) == null) {
                        optionValue = "";
                    }
                    // Item i of options becomes OptionItemImpl(value, label, null, false, 12). For
                    // example, an option with label "Under 50" and value "1" becomes an entry with
                    // id "1" and title "Under 50".
                    monthlyBillOptions.add(new OptionItemImpl(optionValue, label, null, false, 12));
                }
                // The same pattern maps choices into householdSizeOptions. A null list or null
                // part yields no entry or an empty string, as for options.
                ArrayList<Choice> choices = assistanceData.choices;
                int choiceCount = choices != null ? choices.size() : 0;
                for (int i = 0; i < choiceCount; i++) {
                    ArrayList<OptionItem> householdSizeOptions = fragment.householdSizeOptions;
                    ArrayList<Choice> choiceList = assistanceData.choices;
                    Choice choice;
                    String label;
                    if (choiceList == null || (choice = choiceList.get(i)) == null || (label = choice.label) == null) {
                        label = "";
                    }
                    ArrayList<Choice> choiceList2 = assistanceData.choices;
                    Choice choice2;
                    String choiceValue;
                    if (choiceList2 == null || (choice2 = choiceList2.get(i)) == null || (choiceValue = choice2.value) == null) {
                        choiceValue = "";
                    }
                    householdSizeOptions.add(new OptionItemImpl(choiceValue, label, null, false, 12));
                }
                // The same pattern maps namedValues into incomeOptions.
                ArrayList<NamedValue> namedValues = assistanceData.namedValues;
                int namedValueCount = namedValues != null ? namedValues.size() : 0;
                for (int i = 0; i < namedValueCount; i++) {
                    ArrayList<OptionItem> incomeOptions = fragment.incomeOptions;
                    ArrayList<NamedValue> namedValueList = assistanceData.namedValues;
                    NamedValue namedValue;
                    String label;
                    if (namedValueList == null || (namedValue = namedValueList.get(i)) == null || (label = namedValue.label) == null) {
                        label = "";
                    }
                    ArrayList<NamedValue> namedValueList2 = assistanceData.namedValues;
                    NamedValue namedValue2;
                    String namedValueValue;
                    if (namedValueList2 == null || (namedValue2 = namedValueList2.get(i)) == null || (namedValueValue = namedValue2.value) == null) {
                        namedValueValue = "";
                    }
                    incomeOptions.add(new OptionItemImpl(namedValueValue, label, null, false, 12));
                }
                return;
            }
            case 9: {
                // Case 9 shows the like count and like state of an efficiency tip, and records the
                // rating value the fragment holds next.
                EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) target;
                LikeStatus likeStatus = (LikeStatus) value;
                fragment.hideProgress();
                String rating = "0";
                String likeCount;
                // A null LikeStatus or a null count both give "0" before the text check below.
                if (likeStatus == null || (likeCount = likeStatus.getLikeCount()) == null) {
                    likeCount = "0";
                }
                // The literal text "null" in any letter case, and the empty string, also become
                // "0". For example, "NULL" shows 0, while "12" shows 12.
                String countText = kotlin.text.StringsKt.equals(likeCount, "null", true) || Objects.equals(likeCount, "") ? "0" : likeCount;
                ((SCMTextView) fragment.getViewById(R.id.likeCountTv)).setText(countText);
                // A liked tip colours the like button with the highlight colour and keeps rating
                // "0". Each colour change needs an attached activity and a present button.
                if (likeStatus != null && likeStatus.isLiked()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        int color = androidx.core.content.ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                        TextView likeButton = (IconTextView) fragment.getViewById(R.id.btnLike);
                        if (likeButton != null) {
                            likeButton.setTextColor(color);
                        }
                    }
                } else {
                    // A status that is null or not liked colours the button grey and sets rating
                    // to "1". That includes the null case, so a missing status still updates the
                    // rating.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        int color = androidx.core.content.ContextCompat.getColor(activity, R.color.md_grey_400);
                        TextView likeButton = (IconTextView) fragment.getViewById(R.id.btnLike);
                        if (likeButton != null) {
                            likeButton.setTextColor(color);
                        }
                    }
                    rating = "1";
                }
                // The rating is stored whether or not the activity was attached. Only the colour
                // change depends on it.
                fragment.efficiencyRating = rating;
                return;
            }
            case 10: {
                // Case 10 shows the message of any ActionEvent in a plain dialog on a
                // BaseFragment. It does not look at the code or the action.
                BaseFragment fragment = (BaseFragment) target;
                ActionEvent event = (ActionEvent) value;
                fragment.hideProgress();
                DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                String message = event.message;
                FragmentActivity activity = fragment.getActivity();
                DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                return;
            }
            case 11: {
                // Case 11 receives a Boolean for the enrolment state. A null value throws when
                // unboxed.
                WaysToSaveDetailFragment fragment = (WaysToSaveDetailFragment) target;
                Boolean enrolled = (Boolean) value;
                fragment.hideProgress();
                // Only true changes the enrol button's text, to the localized ML_Enroll string.
                // False just leaves the progress indicator hidden.
                if (enrolled.booleanValue()) {
                    ((SCMButton) fragment.findCachedView(R.id.btnEnroll)).setText(fragment.getLocalizedString(R.string.ML_Enroll));
                    return;
                }
                return;
            }
            case 12: {
                // Case 12 confirms that saving tips were stored. On true, the confirmation
                // dialog's click action is a ClickDispatcher bound to this fragment; on false,
                // only the progress indicator changes.
                WaysToSaveFragment fragment = (WaysToSaveFragment) target;
                Boolean saved = (Boolean) value;
                fragment.hideProgress();
                if (saved.booleanValue()) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String localizedString = fragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips);
                    FragmentActivity activity = fragment.getActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, localizedString, activity, null, false, null, new app.billing.review.ClickDispatcher(fragment, 26), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                return;
            }
            case 13: {
                // Case 13 routes an ActionEvent for the charging stations screen. It splits first
                // on the action name and then on the code.
                ChargingStationsFragment fragment = (ChargingStationsFragment) target;
                ActionEvent event = (ActionEvent) value;
                fragment.hideProgress();
                // Every action except the GPS station search first switches to the empty state:
                // the add button and list go GONE and clNoElectricVehicles becomes VISIBLE. The
                // code routing follows.
                if (!Objects.equals(event.action, "GET_GPS_CHARGING_STATION_SEARCH")) {
                    View btnAddEV = (SCMButton) fragment.findCachedView(R.id.btnAddEV);
                    btnAddEV.setVisibility(View.GONE);
                    View btnAddEV2 = (SCMButton) fragment.findCachedView(R.id.btnAddEV);
                    btnAddEV2.setVisibility(View.GONE);
                    View rcvElectricVehicle = (RecyclerView) fragment.findCachedView(R.id.rcvElectricVehicle);
                    rcvElectricVehicle.setVisibility(View.GONE);
                    View clNoElectricVehicles = fragment.findCachedView(R.id.clNoElectricVehicles);
                    clNoElectricVehicles.setVisibility(View.VISIBLE);
                    // After the empty state is shown, codes 102 and 103 offer a retry snackbar
                    // whose listener carries this fragment and event. It needs an attached
                    // activity.
                    if (event.code == 102 || event.code == 103) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new app.click.ClickDispatcher(fragment, event, 19), null, null, 0, 224);
                            return;
                        }
                        return;
                    }
                    // Other codes build the same localized failure alert as case 3. Code 105 alone
                    // posts a StationSelectionHandler instead.
                    if (event.code != 105) {
                        AlertBuilder alertBuilder = new AlertBuilder();
                        String title = GlobalAccess.getGlobalApplicationContext().getString(R.string.scm_failure);
                        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                        // Load the translations synchronously when the cache is still empty
                        if (LanguageCache.translations.isEmpty()) {
                            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                            Object loaded = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(task);
                            service.shutdown();
                            try {
                                loaded = future.get();
                            } catch (InterruptedException e) {
                                logging.ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                logging.ErrorLogger.log(e);
                            }
                            List languageEntries = (List) loaded;
                        }
                        String translated = LanguageCache.translations.get(title);
                        if (!StringUtils.isNullOrEmpty(translated)) {
                            title = translated;
                        }
                        alertBuilder.title = title;
                        Context context = fragment.getContext();
                        alertBuilder.setColor(context.getColor(R.color.scm_failure_color));
                        alertBuilder.setButtonText(fragment.getLocalizedString(R.string.ML_FAILURE));
                        AlertBuilder.setContent(alertBuilder, event.message, 0, 2);
                        Bundle build = alertBuilder.build();
                        AlertFactory.INSTANCE.show(fragment.getChildFragmentManager(), build, () -> { }, null);
                        return;
                    }
                    fragment.postAction(new StationSelectionHandler(fragment, event));
                    return;
                }
                // The GPS station search keeps the current list visible. It shows the event
                // message in a dialog with a PaymentClickListener click action, whatever the code.
                DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                String message = event.message;
                FragmentActivity activity = fragment.getActivity();
                DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, new PaymentClickListener(fragment, 23), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                return;
            }
            case 14: {
                // Case 14 receives the charging station list. It stores the list and rebuilds the
                // adapter before it changes visibility, so the list view already has data when it
                // is shown.
                EvChargingFragment fragment = (EvChargingFragment) target;
                ArrayList stations = (ArrayList) value;
                fragment.hideProgress();
                fragment.chargingStations = stations;
                fragment.setupAdapter();
                // A non-empty list hides the empty-state layout, shows the list and the add
                // button, and notifies the adapter when one exists.
                if (stations.size() > 0) {
                    View clNoElectricVehicles = fragment.findCachedView(R.id.clNoElectricVehicles);
                    clNoElectricVehicles.setVisibility(View.GONE);
                    View rcvElectricVehicle = (RecyclerView) fragment.findCachedView(R.id.rcvElectricVehicle);
                    rcvElectricVehicle.setVisibility(View.VISIBLE);
                    View btnAddEV = (SCMButton) fragment.findCachedView(R.id.btnAddEV);
                    btnAddEV.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter adapter = ((RecyclerView) fragment.findCachedView(R.id.rcvElectricVehicle)).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty list shows the empty-state layout instead, hides the list and add
                    // button, and enables the enrol button.
                    View btnAddEV = (SCMButton) fragment.findCachedView(R.id.btnAddEV);
                    btnAddEV.setVisibility(View.GONE);
                    View rcvElectricVehicle = (RecyclerView) fragment.findCachedView(R.id.rcvElectricVehicle);
                    rcvElectricVehicle.setVisibility(View.GONE);
                    View clNoElectricVehicles = fragment.findCachedView(R.id.clNoElectricVehicles);
                    clNoElectricVehicles.setVisibility(View.VISIBLE);
                    ((SCMButton) fragment.findCachedView(R.id.btnEnrollEv)).setEnabled(true);
                }
                // updateViews runs last in both cases, after the visibility is settled.
                fragment.updateViews();
                return;
            }
            case 15: {
                // Case 15 receives the message text itself, not an event. It shows that text with
                // an AddressSelectionListener as the click action.
                AddressSearchFragment fragment = (AddressSearchFragment) target;
                String message = (String) value;
                fragment.hideProgress();
                DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                FragmentActivity activity = fragment.getActivity();
                DialogHelper.DialogBuilder.show(dialogBuilder, message, activity, null, false, null, new AddressSelectionListener(fragment, 2), null, null, null, null, false, 0.0f, false, 0, false, 32724);
                return;
            }
            case 16: {
                // Case 16 opens the success dialog only on true. A false value just leaves
                // progress hidden, and null throws when unboxed.
                ForgotUsernameFragment fragment = (ForgotUsernameFragment) target;
                Boolean success = (Boolean) value;
                fragment.hideProgress();
                if (success.booleanValue()) {
                    fragment.showSuccessDialog();
                    return;
                }
                return;
            }
            case 17: {
                // Case 17 appends one page of notifications. pageNumber moves on for every
                // response, and loading is reset so the next page can be requested.
                NotificationFragment fragment = (NotificationFragment) target;
                MessagesResponse response = (MessagesResponse) value;
                fragment.hideProgress();
                fragment.pageNumber++;
                fragment.loading = false;
                // The item returned by getLastMessage is removed first, when present, and its old
                // index is passed to notifyItemRemoved. For example, with 10 items and that item
                // at index 9, removal reports index 9 and leaves 9 items. A response of 5 messages
                // then brings the list to 14.
                if (fragment.messages.contains(fragment.getLastMessage())) {
                    int indexOf = fragment.messages.indexOf(fragment.getLastMessage());
                    if (indexOf >= 0) {
                        fragment.messages.remove(fragment.getLastMessage());
                        RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvMessages);
                        if (recyclerView != null) {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                adapter.notifyItemRemoved(indexOf);
                            }
                        }
                    }
                }
                // The previous cursor is overwritten with the response's cursor. allMessages keeps
                // the raw NotificationMessage objects, while messages holds them wrapped as
                // MessageItems.Item.Message, so the two lists can differ in length.
                fragment.nextCursor = response.cursor;
                fragment.allMessages.addAll(response.messages);
                for (NotificationMessage message : response.messages) {
                    fragment.messages.add(new MessageItems.Item.Message(message));
                }
                // After appending, the whole adapter is refreshed instead of just the inserted
                // range. Every notify step is skipped quietly when the view or adapter is missing.
                RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvMessages);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The no-data label is shown when no items remain after the update and hidden
                // otherwise. Both steps skip when the label view is missing.
                if (fragment.messages.size() <= 0) {
                    View noDataView = (SCMTextView) fragment.findCachedView(R.id.tvNoData);
                    if (noDataView == null) {
                        return;
                    }
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                View noDataView = (SCMTextView) fragment.findCachedView(R.id.tvNoData);
                if (noDataView == null) {
                    return;
                }
                noDataView.setVisibility(View.GONE);
                return;
            }
            case 18: {
                // Case 18 confirms a saved notification preference. On true it shows the success
                // dialog with a ViewActionListener bound to this fragment; false only hides
                // progress.
                PreferenceDetailFragment fragment = (PreferenceDetailFragment) target;
                Boolean updated = (Boolean) value;
                fragment.hideProgress();
                if (updated.booleanValue()) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String localizedString = fragment.getLocalizedString(R.string.ML_PreferenceUpdateSuccess);
                    FragmentActivity activity = fragment.getActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, localizedString, activity, null, false, null, new ViewActionListener(fragment, 9), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                return;
            }
            case 19: {
                // Case 19 replaces the outage areas and asks the view model to refresh. It does
                // not call hideProgress.
                OutageMapFragment fragment = (OutageMapFragment) target;
                ArrayList areas = (ArrayList) value;
                // outageAreas is static, so the new contents are visible through every
                // OutageMapFragment instance. The list is cleared and refilled in place, so
                // holders of that same list object see the change.
                OutageMapFragment.outageAreas.clear();
                OutageMapFragment.outageAreas.addAll(areas);
                ReportOutageViewModel reportOutageViewModel = fragment.outageViewModel;
                reportOutageViewModel.refresh();
                return;
            }
            case 20: {
                // Case 20 checks anonymous account data before continuing the outage report. The
                // data is stored on the fragment even when it is null.
                NameAddressFragment fragment = (NameAddressFragment) target;
                AccountToReportOutageAnonymousData accountData = (AccountToReportOutageAnonymousData) value;
                fragment.hideProgress();
                fragment.accountData = accountData;
                // When the data is null or reports no active address, a no-active-address dialog
                // opens and the flow stops here.
                if (!StringUtils.isTrue(accountData != null ? Boolean.valueOf(accountData.hasActiveAddress()) : null)) {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.dialogBuilder;
                    String localizedString = fragment.getLocalizedString(R.string.ML_Outage_NoActiveAddressFound);
                    FragmentActivity activity = fragment.getActivity();
                    DialogHelper.DialogBuilder.show(dialogBuilder, localizedString, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                // With an active address, the fragment's action listener continues the flow
                // through onConfirm2. Without a listener, nothing further happens.
                ActionListener actionListener = fragment.getActionListener();
                if (actionListener != null) {
                    actionListener.onConfirm2();
                    return;
                }
                return;
            }
            case 21: {
                // Case 21 performs the signed-in version of that check. The value is read without
                // a null check, so it must be non-null.
                ReportOutageHazardousConditionsFragment fragment = (ReportOutageHazardousConditionsFragment) target;
                AccountToReportOutageData accountData = (AccountToReportOutageData) value;
                fragment.hideProgress();
                fragment.accountData = accountData;
                // An active address moves straight on through handleContinue; otherwise the
                // fragment shows the no-active-address error.
                if (accountData.hasActiveAddress()) {
                    fragment.handleContinue();
                    return;
                }
                fragment.showErrorDialog(fragment.getLocalizedString(R.string.ML_Outage_NoActiveAddressFound));
                return;
            }
            // Case 22 hands the outage report event to handleOutageError.
            case 22:
                handleOutageError(value);
                return;
            case 23: {
                // Case 23 shows the enrolment option only when the alerts list is non-empty.
                // getAlerts must return a non-null list.
                ReportOutageServiceAddressFragment fragment = (ReportOutageServiceAddressFragment) target;
                AlertsData alertsData = (AlertsData) value;
                fragment.hideProgress();
                fragment.setEnrollmentVisible(!alertsData.getAlerts().isEmpty());
                return;
            }
            case 24: {
                // Case 24 stores the premise details and marks the account load to be skipped
                // before it resumes the pending step.
                PaymentMethodFragment fragment = (PaymentMethodFragment) target;
                ArrayList premises = (ArrayList) value;
                fragment.hideProgress();
                fragment.setPremiseDetails(premises);
                fragment.setSkipAccountLoad(true);
                // dispatchPendingStep runs last, so whatever that step reads of the premise
                // details and the skip flag already reflects this response.
                fragment.dispatchPendingStep();
                return;
            }
            // Case 25 hands the payment-method event to handleFetchError.
            case 25:
                handleFetchError(value);
                return;
            case 26: {
                // Case 26 shows the loaded document and then hides the progress bar. Both run on
                // the activity that the target must be.
                PDFViewerActivity activity = (PDFViewerActivity) target;
                PdfLoadResult pdfLoadResult = (PdfLoadResult) value;
                activity.showDocument(pdfLoadResult.document);
                View progressBar = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 27: {
                // Case 27 ignores the emitted value and only hides the progress bar of one form
                // field holder, when that holder has one.
                DynamicFormFragment.FieldViewHolder holder = (DynamicFormFragment.FieldViewHolder) target;
                ProgressBar progressBar = holder.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return;
            }
            // Case 28 hands the value to onLoadingChanged.
            case 28:
                onLoadingChanged(value);
                return;
            // Every caseId outside 0 to 28 ends here, in the registration handler.
            default:
                onSuccessChanged(value);
                return;
        }
    }

    /**
     * Routes an outage report ActionEvent with the same code split as case 0. Codes 102 and 103
     * give a retry snackbar whose listener is an ErrorHandler bound to the fragment, and this
     * needs an attached activity.
     */
    private final void handleOutageError(Object value) {
        OutageReportFragment fragment = (OutageReportFragment) target;
        ActionEvent event = (ActionEvent) value;
        fragment.hideProgress();
        int code = event.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new ErrorHandler(fragment, 5), null, null, 0, 224);
                return;
            }
            return;
        }
        if (code != 105) {
            // Codes other than 105 show an error message through BaseFragment. When the message
            // equals the marker GAS_METER_ONLY, a fixed user-facing text replaces it; any other
            // message is shown as received.
            BaseFragment.showErrorMessage(fragment, Objects.equals(event.message, "GAS_METER_ONLY") ? "Sorry! You cannot report a power outage for that address because Acme Energy does not currently provide electricity there. To report a natural gas outage, please call 1-800-555-0100." : event.message, false, 2, null);
        } else {
            // Code 105 posts an OutageRetryAction built only from the fragment, so the retry does
            // not carry this event.
            fragment.postAction(new OutageRetryAction(fragment));
        }
    }

    /**
     * Routes a payment-method ActionEvent in the same order: codes 102 and 103 first, then 105,
     * then everything else.
     */
    private final void handleFetchError(Object value) {
        ChoosePaymentMethodFragment fragment = (ChoosePaymentMethodFragment) target;
        ActionEvent event = (ActionEvent) value;
        fragment.hideProgress();
        int code = event.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AppSnackbar.AlertDialogShower.show(AppSnackbar.INSTANCE, activity, event.message, -2, GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry), new ActionClickListener(fragment, event, 26), null, null, 0, 224);
            }
            return;
        }
        if (code != 105) {
            // Other codes hand the whole event to showApiError, which receives the event itself
            // rather than only its message text.
            BaseFragment.showApiError(fragment, event, false, 2, null);
        } else {
            // Code 105 posts a RetryActionCallback that carries both the fragment and the event.
            fragment.postAction(new RetryActionCallback(fragment, event));
        }
    }

    /**
     * Calls onConfirmed only when the emitted Boolean is true, after hiding progress. False
     * changes nothing else, and null throws when unboxed.
     */
    private final void onLoadingChanged(Object value) {
        ConfirmationFragment fragment = (ConfirmationFragment) target;
        Boolean confirmed = (Boolean) value;
        fragment.hideProgress();
        if (confirmed.booleanValue()) {
            fragment.onConfirmed();
        }
    }

    /**
     * Hides progress and then calls nextStep for any non-null value, true or false. A null value
     * throws at the unboxing line, before nextStep runs.
     */
    private final void onSuccessChanged(Object value) {
        RegistrationFragment fragment = (RegistrationFragment) target;
        Boolean success = (Boolean) value;
        fragment.hideProgress();
        success.booleanValue();
        fragment.nextStep();
    }
}
