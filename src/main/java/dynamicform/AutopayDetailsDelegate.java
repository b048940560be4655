/*
 * Adapter delegate that handles list positions holding AutopayDetailsData, inflates
 * cell_autopay_details for them and, on bind, clears the text of the tvTitleDesc view. The list
 * adapter calls isForViewType to pick this delegate, then onCreateViewHolder, then
 * onBindViewHolder for each such position. A single AutopayDetailsModule, built lazily through
 * AutopayDetailsModuleFactory, is shared by every view holder this delegate creates.
 */
package dynamicform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.List;
import java.util.Objects;

import adapter.BaseViewHolder;
import adapter.ModuleItem;
import kotlin.LazyKt;
import app.util.Preconditions;

public final class AutopayDetailsDelegate extends adapter.AdapterDelegate {
    /**
     * Kotlin lazy runs the factory on the first getValue and returns that same module on every
     * later call, so all holders from this delegate share one module.
     */
    public final kotlin.Lazy moduleHolder = LazyKt.lazy(AutopayDetailsModuleFactory.INSTANCE);

    public static final class AutopayDetailsModule extends android.support.v4.media.BaseModule {

        public static final class AutopayDetailsData implements ModuleItem {
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof AutopayDetailsData)) return false;
                // Compares two constant nulls, so the result never depends on either instance's
                // state once the type check passes.
                if (!Preconditions.areEqual(null, null)) return false;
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

    /**
     * Holds the shared module next to the inflated cell so that onBindViewHolder can reach both.
     */
    public static final class AutopayDetailsViewHolder extends BaseViewHolder {
        public final AutopayDetailsModule module;

        public AutopayDetailsViewHolder(View view, AutopayDetailsModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Position must lie inside the list, or List.get throws IndexOutOfBoundsException.
        List<? extends Object> list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof AutopayDetailsModule.AutopayDetailsData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AutopayDetailsModule.AutopayDetailsData data;
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        // The casts hold only because the adapter routes here after isForViewType matched and the
        // holder came from this delegate's onCreateViewHolder.
        AutopayDetailsViewHolder autopayDetailsViewHolder = (AutopayDetailsViewHolder) holder;
        data = (AutopayDetailsModule.AutopayDetailsData) list.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        AutopayDetailsModule autopayDetailsModule = autopayDetailsViewHolder.module;
        View view2 = autopayDetailsViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view2, "itemView");
        Objects.requireNonNull(autopayDetailsModule);
        TextView findViewById = (TextView) view2.findViewById(R.id.tvTitleDesc);
        // The lookup may return null if the layout lacks tvTitleDesc. TextView.setText(null) shows
        // empty text, so any text left from an earlier row is cleared.
        if (findViewById != null) {
            findViewById.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // This first getValue triggers module creation; the value is only null-checked, and the
        // holder below fetches the same instance again.
        AutopayDetailsModule value = (AutopayDetailsModule) this.moduleHolder.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View inflate = from.inflate(R.layout.cell_autopay_details, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…y_details, parent, false)");
        return new AutopayDetailsViewHolder(inflate, (AutopayDetailsModule) this.moduleHolder.getValue());
    }
}
