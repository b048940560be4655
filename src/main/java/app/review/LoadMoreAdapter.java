/*
 * Delegate adapter that claims list positions holding LoadMoreData and shows them with the
 * load_more_item_view layout. onCreateViewHolder inflates the row and pairs it with the module
 * taken from the adapter's lazy, which LoadMoreModuleFactory fills. onBindViewHolder validates its
 * arguments, the row data, the row view and the module, but writes no content into the row. The
 * casts in onBindViewHolder rely on isForViewType having accepted that position first.
 */
package app.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;
import java.util.Objects;

import app.accountinfo.AppUtils;

import kotlin.Lazy;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.util.Preconditions;

import session.AppSession;

public final class LoadMoreAdapter extends AdapterDelegate {
    /**
     * Filled on the first getValue through LoadMoreModuleFactory via AppSession.lazy. Each holder
     * this adapter creates gets its module from here.
     */
    public final Lazy moduleLazy = AppSession.lazy(LoadMoreModuleFactory.instance);

    public static final class LoadMoreModule extends android.support.v4.media.BaseModule {
        public static final class LoadMoreData implements ModuleItem {
            public final String label;

            public LoadMoreData() {
                // Passes mask 1, so the label becomes "" and the null passed here never reaches
                // the check.
                this(null, 1);
            }

            // Bit 0 of defaultsMask selects the empty default label.
            public LoadMoreData(String label, int defaultsMask) {
                String value;
                // Only bit 0 is tested. Mask 3 also picks "", while mask 0 or 2 keeps the given
                // label, so a null label with such a mask fails the check below.
                if ((defaultsMask & 1) != 0) {
                    value = "";
                } else {
                    value = label;
                }
                Preconditions.checkNotNullParameter(value, "label");
                this.label = value;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof LoadMoreData)) {
                    return false;
                }
                LoadMoreData other = (LoadMoreData) o;
                // Equality depends on the label alone, which matches hashCode using only the
                // label.
                if (!Preconditions.areEqual(label, other.label)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The label cannot be null here, because the constructor rejects a null value.
                return label.hashCode();
            }

            @Override
            public String toString() {
                return androidx.activity.AppHelpers.r("ModuleData(label=", label, ")");
            }
        }
    }

    public static final class LoadMoreViewHolder extends BaseViewHolder {
        public final LoadMoreModule module;

        public LoadMoreViewHolder(View view, LoadMoreModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Unchecked cast: items must be a List of ModuleItem, and position must be a valid index
        // or list.get throws.
        List<ModuleItem> list = (List<ModuleItem>) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof LoadMoreModule.LoadMoreData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ModuleItem> list = (List<ModuleItem>) items;
        // Checks the arguments before the casts below. A holder made by another delegate would
        // fail the LoadMoreViewHolder cast with ClassCastException.
        AppUtils.checkNonNullArgs(list, "items", holder, "holder", payloads, "payloads");
        LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
        LoadMoreModule.LoadMoreData data = (LoadMoreModule.LoadMoreData) list.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        LoadMoreModule module = viewHolder.module;
        Preconditions.checkNotNullExpressionValue(((BaseViewHolder) viewHolder).itemView, "itemView");
        Objects.requireNonNull(module);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // The module is read from the lazy here and again just before the holder is built. Only
        // the second read is handed to the holder.
        LoadMoreModule module = (LoadMoreModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // Passing false for attachToRoot leaves attaching to RecyclerView; parent only supplies
        // the layout parameters.
        View view = layoutInflater.inflate(R.layout.load_more_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        module = (LoadMoreModule) this.moduleLazy.getValue();
        return new LoadMoreViewHolder(view, module);
    }
}
