/*
 * Delegate adapter for SimpleListItem rows drawn with simple_list_item_2, each reporting clicks to
 * the listener given to the constructor. onCreateViewHolder inflates the row and pairs it with the
 * module from the lazy. Each onBindViewHolder finds the title and arrow views, sizes the arrow
 * from the int_12 integer resource, and styles the row with StringUtils.styleView. It then writes
 * the item text and installs an ActionClickListener carrying the listener, the item and the code
 * 13. The casts in onBindViewHolder rely on isForViewType having matched SimpleListData.
 */
package app.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;
import java.util.Objects;

import app.model.SimpleListItem;

import app.util.StringUtils;

import app.accountinfo.AppUtils;

import app.clicks.ActionClickListener;

import kotlin.Lazy;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class SimpleListAdapter extends AdapterDelegate {
    /**
     * The constructor accepts null, but onBindViewHolder checks it. A null listener makes the
     * first bind fail rather than construction.
     */
    public final OnItemClickListener onItemClick;

    public final Lazy moduleLazy = AppSession.lazy(SimpleListModuleFactory.instance);

    public interface OnItemClickListener {
        void onItemClicked(SimpleListItem data);
    }

    /** The same listener for the screens that name its method onItemClick. */
    public interface ItemClickListener extends OnItemClickListener {
        void onItemClick(SimpleListItem data);

        /**
         * Forwards onItemClicked to onItemClick, so implementers write only onItemClick. Code that
         * calls through OnItemClickListener still reaches that method.
         */
        @Override
        default void onItemClicked(SimpleListItem data) {
            onItemClick(data);
        }
    }

    public static final class SimpleListModule extends android.support.v4.media.BaseModule {
        public TextView titleView;

        public static final class SimpleListData implements ModuleItem {
            /**
             * Unlike the other row data classes, this field is mutable and not checked in the
             * constructor. equals compares it with Preconditions.areEqual, while hashCode
             * dereferences it directly.
             */
            public SimpleListItem data;

            public SimpleListData(SimpleListItem data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof SimpleListData)) {
                    return false;
                }
                SimpleListData other = (SimpleListData) o;
                if (!Preconditions.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }

    public static final class SimpleListViewHolder extends BaseViewHolder {
        public final SimpleListModule module;

        public SimpleListViewHolder(View view, SimpleListModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public SimpleListAdapter(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof SimpleListModule.SimpleListData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        AppUtils.checkNonNullArgs(list, "items", holder, "holder", payloads, "payloads");
        SimpleListViewHolder viewHolder = (SimpleListViewHolder) holder;
        SimpleListModule.SimpleListData data = (SimpleListModule.SimpleListData) list.get(position);
        OnItemClickListener onClick = this.onItemClick;
        Preconditions.checkNotNullParameter(data, "data");
        // The listener is checked on every bind, after the data check, so its error names
        // "onItemClick".
        Preconditions.checkNotNullParameter(onClick, "onItemClick");
        SimpleListModule module = viewHolder.module;
        View itemView = ((BaseViewHolder) viewHolder).itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView icArrow = (TextView) itemView.findViewById(R.id.icArrow);
        if (icArrow != null) {
            // TextView.setTextSize(float) reads the value as scaled pixels. A missing int_12
            // resource throws from getIntegerResource.
            icArrow.setTextSize(AppUtils.getIntegerResource(R.integer.int_12));
        }
        // Styling is applied to the whole row on every bind, since recycled rows may arrive with
        // any earlier state.
        StringUtils.styleView(itemView);
        SimpleListItem item_ = data.data;
        TextView tvTitle = module.titleView;
        if (tvTitle != null) {
            // item_ is read without a null check, so a SimpleListData holding null fails here.
            tvTitle.setText(item_.text);
        }
        // A new listener is set on each bind, replacing the old one, so a recycled row reports its
        // current item when clicked.
        itemView.setOnClickListener(new ActionClickListener(onClick, item_, 13));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        SimpleListModule value = (SimpleListModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot false leaves attaching to RecyclerView.
        View view = layoutInflater.inflate(R.layout.simple_list_item_2, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026st_item_2, parent, false)");
        // The module is read from the lazy a second time; this read, not the one checked above,
        // goes into the holder.
        SimpleListModule module = (SimpleListModule) this.moduleLazy.getValue();
        return new SimpleListViewHolder(view, module);
    }
}
