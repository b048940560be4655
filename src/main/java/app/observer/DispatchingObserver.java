/*
 * Routes each LiveData value to the screen that registered it. The kind chosen at construction
 * picks a switch case, which casts owner to one screen type and value to the type that case
 * expects, so a mismatched pair throws ClassCastException. Most cases hide the screen's loader
 * first, then update its fields or views; flows swap in their next step or show a success dialog.
 * Failed requests go through fail, which turns an ActionEvent into a snackbar with Retry, a
 * no-connection dialog or an error message. showStep, showSuccess and showRank are the shared
 * steps the cases call.
 */
package app.observer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import java.util.ArrayList;
import java.util.List;

import app.billing.help.NeedHelpPayingFragment;
import app.billing.review.PaymentMethodFragment;
import app.billing2.FrequencyPlan;
import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanEnrollment;
import app.billing2.PaymentPlanStatus;
import app.billing4.AutoPayEBillingFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.EnrollPaymentPlanFragment;
import app.billing4.LevelPayFragment;
import app.billing4.PostPaymentNavigator;
import app.billing4.PreLoginPaymentFragment;
import app.brilanix.BrilaNixFragment;
import app.brilanix.BrilaNixStep1Fragment;
import app.brilanix.PromiseToPayEnrolledFragment;
import app.budget.ElneLioEligibility;
import app.dialogs.NoConnectionDialogFragment;
import app.efficiency.EfficiencyRankFragment;
import app.efficiency.EfficiencySurveyFragment;
import app.efficiency.WaysToSaveFragment;
import app.events.ActionEvent;
import app.model.Refreshable;
import app.observers.ChangePasswordDialog;
import app.observers2.BaseFragment;
import app.paybill.success.PayAmountFragment;
import app.review.ReviewItem;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.util.AppSnackbar;
import chartdata.ChartDataGroup;
import chartdata.ChartDataItem;
import elnelio.ElneLioEnrollmentFragment;
import elnelio.ElneLioStep1Fragment;
import elnelio.ElneLioUnenrollFragment;
import energysaving.Efficiency;
import energysaving.OptionDetail;
import energysaving.RankData;
import energysaving.SurveyData;
import myhome.MyHomeReportFragment;

/**
 * The observer of one LiveData of a screen: the case number says which screen (the owner) and
 * what the value is. Failed requests arrive as ActionEvents: codes 102 and 103 offer a retry in a
 * snackbar, 105 opens the no-connection dialog, any other code shows the message.
 */
public final class DispatchingObserver implements Observer<Object> {

    /**
     * The screen the value is delivered to; each case casts it to its own screen type.
     */
    public final Object owner;
    /**
     * Selects the switch case in onChanged and is fixed for the observer's life, so an instance
     * always takes the same branch.
     */
    public final int kind;

    public DispatchingObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every case ends with return, so exactly one branch runs. Kinds without a case reach
        // default, which reports failures only for BaseFragment owners and ignores any other
        // owner.
        switch (kind) {
            case 2: {
                // The bill's PDF location (IL-CX_040): the bill opens in the PDF viewer, as from Home.
                BillingSummaryActivity activity = (BillingSummaryActivity) owner;
                activity.dismissProgressDialog();
                String url = String.valueOf(value).replace("http:", "https:");
                android.content.Intent intent = new android.content.Intent(activity, com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity.class);
                intent.putExtra("com.pelnelio.scm.TITLE", activity.getLabelText(R.string.ML_BILLING_Lbl_ViewFullBill));
                intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                intent.putExtra("com.pelnelio.scm.DATA", url);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                // Billing information saved: the e-bill list is loaded again.
                AutoPayEBillingFragment fragment = (AutoPayEBillingFragment) owner;
                fragment.hideLoader();
                // The value itself is not read; the save finishing is only the signal to reload
                // the list.
                fragment.loadEBillData();
                return;
            }
            case 7: {
                // Payment extension granted: its message, then the bill as it is now.
                CurrentBillFragment fragment = (CurrentBillFragment) owner;
                fragment.hideLoader();
                String message = (String) value;
                // A null or empty message skips the notice, but the bill is still refreshed.
                if (message != null && !message.isEmpty()) {
                    fragment.showMessage(message, false);
                }
                fragment.refreshData();
                return;
            }
            case 8: {
                // Payment plan enrolment sent.
                EnrollPaymentPlanFragment fragment = (EnrollPaymentPlanFragment) owner;
                fragment.hideLoader();
                // Boolean.TRUE.equals treats null like false, so any result other than TRUE shows
                // the failure label.
                if (Boolean.TRUE.equals(value)) {
                    // The review rows come from the fragment's current entries, and the
                    // PostPaymentNavigator becomes the success dialog's Done action.
                    showSuccess(fragment, fragment.buildReviewItems(), new PostPaymentNavigator(fragment, false));
                } else {
                    fragment.showError(fragment.getLabel(R.string.ML_FAILURE));
                }
                return;
            }
            case 10: {
                // Level Pay status read (Mode 0); Enroll and Un Enroll each send their own change.
                LevelPayFragment fragment = (LevelPayFragment) owner;
                // Only the loader is hidden; value is not read in this case.
                fragment.hideLoader();
                return;
            }
            case 13: {
                PreLoginPaymentFragment fragment = (PreLoginPaymentFragment) owner;
                // The retry passes the failed event's tag back to handlePreLoginAuth.
                fail(fragment, value, event -> fragment.handlePreLoginAuth(event.tag));
                return;
            }
            case 15: {
                // Budget plan eligibility: an eligible account starts at step one.
                ElneLioEnrollmentFragment fragment = (ElneLioEnrollmentFragment) owner;
                fragment.hideLoader();
                ElneLioEligibility eligibility = (ElneLioEligibility) value;
                // A null value counts as not eligible.
                if (eligibility != null && eligibility.isEligible) {
                    showStep(fragment, new ElneLioStep1Fragment(), "ElneLioStep1Fragment");
                    fragment.updateStepper();
                } else {
                    // Uses the server's message when it is present and not empty; otherwise,
                    // including when eligibility is null, it uses the localized enrol-failure
                    // label.
                    fragment.showMessage(eligibility != null && !eligibility.message.isEmpty()
                            ? eligibility.message : fragment.getLabel(R.string.ML_BudgetBilling_EnrollFail), true);
                }
                return;
            }
            case 16: {
                // Kind 16 serves two owner types, told apart by instanceof: the unenrol screen
                // gets a Boolean result, and any other owner is cast to PayAmountFragment and
                // receives failures.
                if (owner instanceof ElneLioUnenrollFragment) {
                    // Budget plan cancelled: the screen reloads the plan state.
                    ElneLioUnenrollFragment fragment = (ElneLioUnenrollFragment) owner;
                    fragment.hideLoader();
                    // The confirmation the screen keeps closes once the answer is in.
                    if (fragment.pendingAction != null) {
                        fragment.pendingAction.dismiss();
                    }
                    if (Boolean.TRUE.equals(value)) {
                        // The account is refreshed before the plan status is fetched, and both run
                        // only on TRUE.
                        fragment.refreshAccount();
                        fragment.fetchElneLioStatus();
                    } else {
                        fragment.showError(fragment.getLabel(R.string.ML_FAILURE));
                    }
                } else if (value instanceof ActionEvent && "IL-CX_038".equals(((ActionEvent) value).tag)) {
                    // No payment plan (IL-CX_038 fails): the amounts show without the plan's down payment.
                    ((PayAmountFragment) owner).hideLoader();
                } else {
                    // Any other value reaches fail with no retry. An ActionEvent with another tag
                    // only shows its message, and a value that is not an event only hides the
                    // loader.
                    PayAmountFragment fragment = (PayAmountFragment) owner;
                    fail(fragment, value, null);
                }
                return;
            }
            case 17: {
                ElneLioStep1Fragment fragment = (ElneLioStep1Fragment) owner;
                // The retry reloads the selected account.
                fail(fragment, value, event -> fragment.loadSelectedAccount());
                return;
            }
            case 18: {
                // Payment plan eligibility of the account: the help sections follow it.
                NeedHelpPayingFragment fragment = (NeedHelpPayingFragment) owner;
                fragment.hideLoader();
                // With no account the status is dropped, but the help sections are still rebuilt.
                if (fragment.account != null) {
                    // A cast of null succeeds, so a null value clears customerNotes.
                    fragment.account.customerNotes = (PaymentPlanStatus) value;
                }
                fragment.updateHelpSections();
                return;
            }
            case 19: {
                PaymentMethodFragment fragment = (PaymentMethodFragment) owner;
                fail(fragment, value, null);
                return;
            }
            case 21: {
                // Payment plan details of the promise to pay: the promised date and amount.
                BrilaNixStep1Fragment fragment = (BrilaNixStep1Fragment) owner;
                fragment.hideLoader();
                FrequencyPlan plan = (FrequencyPlan) value;
                // pageData is set even when plan is null, which clears any earlier plan; the date
                // row is filled only for a non-null plan.
                fragment.pageData = plan;
                if (plan != null) {
                    fragment.setRowValues(fragment.findCachedView(R.id.clBrilaNixDate),
                            fragment.getLocalizedString(R.string.ML_Promise_To_Pay_Date), plan.initialPaymentDueDate);
                }
                return;
            }
            case 22: {
                // Password changed: the caller hears it and the dialog closes.
                ChangePasswordDialog dialog = (ChangePasswordDialog) owner;
                dialog.hideLoader();
                // An ActionEvent here is a failure. The dialog stays open showing the error, and
                // the listener is not called.
                if (value instanceof ActionEvent) {
                    dialog.showError(((ActionEvent) value).message);
                    return;
                }
                ChangePasswordDialog.OnResultListener listener = dialog.getMOnResultListener();
                if (listener != null) {
                    // The listener is optional; without one the dialog still closes.
                    listener.invoke(dialog.getNewPassword(), dialog);
                }
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
                // result arrives after the host saved its state.
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 24: {
                PromiseToPayEnrolledFragment fragment = (PromiseToPayEnrolledFragment) owner;
                // The retry dispatches the failed event's tag again.
                fail(fragment, value, event -> fragment.dispatchAction(event.tag));
                return;
            }
            case 25: {
                // Promise to pay eligibility: an eligible account starts at step one.
                BrilaNixFragment fragment = (BrilaNixFragment) owner;
                fragment.hideLoader();
                // The promise's own eligibility is the brilaNixEligibility part, parsed into enrollment.
                PaymentPlanEnrollment eligibility = value != null ? ((PaymentPlanStatus) value).enrollment : null;
                if (eligibility != null && eligibility.isSuccessful) {
                    showStep(fragment, new BrilaNixStep1Fragment(), "BrilaNixStep1Fragment");
                    fragment.updateStepper();
                } else {
                    fragment.showMessage(eligibility != null && !eligibility.message.isEmpty()
                            ? eligibility.message : fragment.getLabel(R.string.ML_FAILURE), true);
                }
                return;
            }
            case 26: {
                EfficiencyRankFragment fragment = (EfficiencyRankFragment) owner;
                fragment.hideLoader();
                // showRank returns at once for a null value, which leaves the chart and legend as
                // they were.
                showRank(fragment, (RankData) value);
                return;
            }
            case 27: {
                // Survey questions: the answers chosen before are kept, then the saved survey loads.
                EfficiencySurveyFragment fragment = (EfficiencySurveyFragment) owner;
                fragment.hideLoader();
                SurveyData survey = (SurveyData) value;
                fragment.surveyData = survey;
                // Both lists are cleared before refilling, so a repeated delivery replaces them
                // instead of appending. A null survey leaves them empty, and the list still gets
                // an adapter over the empty rows.
                fragment.answers.clear();
                fragment.questions.clear();
                if (survey != null) {
                    for (SurveyData.Question question : survey.questions) {
                        // Each question becomes a ProgramDetail row: its id goes to programId, its
                        // text to programName, and it keeps the same options list.
                        energysaving.ProgramDetail shown = new energysaving.ProgramDetail();
                        shown.programId = question.questionId;
                        shown.programName = question.question;
                        shown.options = question.options;
                        fragment.questions.add(shown);
                        // Options already selected seed answers; e.g. two questions with one
                        // selected option each give two answers.
                        for (OptionDetail option : question.options) {
                            if (option.selected) {
                                fragment.answers.add(option);
                            }
                        }
                    }
                }
                View list = fragment.findCachedView(R.id.rcSurveyQuestion);
                // instanceof is also false for null, so when the view is missing no adapter is
                // set, but the saved survey is still requested.
                if (list instanceof androidx.recyclerview.widget.RecyclerView) {
                    ((androidx.recyclerview.widget.RecyclerView) list).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(fragment.getContext()));
                    ((androidx.recyclerview.widget.RecyclerView) list).setAdapter(new app.efficiency.SurveyQuestionAdapter(fragment.questions, new app.efficiency.AnswerUpsertCallback(fragment)));
                }
                // Requested only after questions and answers are in place.
                fragment.requestSavedSurvey();
                return;
            }
            case 28: {
                MyHomeReportFragment fragment = (MyHomeReportFragment) owner;
                fail(fragment, value, event -> fragment.loadEfficiencyReport());
                return;
            }
            case 29: {
                // Ways to save of the current tab.
                WaysToSaveFragment fragment = (WaysToSaveFragment) owner;
                fragment.hideLoader();
                fragment.items.clear();
                // Any value that is not a List, null included, leaves the list empty. Each element
                // is cast to Efficiency, so an element of another type throws.
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        fragment.items.add((Efficiency) item);
                    }
                }
                // The adapter is rebuilt even when the list is empty.
                fragment.setupAdapter();
                return;
            }
            default:
                if (owner instanceof BaseFragment) {
                    fail((BaseFragment) owner, value, null);
                }
        }
    }

    /** How a screen sends a failed request again. */
    public interface Retry {
        /**
         * Receives the failed event, so the screen can choose what to resend, e.g. by the event's
         * tag.
         */
        void retry(ActionEvent event);
    }

    /**
     * A failed request of the screen: 102/103 a snackbar whose Retry sends it again, 105 the
     * no-connection dialog, otherwise the message. Without a retry the message is shown.
     */
    public static void fail(BaseFragment fragment, Object value, Retry retry) {
        // The loader hides for any value, and a value that is not an ActionEvent stops here with
        // nothing shown.
        fragment.hideLoader();
        if (!(value instanceof ActionEvent)) {
            return;
        }
        ActionEvent event = (ActionEvent) value;
        // Both retry paths need a retry; with a null retry every code falls through to showError.
        // For example, code 105 with a null retry shows the message instead of the dialog.
        if (retry != null && (event.code == 102 || event.code == 103)) {
            FragmentActivity activity = fragment.getActivity();
            // Without an activity, nothing is shown for codes 102 and 103.
            if (activity != null) {
                AppSnackbar.show(activity, event.message, -2, fragment.getString(R.string.retry), v -> retry.retry(event));
            }
        } else if (retry != null && event.code == 105) {
            fragment.showNoConnectionDialog(() -> retry.retry(event));
        } else {
            fragment.showError(event.message);
        }
    }

    /** The next step of a flow, shown in the flow's fragment container. */
    public static void showStep(Fragment flow, Fragment step, String tag) {
        // A fresh empty Bundle replaces any arguments the step already had.
        step.setArguments(new Bundle());
        // The step replaces whatever the flow's child container holds, with no back-stack entry.
        // commitAllowingStateLoss still commits after the state is saved, where a plain commit
        // would throw.
        flow.getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, step, tag)
                .commitAllowingStateLoss();
    }

    /** The success dialog of an enrolment with its review rows; Done runs the flow's way home. */
    public static void showSuccess(BaseFragment fragment, ArrayList<ReviewItem> items, Refreshable done) {
        Bundle bundle = new AlertBuilder()
                .setItems(items)
                .setTitle(fragment.getLabel(R.string.ML_SUCCESS))
                .build();
        // The dialog goes on the fragment's child manager, and done is passed as its Done action.
        AlertFactory.show(fragment.getChildFragmentManager(), bundle, done, null);
    }

    /** The rank of the past months as bars, with the rank itself in the legend. */
    public static void showRank(EfficiencyRankFragment fragment, RankData rank) {
        // A null rank changes nothing: no chart data and no legend item.
        if (rank == null) {
            return;
        }
        View chartView = fragment.getCachedView(R.id.chart);
        if (chartView instanceof CombinedChart) {
            CombinedChart chart = (CombinedChart) chartView;
            List<ChartDataItem> points = new ArrayList<>(rank.items);
            List<BarEntry> entries = new ArrayList<>();
            // Bar i is point i: x is the index and y comes from the fragment's rank accessor. For
            // example, three months give bars at x 0, 1 and 2.
            for (int i = 0; i < points.size(); i++) {
                entries.add(new BarEntry(i, fragment.getRankAccessor().getYValue(points.get(i))));
            }
            BarDataSet dataSet = new BarDataSet(entries, rank.label);
            dataSet.setColor(fragment.requireContext().getColor(R.color.icon_color_green));
            CombinedData data = new CombinedData();
            data.setData(new BarData(dataSet));
            chart.setData(data);
            // The formatter gets the same point list, so the label at x index i comes from point
            // i.
            chart.getXAxis().setValueFormatter(new EfficiencyRankFragment.RankValueFormatter(new ChartDataGroup(points)));
            chart.getDescription().setEnabled(false);
            chart.invalidate();
        }
        // The legend item is added even when the chart view is missing; e.g. rank 12 of 300
        // customers reads "12 / 300".
        fragment.addLegendItem(rank.rank + " / " + rank.totalCustomers, fragment.requireContext().getColor(R.color.icon_color_green));
    }
}
