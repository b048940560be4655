/*
 * Delegate adapter for ReviewItem rows drawn with review_item_view: a title, a subtitle and an
 * icon. onCreateViewHolder inflates the row and pairs it with the module from the lazy. Each
 * onBindViewHolder looks up the three views by id, stores them on the module, calls
 * SessionManager.instance.refresh(), and then writes the item's text into whichever views were
 * found. The casts in onBindViewHolder depend on isForViewType having matched ReviewItemData at
 * that position.
 */
package app.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.List;
import java.util.Objects;

import app.util.SessionManager;

import app.accountinfo.AppUtils;

import kotlin.Lazy;

import app.review.ReviewItem;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class ReviewItemAdapter extends AdapterDelegate {
    /**
     * Filled on first use through ReviewItemModuleFactory; every holder this adapter creates reads
     * its module here.
     */
    public final Lazy moduleLazy = AppSession.lazy(ReviewItemModuleFactory.instance);

    /**
     * The view fields are rewritten on each bind, so they hold the views of the row bound most
     * recently.
     */
    public static final class ReviewItemModule extends android.support.v4.media.BaseModule {
        public IconTextView iconView;

        public View itemView;

        public TextView subtitleView;

        public TextView titleView;

        public static final class ReviewItemData implements ModuleItem {
            public final ReviewItem reviewItem;

            public ReviewItemData(ReviewItem reviewItem) {
                // Rejects a null reviewItem so that hashCode and binding can dereference it
                // freely.
                Preconditions.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ReviewItemData)) {
                    return false;
                }
                ReviewItemData other = (ReviewItemData) o;
                // Equality and hashCode both rest only on the wrapped ReviewItem.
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

    public static final class ReviewItemViewHolder extends BaseViewHolder {
        public final ReviewItemModule module;

        public ReviewItemViewHolder(View view, ReviewItemModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof ReviewItemModule.ReviewItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        AppUtils.checkNonNullArgs(list, "items", holder, "holder", payloads, "payloads");
        ReviewItemViewHolder viewHolder = (ReviewItemViewHolder) holder;
        // Unchecked cast; a position holding any other ModuleItem throws ClassCastException, which
        // is why isForViewType must match first.
        ReviewItemModule.ReviewItemData data = (ReviewItemModule.ReviewItemData) list.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        ReviewItemModule module = viewHolder.module;
        View itemView = ((BaseViewHolder) viewHolder).itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        View rootView = module.itemView;
        // rootView is the itemView stored just above, so the null branch does not occur here.
        module.subtitleView = rootView != null ? (TextView) rootView.findViewById(R.id.tvSubTitle) : null;
        rootView = module.itemView;
        // The icon id comes from io.paperdb.R rather than the app's own R class; this lookup finds
        // the icon only if review_item_view uses that id.
        module.iconView = rootView != null ? (IconTextView) rootView.findViewById(io.paperdb.R.id.icon) : null;
        // Runs on every bind, before any text is written into the row.
        SessionManager.instance.refresh();
        TextView tvTitle = module.titleView;
        if (tvTitle != null) {
            tvTitle.setText(data.reviewItem.title);
        }
        tvTitle = module.subtitleView;
        if (tvTitle != null) {
            // The subtitle view shows reviewItem.value; ReviewItem has no separate subtitle field
            // in use here.
            tvTitle.setText(data.reviewItem.value);
        }
        TextView icIconText = module.iconView;
        if (icIconText != null) {
            // The icon is applied as text, so reviewItem.icon is the string an IconTextView
            // renders.
            icIconText.setText(data.reviewItem.icon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        ReviewItemModule module = (ReviewItemModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot false: RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.review_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        module = (ReviewItemModule) this.moduleLazy.getValue();
        return new ReviewItemViewHolder(view, module);
    }
}
