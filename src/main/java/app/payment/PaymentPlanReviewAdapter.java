/*
 * Shows payment plan review rows, each with a title and subtitle from a PaymentPlanReviewItem, as
 * one delegate in a RecyclerView delegate list. isForViewType claims positions holding that item
 * type, createViewHolder inflates item_payment_plan_review_cell and attaches a module from the
 * lazy holder, and bindViewHolder records the row view on the module before writing the item's two
 * strings into the title and subtitle views.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.AppUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;

import session.AppSession;

public final class PaymentPlanReviewAdapter extends adapter.AdapterDelegate {
    /**
     * Built from PaymentPlanReviewModuleFactory.INSTANCE when the adapter is constructed;
     * createViewHolder passes its value to each new holder.
     */
    public final kotlin.Lazy moduleHolder = AppSession.createLazy(PaymentPlanReviewModuleFactory.INSTANCE);

    /**
     * Type-only match; position must be a valid index into the list.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        app.util.Preconditions.checkParameterNotNull(itemList, "items");
        return itemList.get(position) instanceof PaymentPlanReviewModule.PaymentPlanReviewItem;
    }

    /**
     * Reads the item at position and casts it, so isForViewType must have claimed this position;
     * title and subtitle views are found directly on the bound view.
     */
    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        AppUtils.checkNonNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        PaymentPlanReviewViewHolder viewHolder = (PaymentPlanReviewViewHolder) holder;
        PaymentPlanReviewModule.PaymentPlanReviewItem paymentPlanReviewItem = (PaymentPlanReviewModule.PaymentPlanReviewItem) itemList.get(position);
        PaymentPlanReviewModule module = viewHolder.module;
        View view = viewHolder.itemView;
        // rootView is set before the comparison-description lookup reads it, so that lookup uses
        // this row's view.
        module.rootView = view;
        IconTextView icStatus =(IconTextView) view.findViewById(R.id.icStatus);
        View rootView = module.rootView;
        SCMTextView tvComparisionDesc=null;
        if (rootView != null) {
            tvComparisionDesc = (SCMTextView) rootView.findViewById(R.id.tvComparisionDesc);
        }

        ((SCMTextView) view.findViewById(R.id.tvPaymentPlanReviewTitle)).setText(paymentPlanReviewItem.title);
        ((SCMTextView) view.findViewById(R.id.tvPaymentPlanReviewSubTitle)).setText(paymentPlanReviewItem.subtitle);
    }

    /**
     * Inflates the cell layout without attaching it; the parent RecyclerView attaches the holder's
     * view.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        app.util.Preconditions.checkParameterNotNull(parent, "parent");
        PaymentPlanReviewModule module = (PaymentPlanReviewModule) moduleHolder.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        app.util.Preconditions.checkExpressionNotNull(layoutInflater, "from(parent.context)");
        View itemView = layoutInflater.inflate(R.layout.item_payment_plan_review_cell, parent, false);
        return new PaymentPlanReviewViewHolder(itemView, (PaymentPlanReviewModule) moduleHolder.getValue());
    }

    public static final class PaymentPlanReviewViewHolder extends adapter.BaseViewHolder {
        public final PaymentPlanReviewModule module;

        public PaymentPlanReviewViewHolder(View view, PaymentPlanReviewModule module) {
            super(view);
            app.util.Preconditions.checkParameterNotNull(module, "module");
            this.module = module;
        }
    }

    /**
     * rootView is overwritten on each bind of a holder that uses this module.
     */
    public static final class PaymentPlanReviewModule extends android.support.v4.media.BaseModule {
        public View rootView;

        /**
         * Title and subtitle must be non-null at construction; title is not final, so reassigning
         * it changes the equals and hashCode results.
         */
        public static final class PaymentPlanReviewItem implements adapter.ModuleItem {
            public final String subtitle;
            public String title;

            public PaymentPlanReviewItem(String title, String subtitle) {
                app.util.Preconditions.checkParameterNotNull(title, "title");
                app.util.Preconditions.checkParameterNotNull(subtitle, "subtitle");
                this.title = title;
                this.subtitle = subtitle;
            }

            /**
             * Equal when both title and subtitle match through areEqual.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PaymentPlanReviewItem)) {
                    return false;
                }
                PaymentPlanReviewItem paymentPlanReviewModuleItem = (PaymentPlanReviewItem) other;
                if (!app.util.Preconditions.areEqual(this.title, paymentPlanReviewModuleItem.title)) {
                    return false;
                }
                if (!app.util.Preconditions.areEqual(this.subtitle, paymentPlanReviewModuleItem.subtitle)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Combines as 31 * title hash + subtitle hash, consistent with equals; e.g. title
                // "a" (97) and subtitle "b" (98) give 97 * 31 + 98 = 3105.
                int hashCode = this.title.hashCode();
                return this.subtitle.hashCode() + (hashCode * 31);
            }

            @Override
            public String toString() {
                return androidx.activity.KotlinHelpers.r("ModuleData(title=", this.title, ", subtitle=", this.subtitle, ")");
            }
        }
    }
}
