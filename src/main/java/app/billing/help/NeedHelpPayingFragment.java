/*
 * Shows the need-help-paying screen, which holds either a list with one help item or, when the
 * account snapshot does not qualify, a help-not-available card with regional contact sections.
 * onViewCreated takes the session account snapshot, sets up the list and the six contact links,
 * builds the sections from that snapshot and then requests payment plan eligibility. onRefresh,
 * the no-connection retry and events of type 7 request the dashboard account instead. Both request
 * paths read the stored linked accounts and keep a selected account in the shared
 * AppSession.selectedAccount, preferring one already chosen, then a starred one, then the first.
 * initViewModels must run before observeViewModels or either load method, because those fail with
 * an exception while a view model field is null.
 */
package app.billing.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.AppHelpers;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;

import app.billing.PaymentPlanViewModel;
import app.billing.dashboard.SpacerDelegate;

import app.accountinfo.ActionClickListener;
import app.account.LinkedAccount;
import app.billing4.SupportClickAction;
import app.billing4.UsageClickAction;
import app.billing2.PaymentPlanEnrollment;
import app.billing2.PaymentPlanStatus;
import app.observers2.BaseFragment;
import app.efficiency.FragmentObserver;
import app.observers2.ToolbarConfig;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;

import account.AccountSnapshot;
import account.AccountSummary;
import account2.AccountViewModel;
import app.account.BaseViewModel;

import collections.CollectionUtils;
import decoration.SpacingItemDecoration;
import app.util.SessionManager;
import app.util.StringUtils;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.util.Preconditions;
import session.AppSession;
import resources.ResourceStrings;

public final class NeedHelpPayingFragment extends BaseFragment {
    public static final int DEFAULT_ACTION = 0;

    /**
     * Created in initViewModels. observeViewModels and loadDashboardAccount fail through
     * Preconditions.throwNotInitialized while it is null, and if that call returns, the following
     * throw null still raises an exception.
     */
    public AccountViewModel dashBoardViewModel;
    public PaymentPlanViewModel billingViewModel;
    /**
     * Snapshot taken from SessionManager in onViewCreated. updateHelpSections reads it, and so
     * does PlanActionListener at click time. While it is null, updateHelpSections builds nothing.
     */
    public AccountSnapshot account;
    /**
     * Maps a view id to the view found under the current root. onDestroyView clears it so that
     * views from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public NeedHelpPayingFragment() {}

    /**
     * Returns the view for an id, first from the cache and otherwise by searching the current root
     * view. Only non-null results are cached, so an id that is not found now is searched again on
     * the next call. Before a root view exists, the result is null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View v = map.get(Integer.valueOf(i));
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(i);
            } else {
                v = null;
            }
            if (v != null) {
                map.put(Integer.valueOf(i), v);
            }
        }
        return v;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a fragment with no parent supplies its own toolbar, titled with the
        // need-help-paying label; when nested it returns null. The 14 and the null arguments are
        // passed on as they stand.
        if (getParentFragment() == null) {
            return createToolbarConfig(this, getLabel(R.string.ML_Need_Help_Paying), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void onRefresh() {
        loadData();
        loadDashboardAccount();
    }

    @Override
    public void observeViewModels() {
        // Each observer uses this fragment as its lifecycle owner and gets an integer code that is
        // forwarded unchanged. dashBoardViewModel is checked again before the third observer is
        // attached.
        AccountViewModel viewModel = dashBoardViewModel;
        if (viewModel != null) {
            viewModel.accountResult.observe(this, new DispatchObserver(this, 15));
        } else {
            Preconditions.throwNotInitialized("dashBoardViewModel");
            throw null;
        }
        PaymentPlanViewModel viewModel1 = billingViewModel;
        if (viewModel1 == null) {
            Preconditions.throwNotInitialized("billingViewModel");
            throw null;
        }
        viewModel1.paymentPlanEligibility.observe(this, new DispatchingObserver(this, 18));
        BaseViewModel viewModel2 = dashBoardViewModel;
        if (viewModel2 == null) {
            Preconditions.throwNotInitialized("dashBoardViewModel");
            throw null;
        }
        viewModel2.accountState.observe(this, new FragmentObserver(this, 15));
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registers the same eventListener object that onDetach unregisters, so the listener stays
        // active only while the fragment is attached.
        AnalyticsTracker.register(7, this, eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(com.pelnelio.columbia.R.layout.fragment_need_help_paying, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache after the base class has torn the view down, so later findCachedView
        // calls do not return views from the old hierarchy.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.unregister(7, eventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Keeps the session snapshot for updateHelpSections and PlanActionListener. If a snapshot
        // is present, its enabled flag is set to false.
        this.account = SessionManager.Companion.getAccountSnapshot();
        AccountSnapshot account = this.account;
        if (account != null) {
            account.enabled = false;
        }
        // Each setup step looks up the list again, and every lookup after the first is served from
        // viewCache. The steps run in this order: fixed size, a vertical LinearLayoutManager,
        // ResourceStrings defaults, then a spacing decoration built from the margin_10dp
        // dimension.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView1 = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
        if (recyclerView1 != null) {
            recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
        if (recyclerView2 != null) {
            ResourceStrings.applyDefaults(recyclerView2);
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
        if (recyclerView3 != null) {
            recyclerView3.addItemDecoration(new SpacingItemDecoration((int) AppHelpers.c(R.dimen.margin_10dp), 0, 2));
        }
        // All six regional contact links are underlined first. After that, each one gets its own
        // static click action.
        SCMTextView textView1 = (SCMTextView) findCachedView(R.id.tvOhioContactUs);
        if (textView1 != null) {
            StringUtils.underline(textView1);
        }
        SCMTextView textView2 = (SCMTextView) findCachedView(R.id.tvNiContactUs);
        if (textView2 != null) {
            StringUtils.underline(textView2);
        }
        SCMTextView textView3 = (SCMTextView) findCachedView(R.id.tvKyContactUs);
        if (textView3 != null) {
            StringUtils.underline(textView3);
        }
        SCMTextView textView4 = (SCMTextView) findCachedView(R.id.tvMdContactUs);
        if (textView4 != null) {
            StringUtils.underline(textView4);
        }
        SCMTextView textView5 = (SCMTextView) findCachedView(R.id.tvPaContactUs);
        if (textView5 != null) {
            StringUtils.underline(textView5);
        }
        SCMTextView textView6 = (SCMTextView) findCachedView(R.id.tvVaContactUs);
        if (textView6 != null) {
            StringUtils.underline(textView6);
        }
        SCMTextView textView7 = (SCMTextView) findCachedView(R.id.tvOhioContactUs);
        if (textView7 != null) {
            textView7.setOnClickListener(ActionClickListener.ohioAssistanceClick);
        }
        SCMTextView textView8 = (SCMTextView) findCachedView(R.id.tvNiContactUs);
        if (textView8 != null) {
            textView8.setOnClickListener(SupportClickAction.REGIONAL_ASSISTANCE_ACTION);
        }
        SCMTextView textView9 = (SCMTextView) findCachedView(R.id.tvKyContactUs);
        if (textView9 != null) {
            textView9.setOnClickListener(UsageClickAction.VA_ASSISTANCE_ACTION);
        }
        SCMTextView textView10 = (SCMTextView) findCachedView(R.id.tvMdContactUs);
        if (textView10 != null) {
            textView10.setOnClickListener(SupportClickAction.LOGIN_CONTACT_ACTION);
        }
        SCMTextView textView11 = (SCMTextView) findCachedView(R.id.tvPaContactUs);
        if (textView11 != null) {
            textView11.setOnClickListener(ActionClickListener.paAssistanceClick);
        }
        SCMTextView textView12 = (SCMTextView) findCachedView(R.id.tvVaContactUs);
        if (textView12 != null) {
            textView12.setOnClickListener(SupportClickAction.CONTACT_ACTION);
        }
        // The sections are built from the snapshot read above before any request is made.
        // loadBillingAccount then shows the loader and asks for payment plan eligibility.
        updateHelpSections();
        loadBillingAccount();
    }

    /**
     * Shows the loader and requests payment plan eligibility for the selected linked account,
     * passing "mobile" as the second argument. It fails if billingViewModel has not been created.
     */
    public final void loadBillingAccount() {
        showLoader();
        String customerAccountId = null;
        PaymentPlanViewModel viewModel = billingViewModel;
        if (viewModel != null) {
            // Reads the linked accounts from Paper storage under "linkedAccounts", and orEmptyList
            // is applied before the list is iterated.
            ArrayList<LinkedAccount> accounts = (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts");
            LinkedAccount linkedAccount;
            accounts = StringUtils.orEmptyList(accounts);
            // Prefer the starred linked account, otherwise the first one
            if (AppSession.selectedAccount == null) {
                // This search runs only when nothing is selected yet, so a selection made earlier
                // in the session is kept even if a different account is starred now.
                Iterator<LinkedAccount> iterator = accounts.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        linkedAccount = null;
                        break;
                    } else {
                        LinkedAccount next = iterator.next();
                        if (next.starred) {
                            linkedAccount = next;
                            break;
                        }
                    }
                }
                // Stores the first starred account in the shared AppSession, or null when no
                // account is starred.
                AppSession.selectedAccount = linkedAccount;
            }
            if (AppSession.selectedAccount == null) {
                // Worked example: stored accounts [A, B] with neither starred selects A, while an
                // empty list leaves the selection null.
                AppSession.selectedAccount = CollectionUtils.firstOrNull(accounts);
            }
            linkedAccount = AppSession.selectedAccount;
            if (linkedAccount != null) {
                customerAccountId = linkedAccount.customerAccountId;
            }
            // The id is null when no account is selected. It goes through nullToEmpty before the
            // eligibility request, and the request is still sent.
            String accountNumber = StringUtils.nullToEmpty(customerAccountId);
            viewModel.fetchPaymentPlanEligibility(accountNumber, "mobile");
        } else {
            Preconditions.throwNotInitialized("billingViewModel");
            throw null;
        }
    }

    /**
     * Chooses between the help list and the help-not-available card based on this.account. When
     * the snapshot is null, no view is touched.
     */
    public final void updateHelpSections() {
        boolean showHelp;
        ArrayList<ModuleItem> items = new ArrayList<>();
        AccountSnapshot accountSnapshot = this.account;
        if (accountSnapshot != null) {
            AccountSummary summary = accountSnapshot.account;
            // showHelp is true when isTrue reports the summary's budgetEnrolled flag, or when
            // customerNotes is null. Otherwise it follows isTrue of the enrollment's isSuccessful
            // flag, unless areEqual holds for the two region strings, which forces false. Worked
            // example: budget flag not reported and customerNotes present with
            // enrollment.isSuccessful true gives true.
            if (!StringUtils.isTrue(summary != null ? Boolean.valueOf(summary.budgetEnrolled) : null)
                    && accountSnapshot.customerNotes != null) {
                if (!Preconditions.areEqual("northfield", "lakeside")) {
                    PaymentPlanStatus status = accountSnapshot.customerNotes;
                    PaymentPlanEnrollment enrollment = status != null ? status.enrollment : null;
                    showHelp = StringUtils.isTrue(enrollment != null ? enrollment.isSuccessful : null);
                } else {
                    showHelp = false;
                }
            } else {
                showHelp = true;
            }

            // Show help section
            if (showHelp) {
                // The list always holds exactly one NeedHelpItem, which wraps the whole snapshot.
                items.add(new SpacerDelegate.Content.NeedHelpItem(accountSnapshot));

                RecyclerView view = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
                if (view != null) {
                    ItemBuilder builder = new ItemBuilder<>();
                    // The listener is given to the delegate registered under key 4. It reads this
                    // fragment's account when an item is clicked.
                    PlanActionListener listener = new PlanActionListener(this);
                    builder.register(4, new SpacerDelegate(listener));
                    // A new adapter is created on every call and replaces whatever adapter the
                    // list had before.
                    view.setAdapter(new ItemAdapter(items, builder));
                }

                // Showing the list hides the card, and the else branch does the reverse, so at
                // most one of the two is visible whenever both views are found.
                View recyclerView = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
                if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);

                View cardView = (CardView) findCachedView(R.id.cvHelpNA);
                if (cardView != null) cardView.setVisibility(View.GONE);
            } else {
                View recyclerView = (RecyclerView) findCachedView(R.id.rvNeedHelpPaying);
                if (recyclerView != null)
                    recyclerView.setVisibility(View.GONE);

                View cardView = (CardView) findCachedView(R.id.cvHelpNA);
                if (cardView != null)
                    cardView.setVisibility(View.VISIBLE);

                View nipscoHelp, columbiaHelp;
                // Uses the same areEqual test of the two region strings as above to decide which
                // of the two regional help layouts is visible. The other layout is hidden.
                if (Preconditions.areEqual("northfield", "lakeside")) {
                    columbiaHelp = (LinearLayout) findCachedView(R.id.llHelpNAColumbia);
                    if (columbiaHelp != null) columbiaHelp.setVisibility(View.GONE);

                    nipscoHelp = (LinearLayout) findCachedView(R.id.llHelpNANipsco);
                    if (nipscoHelp != null) nipscoHelp.setVisibility(View.VISIBLE);
                } else {
                    columbiaHelp = (LinearLayout)findCachedView(R.id.llHelpNAColumbia);
                    if (columbiaHelp != null) columbiaHelp.setVisibility(View.VISIBLE);

                    nipscoHelp = (LinearLayout)findCachedView(R.id.llHelpNANipsco);
                    if (nipscoHelp != null) nipscoHelp.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initViewModels() {
        // Both view models are requested with this fragment as the ViewModelProvider owner, so
        // they are scoped to it.
        this.dashBoardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.billingViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    /**
     * Shows the loader and asks the dashboard view model for the selected linked account. It
     * selects the account with the same steps as loadBillingAccount, so both requests go to the
     * account held in AppSession.
     */
    public final void loadDashboardAccount() {
        showLoader();
        AccountViewModel viewModel = this.dashBoardViewModel;
        if (viewModel != null) {
            ArrayList<LinkedAccount> accounts = (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts");
            LinkedAccount linkedAccount;
            accounts = StringUtils.orEmptyList(accounts);
            // Prefer the starred linked account, otherwise the first one
            if (AppSession.selectedAccount == null) {
                Iterator<LinkedAccount> it = accounts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        linkedAccount = null;
                        break;
                    } else {
                        LinkedAccount that = it.next();
                        if (that.starred) {
                            linkedAccount = that;
                            break;
                        }
                    }
                }
                AppSession.selectedAccount = linkedAccount;
            }
            // Falls back to the first stored account. With an empty list the selection stays null,
            // and the request is then made with whatever nullToEmpty returns for null.
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = CollectionUtils.firstOrNull(accounts);
            }
            LinkedAccount selectedAccount = AppSession.selectedAccount;
            String customerAccountId = selectedAccount != null ? selectedAccount.customerAccountId : null;
            String accountNumber = StringUtils.nullToEmpty(customerAccountId);
            viewModel.requestAccount(accountNumber);
        } else {
            Preconditions.throwNotInitialized("dashBoardViewModel");
            throw null;
        }
    }

    /**
     * Registered in onAttach. It reacts only to events of type 7, by reloading the dashboard
     * account on this fragment, and ignores every other type.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Preconditions.checkNotNullParameter(event, "event");
            if (event.type == 7) {
                loadDashboardAccount();
            }
        }
    };

    @Override
    public void clearViewCache() {
        // Called from onDestroyView. After this, findCachedView searches the current root view
        // again.
        this.viewCache.clear();
    }
}
