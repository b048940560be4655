/*
 * Shows a budget-plan unenrollment screen with three alternative sections: enrolled, not enrolled
 * but eligible, and neither enrolled nor eligible. onViewCreated reads the session's account
 * snapshot and calls updateEnrollmentView, which picks the section from the snapshot's autopay
 * flag or from the stored eligibility result, and requests eligibility when no result is stored.
 * Every request method resolves the customer account the same way: it reuses
 * AppSession.selectedAccount or else picks one from the linked accounts saved in Paper, and it
 * writes that choice back to AppSession. initViewModels must run before observeViewModels or any
 * request, since those throw while the view-model fields are null. An app event of type 11
 * received between onAttach and onDetach triggers refreshAccount.
 */
package elnelio;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account.LinkedAccount;
import app.billing.ElneLioViewModel;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.progress.ProgressHandler;
import account.AccountSnapshot;
import account2.AccountViewModel;
import utils.DateFormatter;
import app.util.SessionManager;
import app.util.StringUtils;
import app.budget.ElneLioEligibility;
import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;
import formatting.CurrencyFormatter;
import app.icons.FontIconDrawable;
import fonts.FontProvider;
import listeners.SharedClickListener;
import network.ApiClient;
import app.billing3.PaymentRepository;
import resources.ResourceStrings;
import session.AppSession;
import app.account.BaseViewModel;
import app.util.Preconditions;

public final class ElneLioUnenrollFragment extends BaseFragment implements ProgressHandler {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Cache of findViewById results keyed by view id; findCachedView fills it and onDestroyView
     * empties it, so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The caller's bundle is merged after the title, so a "com.pelnelio.scm.TITLE" key in it replaces
     * the title argument.
     */
    public static final ElneLioUnenrollFragment newInstance(String title, Bundle bundle) {
        ElneLioUnenrollFragment fragment = new ElneLioUnenrollFragment();
        // The title is stored first; with a null bundle the arguments hold only the title.
        Bundle args = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", title);
        if (bundle != null) {
            args.putAll(bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until initViewModels runs; every method here that reads it throws while it is still
     * null.
     */
    public ElneLioViewModel unenrollViewModel;
    public AccountViewModel dashboardViewModel;
    /**
     * Read from SessionManager in onViewCreated; its account's autopay flag decides whether the
     * enrolled section is shown.
     */
    public AccountSnapshot budgetDetails;
    /**
     * Null means no eligibility result is known yet, which makes updateEnrollmentView request one;
     * refreshAccount sets it back to null.
     */
    public ElneLioEligibility enrollmentStatus;
    public UnEnrollElneLioDialog pendingAction;

    /**
     * Sets a row's title and value text. When hasInfo is TRUE, it turns the title into text that
     * ends in a tappable information icon calling onInfoClick. A null rowView leaves nothing
     * bound, and each child lookup tolerates a missing view.
     */
    public final void bindInfoRow(View rowView, String title, String subtitle, Boolean hasInfo, View.OnClickListener onInfoClick) {
        TextView tvTitle = rowView != null ? (TextView) rowView.findViewById(R.id.tvTitle) : null;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvValue = rowView != null ? (TextView) rowView.findViewById(R.id.tvValue) : null;
        if (tvValue != null) {
            tvValue.setText(subtitle);
        }
        // Compared with Boolean.TRUE, so a null hasInfo takes the plain branch.
        if (Preconditions.areEqual(hasInfo, Boolean.TRUE)) {
            if (tvTitle != null) {
                // Appends three spaces and a "[#]" marker, so "Due" becomes "Due   [#]";
                // setImageSpanText later puts the icon drawable where the marker is.
                String titleWithIcon = String.format("%s   %s", Arrays.copyOf(new Object[]{tvTitle.getText().toString(), "[#]"}, 2));
                Preconditions.checkNotNullExpressionValue(titleWithIcon, "format(format, *args)");
                tvTitle.setText(titleWithIcon);
                Object companion = FontIconDrawable.Companion;
                Context context = tvTitle.getContext();
                Preconditions.checkNotNullExpressionValue(context, "it.context");
                // The icon glyph comes from a string resource and is drawn with the nisource font
                // resource loaded below.
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_icon_information);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                Context context2 = tvTitle.getContext();
                FontProvider fontProvider = FontProvider.INSTANCE;
                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context2, R.font.nisource);
                Preconditions.checkNotNull(typeface);
                Context context3 = tvTitle.getContext();
                Preconditions.checkNotNullExpressionValue(context3, "it.context");
                TypedValue typedValue = new TypedValue();
                // Looks up the theme's tooltip colour; passing true for resolveRefs follows
                // references, so the colour data itself is read.
                context3.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
                int type = typedValue.type;
                // Only colour attribute types carry a usable colour; otherwise fall back to -1.
                int iconColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
                FontIconDrawable iconDrawable = new FontIconDrawable(context, string, typeface, iconColor);
                iconDrawable.setTextSize(FontIconDrawable.DEFAULT_SIZE);
                int size = iconDrawable.size;
                // Square bounds of the drawable's own size, so the image span reserves exactly
                // that much room in the line.
                iconDrawable.setBounds(0, 0, size, size);
                String data = tvTitle.getText().toString();
                // The span forwards taps to onInfoClick and passes the title view as the clicked
                // view.
                TooltipClickSpan span = new TooltipClickSpan(onInfoClick, tvTitle);
                Preconditions.checkNotNullParameter(data, "data");
                Preconditions.instance.setImageSpanText(tvTitle, data, "[#]", iconDrawable, span);
            }
            if (rowView != null) {
                TextView infoIcon = (TextView) rowView.findViewById(R.id.infoIcon);
                if (infoIcon != null) {
                    // The separate icon view is hidden in both branches, because the icon is shown
                    // inline in the title instead.
                    StringUtils.hide(infoIcon);
                }
            }
            if (rowView != null) {
                TextView infoIcon1 = (TextView) rowView.findViewById(R.id.infoIcon);
                if (infoIcon1 != null) {
                    infoIcon1.setOnClickListener(onInfoClick);
                }
            }
        } else {
            if (rowView != null) {
                TextView infoIcon2 = (TextView) rowView.findViewById(R.id.infoIcon);
                if (infoIcon2 != null) {
                    StringUtils.hide(infoIcon2);
                }
            }
            if (rowView != null) {
                TextView infoIcon3 = (TextView) rowView.findViewById(R.id.infoIcon);
                if (infoIcon3 != null) {
                    // Clears any listener left from an earlier binding of the same row.
                    infoIcon3.setOnClickListener(null);
                }
            }
        }
    }

    /** Shows an information message in an alert. */
    public final void showInfo(String message) {
        showInfoDialog(message);
    }

    /** Same as updateEnrollmentView: draws the section that matches the status just stored. */
    public final void renderEnrollmentStatus() {
        updateEnrollmentView();
    }

    /**
     * Chooses which of the three sections is visible. A true autopay flag on the snapshot's
     * account shows the enrolled section and fills its four rows. Otherwise a stored eligible
     * status shows the not-enrolled section, a stored ineligible status shows the neither section
     * with the server's message, and a missing status leads to fetchElneLioStatus.
     */
    public final void updateEnrollmentView() {
        // Set to Unit inside the status branches below; if it is still null after them,
        // eligibility is fetched.
        Object value = null;

        AccountSnapshot it = budgetDetails;
        // A null snapshot or account passes null to isTrue.
        if (StringUtils.isTrue(it != null && it.account != null ? it.account.autopay : null)) {
            ScrollView scrollView = (ScrollView) findCachedView(R.id.llEnrolled);
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llNotEnrolled);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
            AccountSnapshot it0 = budgetDetails;
            // The budget balance uses the schedule's limit, or 0.0 when the snapshot, account or
            // schedule is missing, and gets an info icon whose tap is handled by
            // SharedClickListener with code 21.
            bindInfoRow(findCachedView(R.id.clBudgetBalance),
                    getLabel(R.string.ml_budget_balance),
                    CurrencyFormatter.formatAmount(it0 != null && it0.account != null && it0.account.schedule != null
                            ? it0.account.schedule.limit : 0.0),
                    Boolean.TRUE, new SharedClickListener(this, 21));
            AccountSnapshot it1 = budgetDetails;
            String dueDate = it1 != null && it1.account != null && it1.account.schedule != null
                    ? it1.account.schedule.timestamp : null;
            // The due-date row is bound only when the schedule has a timestamp; the date is
            // rewritten from the year-month-day timestamp pattern into month/day/year text.
            if (dueDate != null) {
                // Mask 16 sets none of bits 2, 4 or 8, so the title, the value and FALSE are
                // passed through unchanged.
                bindRow$default(this, findCachedView(R.id.clDueDate),
                        getLabel(R.string.ML_Due_Date),
                        DateFormatter.INSTANCE.convert(dueDate,
                                "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"),
                        Boolean.FALSE, null, 16);
            }

            View actualBalanceRow = findCachedView(R.id.clActualAccountBalance);
            String title = getLabel(R.string.ml_actual_account_balance);
            AccountSnapshot it2 = budgetDetails;
            Double actualBalance;
            // The same comparison as in onViewCreated picks the source: the settle-up amount in
            // one case, the schedule amount in the other; the amount goes through orZero before
            // formatting.
            if (Preconditions.areEqual("utilityone", "utilitytwo")) {
                actualBalance = it2 != null && it2.elneLio != null ? it2.elneLio.settleUpAmount : null;
            } else {
                actualBalance = it2 != null && it2.account != null && it2.account.schedule != null
                        ? it2.account.schedule.amount : null;
            }
            bindInfoRow(actualBalanceRow,
                    title,
                    CurrencyFormatter.formatAmount(StringUtils.orZero(actualBalance)),
                    Boolean.TRUE, new ElneLioClickListener(this, 1));
            AccountSnapshot it3 = budgetDetails;
            bindInfoRow(findCachedView(R.id.clMonthlyBudgetAmount),
                    getLabel(R.string.ml_monthly_budget_amount),
                    CurrencyFormatter.formatAmount(StringUtils.orZero(it3 != null && it3.elneLio != null
                            ? it3.elneLio.paymentAmount : null)),
                    Boolean.TRUE, new BudgetInfoClickListener(this, 1));
        } else {
            ElneLioEligibility status = this.enrollmentStatus;

            if (status != null) {
                // Only reached without autopay, so eligible here means eligible to enroll but not
                // enrolled.
                if (status.isEligible) {
                    LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.llNotEnrolled);
                    if (linearLayout3 != null) {
                        linearLayout3.setVisibility(View.VISIBLE);
                    }
                    ScrollView scrollView2 = (ScrollView) findCachedView(R.id.llEnrolled);
                    if (scrollView2 != null) {
                        scrollView2.setVisibility(View.GONE);
                    }
                    LinearLayout linearLayout4 = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
                    if (linearLayout4 != null) {
                        linearLayout4.setVisibility(View.GONE);
                        value = kotlin.Unit.INSTANCE;
                    }
                } else {
                    LinearLayout linearLayout5 = (LinearLayout) findCachedView(R.id.llNotEnrolled);
                    if (linearLayout5 != null) {
                        linearLayout5.setVisibility(View.GONE);
                    }
                    ScrollView scrollView3 = (ScrollView) findCachedView(R.id.llEnrolled);
                    if (scrollView3 != null) {
                        scrollView3.setVisibility(View.GONE);
                    }
                    LinearLayout linearLayout6 = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
                    if (linearLayout6 != null) {
                        linearLayout6.setVisibility(View.VISIBLE);
                    }
                    SCMTextView tvNotEligibleText = (SCMTextView) findCachedView(R.id.tvNotEligibleText);
                    if (tvNotEligibleText != null) {
                        // The neither section shows the status message from the server as the
                        // reason.
                        tvNotEligibleText.setText(status.message);
                    }
                    value = kotlin.Unit.INSTANCE;
                }
            }

            // No eligibility result yet: ask the server for it.
            if (value == null) {
                fetchElneLioStatus();
            }
        }
    }

    /**
     * Calls showProgress and asks the view model for the eligibility of the resolved customer
     * account; the fragment receives the answer through the eligibility observer registered in
     * observeViewModels.
     */
    public final void fetchElneLioStatus() {
        showProgress();
        ElneLioViewModel vm = unenrollViewModel;
        // Throws when initViewModels has not run yet.
        if (vm == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The linked accounts are read from Paper's default book under the key "linkedAccounts".
        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, else the first one.
        if (AppSession.selectedAccount == null) {
            LinkedAccount defaultAccount = null;
            Iterator iterator = linkedAccounts.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = (LinkedAccount) iterator.next();
                if (candidate.isDefault) {
                    defaultAccount = candidate;
                    break;
                }
            }
            // Written even when no account is default, which leaves it null for the fallback
            // below. For example, with accounts A and B where B is default, B is chosen; with
            // neither default, A is chosen; with no accounts it stays null.
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selected = AppSession.selectedAccount;
        // The id goes through orEmpty, which receives null when no account was found.
        vm.fetchElneLioEligibility(
                StringUtils.orEmpty(selected != null ? selected.customerAccountId : null));
    }


    /**
     * Fills in defaults by bit mask: bit 2 replaces the title with null, bit 4 the value with
     * null, and bit 8 hasInfo with FALSE. The listener argument is never used, so bindInfoRow
     * always gets null and rows bound this way have no info click handler. For example, mask 6
     * binds a row with both texts null.
     */
    public static void bindRow$default(ElneLioUnenrollFragment elneLioUnenrollFragment, View view, String str, String str2, Boolean bool, View.OnClickListener onClickListener, int i) {
        elneLioUnenrollFragment.bindInfoRow(view,
                (i & 2) != 0 ? null : str,
                (i & 4) != 0 ? null : str2,
                (i & 8) != 0 ? Boolean.FALSE : bool,
                null);
    }


    @Override
    public ToolbarConfig createToolbarConfig() {
        // The fragment builds its own toolbar only when it is not nested in another fragment; when
        // nested, it returns null.
        Fragment parentFragment = getParentFragment();
        String title = null;
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Missing arguments or a missing key give an empty title.
                title = arguments.getString("com.pelnelio.scm.TITLE", "");
            }
            return BaseFragment.createToolbar(this, title == null ? "" : title, null, null, false, 14, null);
        }
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Must come before updateEnrollmentView below, which reads the snapshot to choose the
        // section.
        this.budgetDetails = SessionManager.INSTANCE.getAccountSnapshot();

        // Picks one of two body texts with the same comparison used for the actual balance row;
        // flag 0 is the legacy HTML parsing mode.
        if (Preconditions.areEqual("utilityone", "utilitytwo")) {
            ((SCMTextView) findCachedView(R.id.tvBody)).setText(
                    Html.fromHtml(getLabel(R.string.ml_un_enroll_budget_plan_body_nipsco),
                            0x00000000)
            );
        } else {
            ((SCMTextView) findCachedView(R.id.tvBody)).setText(
                    Html.fromHtml(getLabel(R.string.ml_un_enroll_budget_plan_body_cg),
                            0x00000000)
            );
        }

        updateEnrollmentView();

        SCMButton tvCancelElneLio = (SCMButton) findCachedView(R.id.tvCancelElneLio);
        // Listeners are attached only when the buttons exist in the layout.
        if(tvCancelElneLio!=null)
            tvCancelElneLio.setOnClickListener(new ElneLioClickListener(this, 0));
        SCMButton btnEnroll = (SCMButton) findCachedView(R.id.btnEnroll);
        if(btnEnroll!=null)
            btnEnroll.setOnClickListener(new BudgetInfoClickListener(this, 0));
    }


    /**
     * Confirming the cancel starts the cancel request at once.
     */
    @Override
    public void onConfirmCancel() {
        cancelElneLio();
    }


    @Override
    public void initViewModels() {
        // Both view models are scoped to this fragment, so they live across configuration changes
        // for as long as the fragment does.
        unenrollViewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
        dashboardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    /**
     * Sends the cancel request for the resolved account. The body holds only CustomerAccountId,
     * which is empty when no linked account exists.
     */
    public final void cancelElneLio() {
        showProgress();
        ElneLioViewModel vm = unenrollViewModel;
        if (vm == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, else the first one.
        if (AppSession.selectedAccount == null) {
            LinkedAccount defaultAccount = null;
            Iterator iterator = linkedAccounts.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = (LinkedAccount) iterator.next();
                if (candidate.isDefault) {
                    defaultAccount = candidate;
                    break;
                }
            }
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selected = AppSession.selectedAccount;
        String selectedCustomerId =
                StringUtils.orEmpty(selected != null ? selected.customerAccountId : null);
        Objects.requireNonNull(vm);
        Preconditions.checkNotNullParameter(selectedCustomerId, "customerId");
        // The request goes through the view model's repository.
        PaymentRepository repo = vm.getApi();
        Objects.requireNonNull(repo);
        HashMap hashMap = new HashMap();
        hashMap.put("CustomerAccountId", selectedCustomerId);
        // handleActionCode maps "IL-CX_062" back to cancelElneLio, so a retry of this code
        // sends the same request again.
        ApiClient.sendRequest(repo, "https://billing-api.example/cisapi/api/v1/CancelElneLio",
                "IL-CX_062", null, hashMap, null,
                false, false, 0, null, false, 1012, null);
    }

    /**
     * Registers observers tied to this fragment's lifecycle for the eligibility, account,
     * budget-plan and budget-flag results, plus one error observer shared by both view models.
     * Both view models must exist, so initViewModels has to run first.
     */
    @Override
    public void observeViewModels() {
        ElneLioViewModel vm = unenrollViewModel;
        if (vm == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm.eligibility.observe(this, new ElneLioObserver(this, 0));
        AccountViewModel accountViewModel = this.dashboardViewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("dashboardViewModel");
            throw null;
        }
        accountViewModel.accountResult.observe(this,
                new ObserverDispatcher(this, 19));
        ElneLioViewModel vm1 = this.unenrollViewModel;
        if (vm1 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm1.budgetPlans.observe(this,
                new DispatchObserver(this, 13));

        ElneLioViewModel vm2 = unenrollViewModel;
        if (vm2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm2.budgetFlag.observe(this, new DispatchingObserver(this, 16));
        // One instance receives the errors of both view models, so failures from either reach the
        // same handler.
        ElneLioObserver observer = new ElneLioObserver(this, 1);

        BaseViewModel viewModel1 = this.unenrollViewModel;
        if (viewModel1 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel1.errorData.observe(this, observer);
        BaseViewModel viewModel2 = this.dashboardViewModel;
        if (viewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("dashboardViewModel");
            throw null;
        }
        viewModel2.errorData.observe(this, observer);
    }


    /**
     * Returns the screen to its unknown state: all three sections are hidden and the status is
     * cleared, so the next updateEnrollmentView fetches eligibility again. The account is
     * requested only when one resolves; with no linked accounts nothing is requested and no
     * progress is shown.
     */
    @Override
    public void refreshAccount() {
        ScrollView enrolledView = (ScrollView) findCachedView(R.id.llEnrolled);
        if (enrolledView != null) {
            StringUtils.hide(enrolledView);
        }
        LinearLayout notEnrolledView = (LinearLayout) findCachedView(R.id.llNotEnrolled);
        if (notEnrolledView != null) {
            StringUtils.hide(notEnrolledView);
        }
        LinearLayout neitherView = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
        if (neitherView != null) {
            StringUtils.hide(neitherView);
        }
        enrollmentStatus = null; // Reset state

        ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, else the first one.
        if (AppSession.selectedAccount == null) {
            LinkedAccount defaultAccount = null;
            Iterator iterator = linkedAccounts.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = (LinkedAccount) iterator.next();
                if (candidate.isDefault) {
                    defaultAccount = candidate;
                    break;
                }
            }
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selected = AppSession.selectedAccount;
        if (selected != null) {
            showProgress();
            AccountViewModel dashboardViewModel = this.dashboardViewModel;
            if (dashboardViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("dashboardViewModel");
                throw null;
            }
            dashboardViewModel.requestAccount(selected.customerAccountId);
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // Registered under type 11, the same type eventListener checks, and removed in onDetach,
        // so events arrive only while the fragment is attached.
        AnalyticsTracker.register(11, this, this.eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_budget_plan_un_enrollment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views of the destroyed layout, so a new layout gets fresh lookups.
        clearViewCache();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.unregister(11, this.eventListener);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view when there is one, else searches the current layout and caches a
     * hit. Before the view exists, or after onDestroyView, nothing is found and null is returned.
     * Ids that are not in the layout are searched again on each call.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Replays a request by its action code, as SpecialCodeAction does on retry; a null or unknown
     * code does nothing.
     */
    public final void handleActionCode(String actionCode) {
        if (actionCode == null) {
            return;
        }
        switch (actionCode) {
            case "IL-CX_062":  // Cancel Budget Plan
                cancelElneLio();
                break;

            // Requests the budget plans for the resolved account, which is chosen the same way as
            // in fetchElneLioStatus.
            case "IL-CX_060": {
                showProgress();
                ElneLioViewModel vm = unenrollViewModel;
                if (vm == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the default linked account, else the first one.
                if (AppSession.selectedAccount == null) {
                    LinkedAccount defaultAccount = null;
                    Iterator iterator = linkedAccounts.iterator();
                    while (iterator.hasNext()) {
                        LinkedAccount candidate = (LinkedAccount) iterator.next();
                        if (candidate.isDefault) {
                            defaultAccount = candidate;
                            break;
                        }
                    }
                    AppSession.selectedAccount = defaultAccount;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
                }
                LinkedAccount selected = AppSession.selectedAccount;
                vm.fetchBudgetPlans(StringUtils.orEmpty(selected != null ? selected.customerAccountId : null));
                break;
            }

            // Fetches eligibility again.
            case "IL-CX_063":
                fetchElneLioStatus();
                break;

            default:
                break;
        }
    }

    /**
     * Reacts only to events of type 11 by refreshing the account; other types are ignored.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Preconditions.checkNotNullParameter(event, "event");
            if (event.type == 11) {
                ElneLioUnenrollFragment.this.refreshAccount();
            }
        }
    };
}
