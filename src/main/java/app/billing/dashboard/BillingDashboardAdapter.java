/*
 * Binds a billing summary card inside a RecyclerView list. isForViewType claims list items of type
 * DashboardModule.ModuleData, onCreateViewHolder inflates the card layout and pairs it with a
 * DashboardModule from moduleLazy, and bindViewHolder fills the card. Binding reads one
 * AccountSnapshot, works out the due amount and due-date message from its schedule, looks up every
 * required view and throws if one is absent, then sets texts, colours, visibility and click
 * handlers. The pay-now button text comes from LanguageCache, which a background load fills; the
 * static languageLoad field tracks that load and is shared by every adapter instance. Taps go to
 * the BillingListener given at construction.
 */
package app.billing.dashboard;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import app.billing.review.PaymentClickListener;

import resources.ResourceStrings;

import account.AccountSnapshot;
import account.PaymentRecord;

import app.accountinfo.AppUtils;

import app.click.ClickRouter;

import language.LanguageCache;

import binding.ItemBillingBinding;

import formatting.CurrencyFormatter;

import utils.DateFormatter;
import app.util.StringUtils;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import chat.ChatSessionHelper;

import session.AppSession;

import logging.ErrorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

/**
 * Adapter delegate that keeps the host Activity, which the info-icon click handler receives, and
 * the listener that receives pay and view-bill actions from every card it binds.
 */
public final class BillingDashboardAdapter extends AdapterDelegate {
    public final Activity activity;
    public final BillingListener listener;

    /**
     * Supplies the DashboardModule handed to each view holder; ModuleFactory.instance is the
     * factory that creates the module this lazy value holds.
     */
    public final kotlin.Lazy moduleLazy = AppSession.lazy(ModuleFactory.instance);

    /**
     * Static, so one pending language load is shared across all adapters and all binds;
     * bindViewHolder starts a new load only when this is null or already done, so a bind during a
     * running load does not start a second one.
     */
    private static Future<?> languageLoad;

    /**
     * Callbacks out of the card: PayBillClickListener calls onPayBill when the pay button is
     * tapped, and the same listener object is also handed to the ClickRouter on the view-bill
     * button.
     */
    public interface BillingListener {
        void onPayBill();
        void onViewBill(@NotNull String billId);
    }

    public BillingDashboardAdapter(@NotNull Activity activity, @NotNull BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static final class DashboardModule extends android.support.v4.media.BaseModule {

        /**
         * List item carrying one AccountSnapshot; equals and hashCode depend only on that
         * snapshot, so two items wrapping equal snapshots compare as equal.
         */
        public static final class ModuleData implements ModuleItem {
            @NotNull
            public AccountSnapshot dashboardData;

            public ModuleData(@NotNull AccountSnapshot dashboardData) {
                this.dashboardData = dashboardData;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof ModuleData)) return false;
                ModuleData other = (ModuleData) obj;
                if (!Preconditions.areEqual(dashboardData, other.dashboardData)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // Delegates to the snapshot so that items equal under equals above also share a
                // hash code.
                return dashboardData.hashCode();
            }

            @NotNull
            @Override
            public String toString() {
                return "ModuleData(dashboardData=" + dashboardData + ")";
            }
        }
    }

    /**
     * View holder for the card; it keeps the DashboardModule it was created with, and
     * bindViewHolder requires that module to be non-null.
     */
    public static final class BillingViewHolder extends BaseViewHolder {
        @NotNull
        public final DashboardModule module;

        public BillingViewHolder(@NotNull View view, @NotNull DashboardModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(@NotNull Object obj, int i) {
        // The obj argument is the adapter's whole item list; the result is true only when the
        // element at position i is a ModuleData, and List.get throws if i is outside the list.
        Preconditions.checkNotNullParameter((List) obj, "items");
        return ((List) obj).get(i) instanceof DashboardModule.ModuleData;
    }

    @Override
    public void bindViewHolder(@NotNull Object obj, int i, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull List list) {
        // The casts rely on isForViewType having matched this position and onCreateViewHolder
        // having built the holder, so the item is a ModuleData and the holder a BillingViewHolder;
        // anything else throws ClassCastException.
        List items = (List) obj;
        AppUtils.checkNonNullArgs(items, "items", viewHolder, "holder", list, "payloads");
        BillingViewHolder holder = (BillingViewHolder) viewHolder;
        DashboardModule.ModuleData data = (DashboardModule.ModuleData) items.get(i);
        Activity activity = this.activity;
        BillingListener listener = this.listener;

        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(activity, "activity");
        Preconditions.checkNotNullParameter(listener, "listener");
        DashboardModule module = holder.module;
        View view = holder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // The schedule timestamp, or an empty string when the account or its schedule is missing,
        // is reformatted from the yyyy-MM-dd'T'HH:mm:ss input pattern into the MMM dd, yyyy
        // display pattern (abbreviated month, day, year).
        String scheduledDate = StringUtils.nullToEmpty(data.dashboardData.account != null && data.dashboardData.account.schedule != null ? data.dashboardData.account.schedule.timestamp : null);
        String billDueDate = DateFormatter.instance.convert(scheduledDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");


        // A missing account or schedule counts as 0, and only a positive limit counts as an amount
        // due: a limit of 40.0 gives billDueAmount from format(40.0), while a limit of -12.5 or 0
        // gives format(0).
        Double orNull = data.dashboardData.account != null && data.dashboardData.account.schedule != null ? Double.valueOf(data.dashboardData.account.schedule.limit) : null;
        double schedule = orNull == null ? 0 : orNull;
        Double amountLimit = schedule > 0 ? schedule : null;
        String billDueAmount = CurrencyFormatter.format(amountLimit != null ? amountLimit : 0);

        // Applies the same positive-limit rule to the same schedule limit, so amount matches
        // billDueAmount; amount is the value inserted into the due-date sentence.
        Double orNull2 = data.dashboardData.account != null && data.dashboardData.account.schedule != null ? Double.valueOf(data.dashboardData.account.schedule.limit) : null;
        double schedule2 = orNull2 == null ? 0 : orNull2;
        Double dueAmount = schedule2 > 0 ? schedule2 : null;
        String amount = CurrencyFormatter.format(dueAmount != null ? dueAmount : 0);

        // Due Date logic
        String dueDateMessage;
        // The branch uses the raw limit, not the filtered amount: 0 means nothing is due, a
        // negative limit is shown as a credit of its absolute value (-12.5 gives a credit of
        // format(12.5)), and a positive limit builds a next-payment sentence.
        if (schedule == 0) {
            dueDateMessage = "No Amount Due at this time";
        } else if (schedule < 0) {
            dueDateMessage = "Credit balance of " + CurrencyFormatter.format(Math.abs(schedule));
        } else {
            // This branch is reached only with a positive limit, which already implies an account
            // and schedule exist; a true hasValidTimestamp selects the past-tense "was due on"
            // wording, anything else the "is due on" wording.
            Boolean hasValidTimestamp = data.dashboardData.account != null && data.dashboardData.account.schedule != null ? data.dashboardData.account.schedule.hasValidTimestamp() : null;
            if (StringUtils.isTrue(hasValidTimestamp)) {
                dueDateMessage = ResourceStrings.buildMessage("Next payment of ", amount, " was due on ", billDueDate);
            } else {
                dueDateMessage = ResourceStrings.buildMessage("Next payment of ", amount, " is due on ", billDueDate);
            }
        }


        // The required views are looked up one after another. missingId is set to each ID just
        // before it is fetched, so if a lookup returns null the chain falls through and the
        // exception below names the first view that was absent. Reaching the innermost block means
        // every view was found.
        int missingId = R.id.btnPayBill;
        SCMButton payBillButton = (SCMButton) ChatSessionHelper.findViewById(view, R.id.btnPayBill);
        if (payBillButton != null) {
            missingId = R.id.clLastPayment;
            ConstraintLayout lastPaymentLayout = (ConstraintLayout) ChatSessionHelper.findViewById(view, R.id.clLastPayment);
            if (lastPaymentLayout != null) {
                missingId = R.id.clPendingPayment;
                ConstraintLayout pendingPaymentLayout = (ConstraintLayout) ChatSessionHelper.findViewById(view, R.id.clPendingPayment);
                if (pendingPaymentLayout != null) {
                    missingId = R.id.infoIcon;
                    IconTextView infoIcon = (IconTextView) ChatSessionHelper.findViewById(view, R.id.infoIcon);
                    if (infoIcon != null) {
                        missingId = R.id.lblHeader;
                        SCMTextView headerLabel = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.lblHeader);
                        if (headerLabel != null) {
                            missingId = R.id.tvDueAmountLabel;
                            SCMTextView dueAmountLabel = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvDueAmountLabel);
                            if (dueAmountLabel != null) {
                                missingId = R.id.tvDueDateLabel;
                                SCMTextView dueDateLabel = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvDueDateLabel);
                                if (dueDateLabel != null) {
                                    missingId = R.id.tvLastPaymentAmount;
                                    SCMTextView lastPaymentAmount = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvLastPaymentAmount);
                                    if (lastPaymentAmount != null) {
                                        missingId = R.id.tvLastPaymentDate;
                                        SCMTextView lastPaymentDate = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvLastPaymentDate);
                                        if (lastPaymentDate != null) {
                                            missingId = R.id.tvLastPaymentLabel;
                                            SCMTextView lastPaymentLabel = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvLastPaymentLabel);
                                            if (lastPaymentLabel != null) {
                                                missingId = R.id.tvPendingPaymentAmount;
                                                SCMTextView pendingPaymentAmount = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvPendingPaymentAmount);
                                                if (pendingPaymentAmount != null) {
                                                    missingId = R.id.tvPendingPaymentDate;
                                                    SCMTextView pendingPaymentDate = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvPendingPaymentDate);
                                                    if (pendingPaymentDate != null) {
                                                        missingId = R.id.tvPendingPaymentLabel;
                                                        SCMTextView pendingPaymentLabel = (SCMTextView) ChatSessionHelper.findViewById(view, R.id.tvPendingPaymentLabel);
                                                        if (pendingPaymentLabel != null) {
                                                            missingId = R.id.tvViewBill;
                                                            SCMButton viewBillButton = (SCMButton) ChatSessionHelper.findViewById(view, R.id.tvViewBill);
                                                            if (viewBillButton != null) {
                                                                // Groups the root view, cast to CardView so the root
                                                                // must be one, with the views found above; the
                                                                // binding is then handed to the pay-bill click
                                                                // listener.
                                                                ItemBillingBinding binding = new ItemBillingBinding((CardView) view, payBillButton, lastPaymentLayout, pendingPaymentLayout, infoIcon, headerLabel, dueAmountLabel, dueDateLabel, lastPaymentAmount, lastPaymentDate, lastPaymentLabel, pendingPaymentAmount, pendingPaymentDate, pendingPaymentLabel, viewBillButton);

                                                                // Set text for amount and date
                                                                dueAmountLabel.setText(billDueAmount);
                                                                dueDateLabel.setText(dueDateMessage);
                                                                if (StringUtils.isNotEmpty(dueDateMessage)) {
                                                                   dueDateLabel.setVisibility(View.VISIBLE);
                                                                }
                                                                // Hide due date if it's empty
                                                                else {
                                                                    dueDateLabel.setVisibility(View.GONE);
                                                                }
                                                                // Set click listener for information
                                                                infoIcon.setOnClickListener(new PaymentClickListener(activity, 28));
                                                                // Set click listener for pay bill
                                                                payBillButton.setOnClickListener(new PayBillClickListener(data, false, binding, listener));
                                                                // Set click listener for view bill
                                                                viewBillButton.setOnClickListener(new ClickRouter(listener, data, 25));

                                                                // The pay-now resource string serves two roles: it
                                                                // is the default button text and it is the key
                                                                // looked up in LanguageCache.translations.
                                                                String payNowText = GlobalAccess.getGlobalAppContext().getString(R.string.ML_PayNow);
                                                                Preconditions.checkNotNullExpressionValue(payNowText, "GlobalAccess.getGlobalAp…ontext().getString(resId)");


                                                                // The stored language code, defaulting to EN,
                                                                // selects which language the background task loads.
                                                                String appLanguage = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                                                                // A load starts only while no translations are
                                                                // cached and no earlier load is still running, so
                                                                // binding many cards while the cache is empty starts
                                                                // at most one load at a time.
                                                                if (LanguageCache.translations.isEmpty() && (languageLoad == null || languageLoad.isDone())) {
                                                                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(appLanguage, 3);
                                                                    List loadedLanguages = new ArrayList(1);
                                                                    // A single-thread executor runs its tasks one after
                                                                    // another in the order they were submitted, which
                                                                    // the waiting task below relies on.
                                                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                                                    // The task runs on its own single thread, and
                                                                    // shutdown lets that thread end once the task
                                                                    // finishes. The bind does not wait; once the load
                                                                    // completes or fails, the button text is refreshed.
                                                                    Future<?> future = executor.submit(languageLoadTask);
                                                                    final String payNowKey = payNowText;
                                                                    // With only one thread, this task starts after the
                                                                    // load task has ended, so future.get returns
                                                                    // straight away with the load's result or failure; a
                                                                    // failure is logged and the refresh still runs.
                                                                    executor.execute(() -> {
                                                                        try {
                                                                            future.get();
                                                                        } catch (InterruptedException e) {
                                                                           ErrorLogger.log(e);
                                                                        } catch (ExecutionException e) {
                                                                            ErrorLogger.log(e);
                                                                        }
                                                                        // post runs the update on the button's UI thread,
                                                                        // where views may be changed; the text is replaced
                                                                        // only when a non-empty translation exists for the
                                                                        // pay-now key, otherwise the current text stays.
                                                                        payBillButton.post(() -> {
                                                                            String loadedText = LanguageCache.translations.get(payNowKey);
                                                                            if (!StringUtils.isEmpty(loadedText)) {
                                                                                payBillButton.setText(loadedText);
                                                                            }
                                                                        });
                                                                    });
                                                                    // Stored before shutdown so later binds see this
                                                                    // load and skip starting another; shutdown still
                                                                    // lets both queued tasks run before the thread ends.
                                                                    languageLoad = future;
                                                                    executor.shutdown();
                                                                }


                                                                // Synchronous path: when translations are already
                                                                // cached the translated text is used at once; while
                                                                // the cache is empty the resource string shows until
                                                                // the posted refresh replaces it.
                                                                String localizedString = LanguageCache.translations.get(payNowText);
                                                                if (!StringUtils.isEmpty(localizedString)) {
                                                                    Preconditions.checkNotNull(localizedString);
                                                                    payNowText = localizedString;
                                                                }
                                                                payBillButton.setText(payNowText);


                                                                // The view-bill button shows only when the
                                                                // snapshot's enabled flag is set; GONE removes it
                                                                // from the layout so it takes no space.
                                                                if (data.dashboardData.enabled) {
                                                                    viewBillButton.setVisibility(android.view.View.VISIBLE);
                                                                } else {
                                                                    viewBillButton.setVisibility(android.view.View.GONE);
                                                                }

                                                                // Set color based on eligibility
                                                                boolean isEligible;
                                                                // Eligible snapshots get warm_red on the header,
                                                                // due-date and due-amount labels; the rest get the
                                                                // theme's niSourceTextColorPrimary attribute,
                                                                // resolved separately for each of those three
                                                                // labels.
                                                                if (data.dashboardData.eligible) {
                                                                    isEligible = true;
                                                                    headerLabel.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.warm_red));
                                                                    dueDateLabel.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.warm_red));
                                                                    dueAmountLabel.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.warm_red));
                                                                } else {
                                                                    isEligible = true;
                                                                    Context context = view.getContext();
                                                                    TypedValue typedValue = new TypedValue();
                                                                    // Passing true makes resolveAttribute follow
                                                                    // references to their final value, so an attribute
                                                                    // that points at a colour resource yields a colour
                                                                    // int; an attribute that ends at a colour state list
                                                                    // file gives a non-colour type and the fallback
                                                                    // below.
                                                                    context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
                                                                    // The data is accepted only if the resolved type
                                                                    // lies in the color-int range
                                                                    // (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT).
                                                                    // Otherwise -1 is used, which is opaque white.
                                                                    int primaryColor = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
                                                                    headerLabel.setTextColor(primaryColor);
                                                                    Context context2 = view.getContext();
                                                                    Preconditions.checkNotNullExpressionValue(context2, "itemView.context");
                                                                    TypedValue typedValue2 = new TypedValue();
                                                                    // isEligible is true in this branch, so these
                                                                    // lookups follow references the same way as the
                                                                    // first one.
                                                                    context2.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue2, isEligible);
                                                                    int primaryColor2 = typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue2.data : -1;
                                                                    dueDateLabel.setTextColor(primaryColor2);
                                                                    Context context3 = view.getContext();
                                                                    Preconditions.checkNotNullExpressionValue(context3, "itemView.context");
                                                                    TypedValue typedValue3 = new TypedValue();
                                                                    context3.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue3, isEligible);
                                                                    int primaryColor3 = typedValue3.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue3.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue3.data : -1;
                                                                    dueAmountLabel.setTextColor(primaryColor3);
                                                                }

                                                                // Last payment
                                                                boolean hasLastPayment = StringUtils.isNotEmpty(data.dashboardData.account != null ? data.dashboardData.account.type : null);

                                                                if(hasLastPayment){
                                                                    // orZero turns a missing account into 0, so the
                                                                    // last-payment row is hidden both when there is no
                                                                    // account and when the balance is exactly 0.
                                                                    Boolean isZero = StringUtils.orZero(data.dashboardData.account != null ? Double.valueOf(data.dashboardData.account.balance) : null) == 0;
                                                                    if(isZero){
                                                                        lastPaymentLayout.setVisibility(View.GONE);
                                                                    }else{
                                                                        // The shown amount is the account balance, and the
                                                                        // shown date is the type string reformatted with the
                                                                        // same input and display patterns as the due date.
                                                                        String billDueAmount2 = CurrencyFormatter.format(StringUtils.orZero(data.dashboardData.account != null ? Double.valueOf(data.dashboardData.account.balance) : null));
                                                                        String billDueDate2 = DateFormatter.instance.convert(StringUtils.nullToEmpty(data.dashboardData.account != null ? data.dashboardData.account.type : null), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");
                                                                        lastPaymentAmount.setText(billDueAmount2);
                                                                        lastPaymentDate.setText(billDueDate2);
                                                                        lastPaymentLayout.setVisibility(View.VISIBLE);
                                                                    }
                                                                }else{
                                                                  lastPaymentLayout.setVisibility(View.GONE);
                                                                }


                                                                // Only the first pending payment is considered: the
                                                                // row shows when the list is non-empty and that
                                                                // first record's amount is non-zero, so a first
                                                                // amount of 0 (or a null first element) hides the
                                                                // row even if later records have amounts.
                                                                if(!data.dashboardData.pendingPayments.isEmpty() && StringUtils.orZero(kotlin.collections.CollectionsKt.firstOrNull(data.dashboardData.pendingPayments) != null ? Double.valueOf(kotlin.collections.CollectionsKt.firstOrNull(data.dashboardData.pendingPayments).amount) : null) != 0) {
                                                                    pendingPaymentLayout.setVisibility(View.VISIBLE);
                                                                    PaymentRecord pendingPayment = kotlin.collections.CollectionsKt.first(data.dashboardData.pendingPayments);
                                                                    String willProcessMessage = CurrencyFormatter.format(pendingPayment.amount);
                                                                    // Pending dates use a date-only yyyy-MM-dd input
                                                                    // pattern, unlike the schedule timestamps above, and
                                                                    // are shown after the prefix "Will process on ".
                                                                    String processDate = DateFormatter.instance.convert(pendingPayment.date, "yyyy-MM-dd", "MMM dd, yyyy");
                                                                    pendingPaymentAmount.setText(willProcessMessage);
                                                                    ResourceStrings.setPrefixedText("Will process on ", processDate, pendingPaymentDate);
                                                                }else{
                                                                    pendingPaymentLayout.setVisibility(View.GONE);
                                                                }

                                                                // Normal exit; the code below runs only when the
                                                                // lookup chain fell through because a required view
                                                                // was missing.
                                                                return;
                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }
        // The message uses the full resource name of missingId, such as the package-qualified name
        // of tvViewBill if only that view is absent, and the bind fails with the exception.
        android.content.res.Resources resources = view.getResources();
        StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resources.getResourceName(missingId));
        throw new NullPointerException(sb.toString());
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // This first read of the module is used only for the non-null check; the holder receives
        // the value read again from moduleLazy.
        DashboardModule module = (DashboardModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout root's layout parameters are applied.
        View view = inflater.inflate(R.layout.nisource_billing_dashboard_item, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(\n…      false\n            )");
        DashboardModule module2 = (DashboardModule) moduleLazy.getValue();
        return new BillingViewHolder(view, module2);
    }
}
