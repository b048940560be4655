/*
 * Binds the payment rows of the billing history, inflated from billing_history_list_item. Each
 * bind looks up the row's date and amount views through the holder's PaymentsModuleData and fills
 * them from the wrapped PaymentRecord. It then adds the press effect and sets a ClickDispatcher
 * carrying the callback, the record and kind 9.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;

import account.PaymentRecord;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.click.ClickDispatcher;
import app.util.StringUtils;
import formatting.CurrencyFormatter;

/**
 * Rows of the payments tab of the billing history: the date and amount of each payment; a tap
 * hands the payment to the callback.
 */
public final class PaymentsAdapter extends AdapterDelegate {
    public final PaymentsCallback callback;

    public PaymentsAdapter(PaymentsCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isViewType(Object items, int position) {
        // The items are expected to be a List, and only PaymentsDataWrapper positions belong to
        // this delegate.
        return ((List) items).get(position) instanceof PaymentsModuleData.PaymentsDataWrapper;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_history_list_item, parent, false);
        return new PaymentsViewHolder(view);
    }

    @Override
    public void bindItemView(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        PaymentsViewHolder row = (PaymentsViewHolder) holder;
        PaymentRecord record = ((PaymentsModuleData.PaymentsDataWrapper) ((List) items).get(position)).paymentsHistoryData;
        // The views are looked up again on every bind. The null checks below let a layout that
        // lacks either view still bind.
        row.module.bindViews(row.itemView);
        if (row.module.dateView != null) {
            row.module.dateView.setText(StringUtils.format(record.displayDate()));
        }
        if (row.module.amountView != null) {
            row.module.amountView.setText(CurrencyFormatter.format(record.amount));
        }
        StringUtils.setPressEffect(row.itemView);
        // A new dispatcher per bind ties a recycled row to the record it now shows.
        row.itemView.setOnClickListener(new ClickDispatcher(callback, record, 9));
    }

    /** Receives the payment of the tapped row. */
    public interface PaymentsCallback {
        void onPaymentClicked(PaymentRecord paymentRecord);
    }

    /** The views of one payment row. */
    public static final class PaymentsModuleData {
        public TextView dateView;
        public TextView amountView;

        /**
         * Fills both fields from the given row; a missing id leaves that field null.
         */
        public void bindViews(View view) {
            dateView = view.findViewById(R.id.txtTransactionDate);
            amountView = view.findViewById(R.id.txtTransactionAmount);
        }

        /** One payment of the list. */
        public static final class PaymentsDataWrapper implements ModuleItem {
            public final PaymentRecord paymentsHistoryData;

            public PaymentsDataWrapper(PaymentRecord paymentsHistoryData) {
                this.paymentsHistoryData = paymentsHistoryData;
            }

            /**
             * Two wrappers are equal when their records are equal, so a rebuilt wrapper of the
             * same payment matches the old one. The record must not be null, here or in hashCode.
             */
            @Override
            public boolean equals(Object obj) {
                return obj instanceof PaymentsDataWrapper
                        && paymentsHistoryData.equals(((PaymentsDataWrapper) obj).paymentsHistoryData);
            }

            @Override
            public int hashCode() {
                // Hashes the same record that equals compares, which keeps the two consistent.
                return paymentsHistoryData.hashCode();
            }
        }
    }

    public static final class PaymentsViewHolder extends BaseViewHolder {
        /**
         * Each holder owns its own view lookups, so rows never share the views found for another
         * row.
         */
        public final PaymentsModuleData module = new PaymentsModuleData();

        public PaymentsViewHolder(View view) {
            super(view);
        }
    }
}
