/*
 * Renders PaymentRequest rows, wrapped as BillHistoryDataWrapper, in a delegate-based list; each
 * row shows a formatted date and amount and sends clicks to the adapter's callback. The date
 * pattern comes from the shared LanguageCache entry "DateFormat". While that cache is empty,
 * bindItemView starts a background load on one static executor and takes the result only if the
 * load has already finished, so a bind never blocks and falls back to a default pattern when no
 * entry exists. All holders share one module object from the lazy factory, and its two view fields
 * are reset at the start of every bind.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import app.accountinfo.AppUtils;
import app.billing2.PaymentRequest;
import app.click.ClickRouter;

import language.LanguageCache;

import tasks.BannerMessageTask;

import formatting.CurrencyFormatter;

import utils.DateFormatter;
import app.util.StringUtils;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class BillHistoryAdapter extends AdapterDelegate {
    public final kotlin.Lazy moduleLazy;
    /**
     * Read once per bind; replacing it affects only rows bound afterwards.
     */
    public BillHistoryClickListener callback;

    /**
     * Static, so every adapter instance shares one worker thread and loads run one after another.
     */
    private static final ExecutorService languageExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds the last submitted load and is shared across instances; bind reads it so that no
     * second load starts while one is pending.
     */
    private static Future languageLoad;

    public BillHistoryAdapter(BillHistoryClickListener billHistoryClickListener) {
        moduleLazy = kotlin.LazyKt.lazy(BillHistoryModuleFactory.INSTANCE);
        callback = billHistoryClickListener;
    }

    @Override
    public boolean isViewType(Object o, int i) {
        List list = (List) o;
        Preconditions.checkNotNullParameter(list, "items");
        // This delegate claims only positions whose item is a BillHistoryDataWrapper.
        return list.get(i) instanceof BillHistoryModuleData.BillHistoryDataWrapper;
    }

    @Override
    public void bindItemView(
            Object o,
            int i,
            RecyclerView.ViewHolder viewHolder,
            List list2
    ) {
        List list = (List) o;
        //noinspection unchecked
        AppUtils.checkNonNullArgs(list, "items", viewHolder, "holder", list2, "payloads");
        BillHistoryViewHolder viewHolder2 = (BillHistoryViewHolder) viewHolder;
        BillHistoryModuleData.BillHistoryDataWrapper data = (BillHistoryModuleData.BillHistoryDataWrapper) list.get(i);
        BillHistoryClickListener callback2 = callback;
        Preconditions.checkNotNullParameter(data, "data");
        // Shared by all holders, so the view fields set next point at this row only until another
        // bind; they are used right away within this call.
        BillHistoryModuleData module = viewHolder2.module;
        View view = viewHolder2.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        module.dateView = (TextView) view.findViewById(R.id.txtTransactionDate);
        module.amountView = (TextView) view.findViewById(R.id.txtTransactionAmount);
        IconTextView arrow = (IconTextView) view.findViewById(R.id.iconFWArrow);
        PaymentRequest paymentRequest = data.billHistoryData;
        TextView txtTransactionDate = module.dateView;
        if (txtTransactionDate != null) {
            DateFormatter instance = DateFormatter.INSTANCE;
            String date = paymentRequest.requestDate;
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Load the language cache in the background while it is still empty
            if (LanguageCache.cache.isEmpty()) {
                // One shared executor is used, and a new load starts only when none is pending.
                if (languageLoad == null || languageLoad.isDone()) {
                    //noinspection unchecked, rawtypes
                    languageLoad = languageExecutor.submit(BannerMessageTask.INSTANCE);
                }
                Future future = languageLoad;
                // If the load is pending, interrupted or throws, result stays this empty list, so
                // the cast below works for those cases.
                Object result = new ArrayList();

                if (future.isDone()) {
                    try {
                        // Reads the result only once the task has finished, so the bind never waits.
                        result = future.get();
                    } catch (InterruptedException e) {
                        // Failures are only logged; the bind goes on and uses the fallback date
                        // pattern if the cache has no entry.
                        ErrorLogger.log(e);

                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                    }
                }
                ArrayList arrayList = (ArrayList) result;
            }
            // Example: with no DateFormat entry the date is rendered as MMMM d, yyyy (full month
            // name, day and four-digit year), after the stored request date is parsed as
            // yyyy-MM-dd.
            String str = LanguageCache.cache.get("DateFormat");
            String outputFormat = str == null ? "MMMM d, yyyy" : str;
            // The formatter gets the raw date, its input pattern and the chosen output pattern, in
            // that order.
            txtTransactionDate.setText(instance.format(
                    date, "yyyy-MM-dd", outputFormat
            ));
        }

        TextView txtTransactionAmount = module.amountView;
        if (txtTransactionAmount != null) {
            txtTransactionAmount.setText(
                    CurrencyFormatter.format(paymentRequest.requestAmount));
        }

        // The press effect and the click are set on the whole row, not on a single child view.
        StringUtils.setPressEffect(view);
        // The click handler gets the callback read at the start of the bind together with this
        // row's request.
        view.setOnClickListener(
                new ClickRouter(callback2, paymentRequest, 7));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        BillHistoryModuleData data = (BillHistoryModuleData) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(data);

        View view = inflater.inflate(R.layout.billing_history_list_item, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…list_item, parent, false)");
        // Fetched again; the lazy returns the same module, so every holder shares it.
        data = (BillHistoryModuleData) moduleLazy.getValue();
        return new BillHistoryViewHolder(view, data);
    }

    /** @noinspection ALL*/
    public final static class BillHistoryModuleData extends android.support.v4.media.BaseModule {
        public TextView dateView;
        public TextView amountView;

        public final static class BillHistoryDataWrapper implements ModuleItem {
            public PaymentRequest billHistoryData;

            public BillHistoryDataWrapper(PaymentRequest paymentRequest) {
                // Null is rejected here, and equals and hashCode both depend on this field.
                Preconditions.checkNotNullParameter(paymentRequest, "billHistoryData");
                billHistoryData = paymentRequest;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof BillHistoryDataWrapper) {
                    BillHistoryDataWrapper billHistoryDataWrapper = (BillHistoryDataWrapper) obj;
                    return Preconditions.areEqual(
                            billHistoryData, billHistoryDataWrapper.billHistoryData
                    );
                }
                return false;
            }

            @Override
            public final int hashCode() {
                PaymentRequest paymentRequest = billHistoryData;
                // Hash and equality both come from the wrapped request, so two wrappers of equal
                // requests count as the same item.
                return paymentRequest.hashCode();
            }

            @Override
            public final String toString() {
                // Renders as ModuleData(billHistoryData=...) with the request's own toString
                // inside.
                StringBuilder sb = new StringBuilder("ModuleData(billHistoryData=");
                sb.append(billHistoryData);
                sb.append(")");
                return sb.toString();
            }
        }
    }

    /** @noinspection ALL*/
    public final static class BillHistoryViewHolder extends BaseViewHolder {
        public final BillHistoryAdapter.BillHistoryModuleData module;

        public BillHistoryViewHolder(View view, BillHistoryModuleData billHistoryModuleData) {
            super(view);
            Preconditions.checkNotNullParameter(billHistoryModuleData, "module");
            this.module = billHistoryModuleData;
        }
    }
}
