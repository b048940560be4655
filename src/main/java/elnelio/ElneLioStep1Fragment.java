/*
 * Shows the first step of setting up a budget plan: an intro text, the account number, up to two
 * monthly plan rows to pick from, and a pre-checked terms consent. When the view is created,
 * onViewCreated picks which layout groups to show, binds account and terms text, selects the first
 * plan row and then calls loadSelectedAccount. loadSelectedAccount chooses an account and asks the
 * view model for its plans. The view model must be created in initViewModel before
 * observeViewModels or loadSelectedAccount run. mContext must be set in onAttach before
 * setupAccountAndTerms runs. Views are looked up through a per-view cache that onDestroyView
 * empties.
 */
package elnelio;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account.LinkedAccount;
import app.billing.ElneLioViewModel;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import app.observer.DispatchObserver;
import app.observer.DispatchingObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.billing4.FinishActivityClickListener;
import click.ClickDispatcher;

import formatting.CurrencyFormatter;
import utils.AccountManager;
import app.util.DialogHelper;
import app.common.LinkClickSpan;
import app.util.StringUtils;
import collections.CollectionUtils;
import kotlin.text.StringsKt;
import fonts.FontProvider;
import account.AccountViewModel;
import app.budget.SelectedPlan;
import app.util.Preconditions;
import session.AppSession;

public final class ElneLioStep1Fragment extends BaseFragment implements TitleProvider, DataHolder {
    /**
     * Created in initViewModel. Each method that reads it throws through
     * Preconditions.throwUninitialized while it is still null.
     */
    public ElneLioViewModel viewModel;
    public ActionListener parentListener;
    /**
     * Assigned in setupAccountAndTerms. It stays null when the terms layout or its text view is
     * missing, and the span code is then skipped.
     */
    public TextView brilaNixTerms;
    /**
     * Set in onAttach. setupAccountAndTerms reads it for the theme color and throws if it is still
     * null.
     */
    public Context mContext;
    /**
     * Returned by getData. resetState sets it back to null, and nothing in this class assigns it
     * otherwise.
     */
    public SelectedPlan selectedPlan;
    /**
     * Maps a view id to the view found under the current root. It must be cleared when the view is
     * destroyed, so that views from an old hierarchy are not handed out.
     */
    public Map<Integer, View> viewCache=new LinkedHashMap<Integer, View>();

    @Override
    public void clearViews(){
        viewCache.clear();
    }

    /**
     * Serves as the Html.fromHtml flags (legacy mode) and as the start index for searching the
     * terms label.
     */
    public static final int DEFAULT_INDEX =0;
    @Override
    public ToolbarConfig getToolbarConfig() {

        return null;
    }


    /**
     * Read when rows are bound. The linked-account branch needs at least two entries, and the
     * other branch needs one. resetState clears it before each plan fetch.
     */
    public ArrayList<SelectedPlan> monthPlans = new ArrayList<>();


    /**
     * Works with the tvTitle and tvValue ids, not the lblTitle and lblValue ids that plan rows
     * use. A null view makes the whole call do nothing.
     */
    public final void bindTitleValue(View view, String title, String value) {
        if (view != null) view.setVisibility(View.VISIBLE);
        TextView tvTitle = view != null ? view.findViewById(R.id.tvTitle) : null;
        if (tvTitle != null) tvTitle.setText(title);
        TextView tvValue = view != null ? view.findViewById(R.id.tvValue) : null;
        if (tvValue != null) tvValue.setText(value);
    }




    /**
     * One listener instance is shared by both plan rows, so it has to tell them apart by the
     * clicked view.
     */
    public View.OnClickListener planClickListener = new MonthPlanClickListener(this, 0);

    /**
     * Reflects a row's selected flag in its radio button and in the typeface of its two labels.
     * Every lookup checks for null, so a missing row or child view is skipped rather than failing.
     */
    public final void applySelectionStyle(View child) {
        if (StringUtils.isTrue(child !=null?Boolean.valueOf(child.isSelected()):null)) {
            RadioButton rb = child != null ? child.findViewById(R.id.rbOption) : null;
            if (rb != null) rb.setChecked(true);

            Typeface selectedFont = FontProvider.Companion.getSelectedFont();
            TextView lblTitle = child != null ? child.findViewById(R.id.lblTitle) : null;
            if (lblTitle != null) lblTitle.setTypeface(selectedFont);
            TextView lblValue = child != null ? child.findViewById(R.id.lblValue) : null;
            if (lblValue != null) lblValue.setTypeface(selectedFont);

        } else {
            RadioButton rb = child != null ? child.findViewById(R.id.rbOption) : null;
            if (rb != null) rb.setChecked(false);
            Typeface defaultFont = FontProvider.Companion.getDefaultFont();
            TextView lblTitle = child != null ? child.findViewById(R.id.lblTitle) : null;
            if (lblTitle != null) lblTitle.setTypeface(defaultFont);
            TextView lblValue = child != null ? child.findViewById(R.id.lblValue) : null;
            if (lblValue != null) lblValue.setTypeface(defaultFont);
        }
    }

    /**
     * A value that is not a SelectedPlan makes the cast throw a ClassCastException.
     */
    @Override
    public void setData(Object data){

        // The incoming plan is only type-checked, not stored.
        SelectedPlan plan = (SelectedPlan) data;

    }
    @Override
    public String getTitle(){
        return getLabel(R.string.ml_set_up_your_budget);
    }
    /**
     * Returns null after resetState until selectedPlan is assigned.
     */
    @Override
    public Object getData(){
        return this.selectedPlan;
    }

    /**
     * Registers two observers tied to this fragment's lifecycle: one on the plan list and one on
     * the account data. Both come from the same view model instance.
     */
    @Override
    public void observeViewModels() {
        ElneLioViewModel elneLioViewModel = viewModel;
        if (elneLioViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        elneLioViewModel.budgetPlans.observe(this, new DispatchObserver(this, 14));


        // The same field is read again through its AccountViewModel type to reach accountData.
        AccountViewModel accountViewModel = viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountViewModel.accountData.observe(this, new DispatchingObserver(this, 17));

    }

    /**
     * Keeps the context for later color lookups, and takes the listener provided by the base class
     * once the fragment is attached.
     */
    @Override
    public void onAttach(Context context){
        Preconditions.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        mContext = context;
        parentListener=getActionListener();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle){
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        // The root is not attached here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_budget_plan_step1, container, false);
    }
    /**
     * Clears the cache after the view is torn down, so a recreated view does not receive stale
     * views.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        clearViews();
    }
    /**
     * Steps run in a fixed order. The body text must be set before its URL spans are rewritten.
     * Rows are bound before the first plan is selected. The plan fetch starts last, once the views
     * and listeners are in place.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle){

        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The branch depends on comparing two fixed strings. The first branch shows the
        // month-plans group. The second shows the account number row and both plan rows, and makes
        // the body's links clickable.
        boolean areEqual = Preconditions.areEqual("northwind", "southvale");
        if (areEqual) {
            ((SCMTextView) getCachedView(R.id.tvBody)).setText(Html.fromHtml(getLabel(R.string.ml_budget_plan_set_up_body_nipsco), DEFAULT_INDEX));
            LinearLayout linearLayout = (LinearLayout)getCachedView(R.id.llMonthPlansCg);
            Preconditions.checkNotNullExpressionValue(linearLayout, "llMonthPlansCg");
            StringUtils.show(linearLayout);
        } else {
            ((SCMTextView) getCachedView(R.id.tvBody)).setText(Html.fromHtml(getLabel(R.string.ml_budget_plan_set_up_body_cg), DEFAULT_INDEX));
            LinearLayout linearLayout = (LinearLayout)getCachedView(R.id.llAccountNumber);
            Preconditions.checkNotNullExpressionValue(linearLayout, "llAccountNumber");
            StringUtils.show(linearLayout);
            View planOneView = getCachedView(R.id.clMonthPlanOne);
            Preconditions.checkNotNullExpressionValue(planOneView, "clMonthPlanOne");
            StringUtils.show(planOneView);
            View planTwoView = getCachedView(R.id.clMonthPlanTwo);
            Preconditions.checkNotNullExpressionValue(planTwoView, "clMonthPlanTwo");
            StringUtils.show(planTwoView);

            SCMTextView tvBody = (SCMTextView) getCachedView(R.id.tvBody);
            if (tvBody != null) {
                LearnMoreUrlHandler listener;
                listener = new LearnMoreUrlHandler(this);

                // Replace the body's plain URL spans with spans handled inside the app.
                SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(tvBody.getText());
                URLSpan[] urls = ssb.getSpans(0, ssb.length(), URLSpan.class);
                Preconditions.checkNotNullExpressionValue(urls, "getSpans(0, length, URLSpan::class.java)");

                // Each link keeps its exact range. The new span is added before the old one is
                // removed, so the range is still readable when the new span is placed.
                for (URLSpan span : urls) {
                    Object clickable = new LinkClickSpan(listener, span);
                    int start = ssb.getSpanStart(span);
                    int end = ssb.getSpanEnd(span);
                    int flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
                    ssb.setSpan(clickable, start, end, flags);
                    ssb.removeSpan(span);
                }

                tvBody.setText(ssb);
                // Clickable spans only receive taps when the text view uses LinkMovementMethod.
                tvBody.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // This runs before loadSelectedAccount clears monthPlans. Plan rows are therefore bound
        // only from plans already held at this moment.
        setupAccountAndTerms();


        View termsLayout = getCachedView(R.id.clTermsAndConditions);
        // Consent starts as checked each time the view is created.
        SCMCheckBox cb = termsLayout != null ? (SCMCheckBox) termsLayout.findViewById(R.id.cbBrilaNix) : null;
        if(cb!=null){
            cb.setChecked(true);
        }
        View view2 = getCachedView(R.id.clTermsAndConditions);
        if(view2 !=null){
            StringUtils.show(view2);
        }
        // The first plan row starts selected, and its style is applied right away so the radio
        // button and fonts match.
        View view3 = getCachedView(R.id.clMonthPlanOne);
        view3.setSelected(true);
        applySelectionStyle(getCachedView(R.id.clMonthPlanOne));
        SCMButton button = (SCMButton)getCachedView(R.id.btnContinue);

        button.setOnClickListener(new ClickDispatcher(this, 23));



        // Both rows are null-checked here, although the selection code above used the first row
        // without a check.
        if(getCachedView(R.id.clMonthPlanOne) !=null){
            getCachedView(R.id.clMonthPlanOne).setOnClickListener(planClickListener);
        }
        if(getCachedView(R.id.clMonthPlanTwo) !=null){
            getCachedView(R.id.clMonthPlanTwo).setOnClickListener(planClickListener);
        }


        // Resets the plan state and starts the fetch for the chosen account.
        loadSelectedAccount();
    }
    /**
     * Fills the account section and the terms text. When a linked account exists, the account
     * value goes into the separate number views and up to two plan rows. Otherwise the account
     * number goes into the title/value row, and the first plan's amount into the amount row. A
     * missing customerAccountId shows as an empty string.
     */
    public final void setupAccountAndTerms() {
        AccountManager.AccountRepository repository = AccountManager.repository;

        if (repository.hasLinkedAccount()) {
            ((SCMTextView) getCachedView(R.id.tvAccountNumber)).setText(getLabel(
                    R.string.ML_Service_AccountNumber
            ));
            LinkedAccount linkedAccount = repository.getLinkedAccount();
            String accountNo = StringUtils.orEmpty(linkedAccount !=null?linkedAccount.customerAccountId:null);

            ((SCMTextView) getCachedView(R.id.tvAccountNumberValue)).setText(String.valueOf(accountNo));


            // A single plan binds neither row. For example, with plans [A, B, C], rows one and two
            // show A and B, and C is ignored.
            if (monthPlans.size() > 1) {
                bindMonthPlan(
                        getCachedView(R.id.clMonthPlanOne), CollectionUtils.first(monthPlans).title,
                        CurrencyFormatter.format(StringUtils.roundAmount((CollectionUtils.first(monthPlans).amount), 0.0, 1))

                );

                bindMonthPlan(
                        getCachedView(R.id.clMonthPlanTwo),
                        monthPlans.get(1).title,
                        CurrencyFormatter.format(StringUtils.roundAmount((monthPlans.get(1).amount), 0.0, 1))

                );
            }

        }
        else{
            View accountNumberView = getCachedView(R.id.clAccountNumber);
            String accountLabel = getLabel(R.string.ML_Service_AccountNumber);
            LinkedAccount linkedAccount = repository.getLinkedAccount();
            bindTitleValue(
                    accountNumberView,
                    accountLabel,
                    StringUtils.orEmpty(linkedAccount !=null?linkedAccount.customerAccountId:null)
            );
            // Only the first plan's amount is shown on this path.
            if (!monthPlans.isEmpty()) {
                bindTitleValue(
                        getCachedView(R.id.clElneLioAmount),
                        getLabel(R.string.ml_budget_plan_amount),
                        CurrencyFormatter.format (StringUtils.roundAmount((CollectionUtils.first(monthPlans).amount), 0.0, 1))

                );
            }
        }


        View termsLayout = getCachedView(R.id.clTermsAndConditions);

        // The terms text view is looked up inside its own layout, not through the view cache.
        brilaNixTerms = termsLayout != null ? (TextView) termsLayout.findViewById(R.id.tvBrilaNixTerms) : null;

        if (brilaNixTerms != null) {
            brilaNixTerms.setText(getLabel(R.string.ML_Promise_Consent));
        }

        TextView termsView = brilaNixTerms;
        if (termsView != null) {
            CharSequence text = termsView.getText();
            Preconditions.checkNotNullExpressionValue(text, "it.text");

            // Finds where the terms label starts inside the consent text, ignoring case
            // differences not being allowed (case-sensitive). If the label is not present, the
            // index is -1.
            int start = StringsKt.indexOf(text, getLabel(R.string.ML_Terms_Conditions), DEFAULT_INDEX, false);
            // The span runs from the found label to the end of the current text.
            repository.applySpan(termsView, start, termsView.getText().length());

            // Marks the terms label followed by a period as link text inside the consent string.
            repository.applyLinkText(termsView, getLabel(R.string.ML_Promise_Consent), getLabel(R.string.ML_Terms_Conditions) + ".");

            String stringToSearch = getLabel(R.string.ML_Promise_Consent);
            String stringToSpan = androidx.activity.KotlinHelpers.p(getLabel(R.string.ML_Terms_Conditions), ".");
            TermsConditionsSpan termsSpan = new TermsConditionsSpan(termsView, this);
            Context context = mContext;
            if (context == null) {
                Preconditions.throwUninitialized("mContext");
                throw null;
            }
            int themeColor = context.getColor(R.color.app_theme_color);
            // Makes the terms label plus its period clickable, drawn in the app theme color, with
            // TermsConditionsSpan handling the tap.
            AccountManager.AccountRepository.applyClickableSpan$default(repository, termsView, stringToSearch, stringToSpan, termsSpan, themeColor, false, 32);
        }

    }
    /** Forgets the plans and the choice of a previous load: the plan list is requested again. */
    public final void resetState() {
        selectedPlan = null;
        monthPlans.clear();
    }

    /**
     * Chooses the account whose plans are fetched. An account already held in AppSession is kept.
     * Otherwise the first starred account is used, and failing that the first stored account. With
     * no stored accounts, the id sent is empty.
     */
    public final void loadSelectedAccount() {

        this.resetState();

        ElneLioViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;

        }


        // Reads the stored account list. Every element is cast to LinkedAccount while searching.
        ArrayList accounts = StringUtils.toNonNullList((ArrayList) Paper.book().read("linkedAccounts"));


        // Prefer the starred account, otherwise fall back to the first one.
        if (AppSession.selectedAccount == null) {
            Iterator iterator = accounts.iterator();

            LinkedAccount starredAccount;
            // Stops at the first starred entry. For example, with [A unstarred, B starred, C
            // starred], B is chosen. With no starred entry the result is null.
            while (true) {
                if (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (!((LinkedAccount) candidate).starred) {
                        continue;
                    }

                    starredAccount = (LinkedAccount) candidate;
                    break;
                }

                starredAccount = null;
                break;
            }

            AppSession.selectedAccount = starredAccount;
        }


        // Falls back to the first stored account. It stays null only when the list is empty.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(accounts);
        }

        // A null selected account or a null id is sent as an empty string.
        viewModel.fetchBudgetPlans(StringUtils.orEmpty(AppSession.selectedAccount !=null?AppSession.selectedAccount.customerAccountId:null));




    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it shows the message in a dialog
     * titled Contact Us, whose button listener is tied to the activity.
     */
    public final void openContactUs(String message) {

        FragmentActivity activity = this.getActivity();
        if (activity != null) {

            DialogHelper.Companion.show$default(DialogHelper.defaultOptions, message, activity, "Contact Us", false, null,
                    new FinishActivityClickListener(activity, 1), null, null, null, null, true, 0.0F, true, 0, false, 27608);
        }

    }

    /**
     * Shows the row, then binds it. An empty title keeps the previous title text, while the value
     * is always overwritten.
     */
    public final void bindMonthPlan(View view, String title, String value) {
        if (view != null) {
            StringUtils.show(view);
        }

        if (StringUtils.isNotEmpty(title)) {
            TextView lblTitle = view != null ? (TextView) view.findViewById(R.id.lblTitle) : null;
            if (lblTitle != null) {
                lblTitle.setText(title);
            }
        }

        TextView lblValue = view != null ? (TextView) view.findViewById(R.id.lblValue) : null;
        if (lblValue != null) {
            lblValue.setText(value);
        }

    }

    /**
     * Checks the cache first. On a miss it searches the current root and caches only a non-null
     * result, so a missing id is searched again on later calls. With no root the result is null.
     */
    public View getCachedView(int id) {

        Map<Integer, View> viewMap = this.viewCache;
        View returnedView = viewMap.get(id);

        if (returnedView == null) {
            View root = this.getView();
            if (root != null) {
                returnedView = root.findViewById(id);
                if (returnedView != null) {
                    viewMap.put(id, returnedView);
                    return returnedView;
                }
            }
            returnedView = null;
        }
        return returnedView;
    }

}
