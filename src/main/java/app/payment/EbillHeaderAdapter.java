/*
 * Supplies the header cell for EbillHeaderTextData items in a delegate-based list.
 * createViewHolder inflates cell_ebill_header_details and gives each holder the single
 * EbillHeaderModuleData built by the lazy factory. bindItemView checks its arguments, casts the
 * holder and item, and fetches the row view, but it writes nothing to the views, so the cell shows
 * its layout as inflated and headerText is not read.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import app.accountinfo.AppUtils;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import java.util.List;
import java.util.Objects;
import app.util.Preconditions;

/** @noinspection ALL*/
public final class EbillHeaderAdapter extends AdapterDelegate {
    /**
     * Lazy module, built on the first getValue and then shared by every holder this delegate
     * creates.
     */
    public final kotlin.Lazy moduleLazy;

    public EbillHeaderAdapter() {
        moduleLazy = kotlin.LazyKt.lazy(EbillHeaderModuleFactory.INSTANCE);
    }

    @Override
    public boolean isViewType(Object o, int i) {
        List list = (List) o;
        Preconditions.checkNotNullParameter(list, "items");
        // Matches only positions holding an EbillHeaderTextData.
        return list.get(i) instanceof EbillHeaderModuleData.EbillHeaderTextData;
    }

    @Override
    public void bindItemView(Object o, int i, RecyclerView.ViewHolder viewHolder, List list2) {
        List list = (List) o;
        AppUtils.checkNonNullArgs(list, "items", viewHolder, "holder", list2, "payloads");
        EbillHeaderViewHolder ebillHeaderViewHolder = (EbillHeaderViewHolder) viewHolder;
        // The cast fails with ClassCastException if isViewType was not checked for this position
        // first.
        EbillHeaderModuleData.EbillHeaderTextData ebillHeaderTextData = (EbillHeaderModuleData.EbillHeaderTextData) list.get(i);
        Preconditions.checkNotNullParameter(ebillHeaderTextData, "data");
        EbillHeaderModuleData module = ebillHeaderViewHolder.module;
        View view = ebillHeaderViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        // requireNonNull throws NullPointerException if the holder was built without a module.
        Objects.requireNonNull(module);
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        EbillHeaderModuleData ebillHeaderModuleData = (EbillHeaderModuleData) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(ebillHeaderModuleData);
        // Inflated with attachToRoot false, since RecyclerView adds the row to the parent itself.
        View inflate = from.inflate(R.layout.cell_ebill_header_details, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…r_details, parent, false)");
        // Same lazy value as the one checked above, so all holders share it.
        return new EbillHeaderViewHolder(inflate, (EbillHeaderModuleData) moduleLazy.getValue());
    }

    /** @noinspection ALL*/
    public static final class EbillHeaderModuleData extends android.support.v4.media.BaseModule {
        public static final class EbillHeaderTextData implements ModuleItem {
            public final String headerText;

            public EbillHeaderTextData(String headerText) {
                // Stored as given, so null is accepted.
                this.headerText = headerText;
            }

            /**
             * Two header items are equal when their text is equal; toString shows it as
             * ModuleData(value=...).
             */
            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof EbillHeaderTextData)) {
                    return false;
                }
                EbillHeaderTextData ebillHeaderTextData = (EbillHeaderTextData) obj;
                return Preconditions.areEqual(headerText, ebillHeaderTextData.headerText);
            }

            @Override
            public final int hashCode() {
                // The hash comes from the header text alone, matching equals.
                return headerText.hashCode();
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("ModuleData(");
                sb.append("value=");
                sb.append(headerText);
                sb.append(")");
                return sb.toString();
            }
        }
    }

    /** @noinspection ALL*/
    public static final class EbillHeaderViewHolder extends BaseViewHolder {
        public final EbillHeaderModuleData module;
        public EbillHeaderViewHolder(View view, EbillHeaderModuleData ebillHeaderModuleData) {
            super(view);
            Preconditions.checkNotNullParameter(ebillHeaderModuleData, "module");
            module = ebillHeaderModuleData;
        }
    }
}
