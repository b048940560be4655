package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import app.accountinfo.AppUtils;

import adapter.AdapterDelegate;
import app.address2.AddressAdapter.BaseViewHolder;
import adapter.ModuleItem;

import java.util.List;
import java.util.Objects;

/** @noinspection ALL*/
public final class EbillHeaderAdapter extends AdapterDelegate {
    /**
     * Built from the shared factory instance in the constructor.
     */
    public final jl.d moduleLazy;

    public EbillHeaderAdapter() {
        moduleLazy = w7.s0_2.v0(EbillHeaderModuleFactory.INSTANCE);
    }

    @Override
    public boolean isViewType(Object o, int i) {
        List list = (List) o;
        w.d.v(list, "items");
        // Claims only positions holding EbillHeaderTextData. Other item types go to other
        // delegates.
        return list.get(i) instanceof EbillHeaderModuleData.EbillHeaderTextData;
    }

    @Override
    public void bindItemView(Object o, int i, RecyclerView.ViewHolder viewHolder, List list2) {
        List list = (List) o;
        AppUtils.checkNonNullArgs(list, "items", viewHolder, "holder", list2, "payloads");
        EbillHeaderViewHolder ebillHeaderViewHolder = (EbillHeaderViewHolder) viewHolder;
        EbillHeaderModuleData.EbillHeaderTextData ebillHeaderTextData = (EbillHeaderModuleData.EbillHeaderTextData) list.get(i);
        w.d.v(ebillHeaderTextData, "data");
        EbillHeaderModuleData module = ebillHeaderViewHolder.module;
        View view = ebillHeaderViewHolder.itemView;
        w.d.u(view, "itemView");
        Objects.requireNonNull(module);
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        w.d.v(viewGroup, "parent");
        EbillHeaderModuleData ebillHeaderModuleData = (EbillHeaderModuleData) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        w.d.u(from, "from(parent.context)");
        Objects.requireNonNull(ebillHeaderModuleData);
        // Passing false for attachToRoot leaves attaching the header row to the RecyclerView.
        View inflate = from.inflate(R.layout.cell_ebill_header_details, viewGroup, false);
        w.d.u(inflate, "layoutInflater.inflate(R…r_details, parent, false)");
        return new EbillHeaderViewHolder(inflate, (EbillHeaderModuleData) moduleLazy.getValue());
    }

    /** @noinspection ALL*/
    public static final class EbillHeaderModuleData extends android.support.v4.media.b_2 {
        /**
         * Equality, hash and text form all follow headerText, so two headers with the same text
         * are treated as equal items.
         */
        public static final class EbillHeaderTextData implements ModuleItem {
            public final String headerText;

            public EbillHeaderTextData(String headerText) {
                this.headerText = headerText;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof EbillHeaderTextData)) {
                    return false;
                }
                EbillHeaderTextData ebillHeaderTextData = (EbillHeaderTextData) obj;
                return w.d.l(headerText, ebillHeaderTextData.headerText);
            }

            @Override
            public final int hashCode() {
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
        /**
         * Kept for the lifetime of the holder and checked on each bind.
         */
        public final EbillHeaderModuleData module;
        public EbillHeaderViewHolder(View view, EbillHeaderModuleData ebillHeaderModuleData) {
            super(view);
            w.d.v(ebillHeaderModuleData, "module");
            module = ebillHeaderModuleData;
        }
    }
}
