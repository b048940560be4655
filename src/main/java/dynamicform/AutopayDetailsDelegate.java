package dynamicform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;
import java.util.Objects;

import app.address2.AddressAdapter.BaseViewHolder;
import adapter.ModuleItem;
import w7.s0_2;

/**
 * Binds AutopayDetailsData rows to cell_autopay_details. Binding only clears the description text.
 */
public final class AutopayDetailsDelegate extends rc.a_2 {
    /**
     * c reads this holder once per new view holder and passes its value to the holder.
     */
    public final jl.d moduleHolder = s0_2.v0(AutopayDetailsModuleFactory.INSTANCE);

    public static final class AutopayDetailsModule extends android.support.v4.media.b_2 {

        public static final class AutopayDetailsData implements ModuleItem {
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof AutopayDetailsData)) return false;
                if (!w.d.l(null, null)) return false;
                return true;
            }

            public int hashCode() {
                throw null;
            }

            public String toString() {
                return "ModuleData(value=null)";
            }

        }
    }

    public static final class AutopayDetailsViewHolder extends BaseViewHolder {
        public final AutopayDetailsModule module;

        public AutopayDetailsViewHolder(View view, AutopayDetailsModule module) {
            super(view);
            w.d.v(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean a(Object items, int position) {
        List<? extends Object> list = (List) items;
        w.d.v(list, "items");
        return list.get(position) instanceof AutopayDetailsModule.AutopayDetailsData;
    }

    @Override
    public void b(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AutopayDetailsModule.AutopayDetailsData data;
        List list = (List) items;
        w.d.v(list, "items");
        w.d.v(holder, "holder");
        w.d.v(payloads, "payloads");
        AutopayDetailsViewHolder autopayDetailsViewHolder = (AutopayDetailsViewHolder) holder;
        data = (AutopayDetailsModule.AutopayDetailsData) list.get(position);
        w.d.v(data, "data");
        AutopayDetailsModule autopayDetailsModule = autopayDetailsViewHolder.module;
        View view2 = autopayDetailsViewHolder.itemView;
        w.d.u(view2, "itemView");
        Objects.requireNonNull(autopayDetailsModule);
        // The lookup returns null when the layout has no tvTitleDesc, hence the guard.
        TextView findViewById = (TextView) view2.findViewById(R.id.tvTitleDesc);
        if (findViewById != null) {
            // setText(null) shows empty text, so a recycled row drops whatever it showed before.
            findViewById.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup viewGroup) {
        w.d.v(viewGroup, "parent");
        AutopayDetailsModule value = (AutopayDetailsModule) this.moduleHolder.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        w.d.u(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(R.layout.cell_autopay_details, viewGroup, false);
        w.d.u(inflate, "layoutInflater.inflate(R…y_details, parent, false)");
        return new AutopayDetailsViewHolder(inflate, (AutopayDetailsModule) this.moduleHolder.getValue());
    }
}
