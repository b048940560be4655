/*
 * Delegate adapter for rows that show a ReviewItem as a title and value using the
 * item_pay_bill_review_details layout. onCreateViewHolder inflates the row, remembers its original
 * background in the holder and pairs it with the module from the lazy. Each onBindViewHolder looks
 * up tvTitle and tvValue, stores them on the module, and writes the title and value into them. It
 * then switches the row background between the header drawable and the remembered original
 * according to showAsHeader. isForViewType must accept the position first, or the casts in
 * onBindViewHolder fail.
 */
package app.review;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;
import java.util.Objects;

import app.accountinfo.AppUtils;

import app.review.ReviewItem;

import kotlin.Lazy;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class ReviewDetailsAdapter extends AdapterDelegate {
    /**
     * Filled on first use by ReviewDetailsModuleFactory and read by onCreateViewHolder for each
     * new holder.
     */
    public final Lazy moduleLazy = AppSession.lazy(ReviewDetailsModuleFactory.instance);

    /**
     * These view fields are overwritten on every bind with the views of the row being bound. They
     * describe the last bound row, not a particular holder.
     */
    public static final class ReviewDetailsModule extends android.support.v4.media.BaseModule {
        public View itemView;

        public TextView titleView;

        public TextView valueView;

        public static final class ReviewDetailsData implements ModuleItem {
            public final ReviewItem reviewItem;

            public ReviewDetailsData(ReviewItem reviewItem) {
                // A null reviewItem fails here. That lets equals, hashCode and onBindViewHolder
                // read it without their own checks.
                Preconditions.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ReviewDetailsData)) {
                    return false;
                }
                ReviewDetailsData other = (ReviewDetailsData) o;
                // Two data objects are equal when their ReviewItems are equal, consistent with
                // hashCode below.
                if (!Preconditions.areEqual(reviewItem, other.reviewItem)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return reviewItem.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(reviewItem=" + reviewItem + ")";
            }
        }
    }

    public static final class ReviewDetailsViewHolder extends BaseViewHolder {
        public final ReviewDetailsModule module;

        private final Drawable defaultBackground;

        public ReviewDetailsViewHolder(View view, ReviewDetailsModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
            // Captured once at creation, before any bind can change it. Binding a non-header row
            // restores it, so a recycled holder that was shown as a header loses the header
            // drawable. If the layout has no background this is null, and restoring it clears the
            // background.
            this.defaultBackground = view.getBackground();
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof ReviewDetailsModule.ReviewDetailsData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        AppUtils.checkNonNullArgs(list, "items", holder, "holder", payloads, "payloads");
        ReviewDetailsViewHolder viewHolder = (ReviewDetailsViewHolder) holder;
        ReviewDetailsModule.ReviewDetailsData data = (ReviewDetailsModule.ReviewDetailsData) list.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        ReviewDetailsModule module = viewHolder.module;
        View itemView = ((BaseViewHolder) viewHolder).itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // rootView below is the itemView just stored, so its null branch is not taken on this
        // path.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        View rootView = module.itemView;
        module.valueView = rootView != null ? (TextView) rootView.findViewById(R.id.tvValue) : null;
        TextView tvTitle = module.titleView;
        // findViewById returns null when the layout lacks the id; the text is then skipped rather
        // than failing.
        if (tvTitle != null) {
            tvTitle.setText(data.reviewItem.title);
        }
        tvTitle = module.valueView;
        if (tvTitle != null) {
            tvTitle.setText(data.reviewItem.value);
        }
        // Both branches are needed because holders are recycled. Setting only the header case
        // would leave header styling on later ordinary rows.
        if (data.reviewItem.showAsHeader) {
            ((BaseViewHolder) viewHolder).itemView.setBackgroundResource(R.drawable.autopay_enrolled_header);
        } else {
            ((BaseViewHolder) viewHolder).itemView.setBackground(viewHolder.defaultBackground);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        ReviewDetailsModule module = (ReviewDetailsModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot false: RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.item_pay_bill_review_details, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026w_details, parent, false)");
        module = (ReviewDetailsModule) this.moduleLazy.getValue();
        return new ReviewDetailsViewHolder(view, module);
    }
}
