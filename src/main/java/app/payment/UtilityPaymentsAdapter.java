/*
 * Renders PaymentRecord rows, wrapped as UtilityPaymentsDataWrapper, in a delegate-based list that
 * reuses the billing_history_list_item layout. createViewHolder gives each holder the single
 * module from the lazy factory plus the parent's context. bindItemView has the module look up the
 * date and amount views in the row, fills them from the record, and sends clicks with the record
 * to the callback. Because the module is shared, its view fields belong to whichever row was bound
 * last and are only read inside that same bind.
 */
package app.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import account.PaymentRecord;

import app.accountinfo.AppUtils;
import app.click.ClickDispatcher;

import formatting.CurrencyFormatter;

import app.util.StringUtils;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import java.util.List;
import java.util.Objects;
import app.util.Preconditions;

/** @noinspection ALL*/
public final class UtilityPaymentsAdapter extends AdapterDelegate {
    public final kotlin.Lazy moduleLazy;
    /**
     * Set once in the constructor; bind hands it, with each row's record, to the click handler.
     */
    public final UtilityPaymentsCallback callback;

    public UtilityPaymentsAdapter(UtilityPaymentsCallback utilityPaymentsCallback) {
        moduleLazy = kotlin.LazyKt.lazy(UtilityPaymentsModuleFactory.INSTANCE);
        callback = utilityPaymentsCallback;
    }

    @Override
    public boolean isViewType(Object o, int i) {
        List list = (List) o;
        Preconditions.checkNotNullParameter(list, "items");
        // Matches only positions holding a UtilityPaymentsDataWrapper.
        return list.get(i) instanceof UtilityPaymentsModuleData.UtilityPaymentsDataWrapper;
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
        UtilityPaymentsViewHolder utilityPaymentsViewHolder = (UtilityPaymentsViewHolder) viewHolder;
        // The cast assumes isViewType matched this position.
        UtilityPaymentsModuleData.UtilityPaymentsDataWrapper utilityPaymentsDataWrapper = (UtilityPaymentsModuleData.UtilityPaymentsDataWrapper) list.get(i);
        UtilityPaymentsCallback utilityPaymentsCallback = callback;
        UtilityPaymentsModuleData utilityPaymentsModuleData = utilityPaymentsViewHolder.module;
        Preconditions.checkNotNullParameter(utilityPaymentsDataWrapper, "data");
        Preconditions.checkNotNullParameter(utilityPaymentsCallback, "callback");
        View view = utilityPaymentsViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Context context = utilityPaymentsViewHolder.context;
        Objects.requireNonNull(utilityPaymentsModuleData);
        Preconditions.checkNotNullParameter(context, "context");
        // Refreshes the shared module's view fields to this row's views; the reads below depend on
        // this step running first.
        utilityPaymentsModuleData.bindViews(view);
        utilityPaymentsModuleData.bindViews(view);
        PaymentRecord paymentsRecord = utilityPaymentsDataWrapper.paymentsHistoryData;
        TextView textView = utilityPaymentsModuleData.dateView;
        if (textView != null) {
            // The record supplies its own display date, which StringUtils.format turns into the
            // shown text.
            textView.setText(StringUtils.format(paymentsRecord.displayDate()));
        }
        TextView textView2 = utilityPaymentsModuleData.amountView;
        if (textView2 != null) {
            // The amount text comes from the shared currency formatter, as in the bill history
            // rows.
            textView2.setText(CurrencyFormatter.format(paymentsRecord.amount));
        }
        StringUtils.setPressEffect(view);
        // A new click handler is made per bind from the callback and this row's record.
        view.setOnClickListener(
                new ClickDispatcher(
                        utilityPaymentsCallback, paymentsRecord, 9));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // Fetched and checked, then fetched again below; both calls give the same lazy instance.
        UtilityPaymentsModuleData utilityPaymentsModuleData = (UtilityPaymentsModuleData) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(utilityPaymentsModuleData);
        // This is the same row layout as the bill history list, so bindViews finds the same view
        // ids.
        View inflate = from.inflate(R.layout.billing_history_list_item, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…list_item, parent, false)");
        utilityPaymentsModuleData = (UtilityPaymentsModuleData) moduleLazy.getValue();
        // The parent's context is kept on the holder for binds to read.
        Context context = viewGroup.getContext();
        Preconditions.checkNotNullExpressionValue(context, "parent.context");
        return new UtilityPaymentsViewHolder(inflate, utilityPaymentsModuleData, context);
    }

    /** @noinspection ALL*/
    public interface UtilityPaymentsCallback {
        void onPaymentClicked(PaymentRecord paymentRecord);
    }

    /** @noinspection ALL*/
    public static final class UtilityPaymentsModuleData extends android.support.v4.media.BaseModule {
        public TextView dateView;
        public TextView amountView;
        public UtilityPaymentsModuleData() {
            super();
        }

        /**
         * Equality and hash come from the wrapped record, and the constructor rejects null so that
         * hashCode can rely on it.
         */
        public static final class UtilityPaymentsDataWrapper implements ModuleItem {
            public PaymentRecord paymentsHistoryData;
            public UtilityPaymentsDataWrapper(PaymentRecord accountData) {
                Preconditions.checkNotNullParameter(
                        accountData,
                        "utilityPaymentsHistoryData"
                );
                this.paymentsHistoryData = accountData;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof UtilityPaymentsDataWrapper) {
                    UtilityPaymentsDataWrapper utilityPaymentsDataWrapper = (UtilityPaymentsDataWrapper) obj;
                    return Preconditions.areEqual(
                            paymentsHistoryData,
                            utilityPaymentsDataWrapper.paymentsHistoryData
                    );
                }
                return false;
            }

            @Override
            public final int hashCode() {
                PaymentRecord paymentRecord = paymentsHistoryData;
                return paymentRecord.hashCode();
            }

            @Override
            public final String toString() {
                // Renders as ModuleData(utilityPaymentsHistoryData=...) with the record's own
                // toString inside.
                StringBuilder sb = new StringBuilder("ModuleData(");
                sb.append("utilityPaymentsHistoryData=");
                sb.append(paymentsHistoryData);
                sb.append(")");
                return sb.toString();
            }
        }

        /**
         * Looks up the date and amount views in the given row and keeps them in this shared module
         * until the next call.
         */
        public final void bindViews(View view) {
            dateView = view.findViewById(R.id.txtTransactionDate);
            amountView = view.findViewById(R.id.txtTransactionAmount);
            IconTextView iconTextView = view.findViewById(R.id.iconFWArrow);
        }
    }

    /** @noinspection ALL*/
    public static final class UtilityPaymentsViewHolder extends BaseViewHolder {
        public final UtilityPaymentsModuleData module;
        public final Context context;

        public UtilityPaymentsViewHolder(View view, UtilityPaymentsModuleData utilityPaymentsModuleData, Context context2) {
            super(view);
            Preconditions.checkNotNullParameter(utilityPaymentsModuleData, "module");
            module = utilityPaymentsModuleData;
            context = context2;
        }
    }
}
