/*
 * Supplies the row for an EmptyModuleData item in a delegate-based list, showing one title line
 * whose text depends on whether the user is signed in. createViewHolder inflates
 * cell_autopay_details and hands each holder the one AutopayModuleData made by the lazy factory,
 * so all holders share that object. bindItemView stores the bound row in the shared module before
 * reading it back for its context, then picks the title text.
 */
package app.payment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;

import utils.LabelManager;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.accountinfo.AppUtils;

import java.util.List;
import java.util.Objects;
import app.util.Preconditions;

public final class AutopayDetailsAdapter extends AdapterDelegate {
    /**
     * Kotlin lazy: the first getValue runs the factory, and later calls return that same instance.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(AutopayModuleFactory.INSTANCE);

    @Override
    public boolean isViewType(Object o, int position) {
        List items = (List) o;
        Preconditions.checkNotNullParameter(items, "items");
        // This delegate claims only positions whose item is an EmptyModuleData.
        return items.get(position) instanceof AutopayModuleData.EmptyModuleData;
    }

    @Override
    public void bindItemView(Object o, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items;
        List list = items = (List) o;
        AppUtils.checkNonNullArgs(items, "items", holder, "holder", payloads, "payloads");
        AutopayViewHolder viewHolder = (AutopayViewHolder) holder;
        Preconditions.checkNotNullParameter((AutopayModuleData.EmptyModuleData) list.get(position), "data");
        AutopayModuleData module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared, so this field always holds the row bound last; it is read below
        // within the same call.
        module.itemView = itemView;
        String preLoginText = null;
        TextView modlTitle = (TextView) itemView.findViewById(R.id.tvTitleDesc);
        LabelManager.Companion labels = LabelManager.Companion;
        String appString = labels.getLabel(R.string.ML_PaymentEnrollment_Msg);
        // Signed-in users see the translated enrollment label; otherwise the text comes from app
        // resources.
        if (AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
            if (modlTitle != null) {
                modlTitle.setText(labels.translate(appString));
            }
        } else if (modlTitle != null) {
            // Any null in the chain from the view to its resources leaves the text null, which a
            // TextView shows as empty.
            View view = module.itemView;
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        preLoginText = resources.getString(R.string.direct_debit_details_pre);
                    }
                }
            }
            modlTitle.setText(preLoginText);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        AutopayModuleData inflate = (AutopayModuleData) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(inflate);
        View view = from.inflate(R.layout.cell_autopay_details, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…y_details, parent, false)");
        // The lazy gives back the same module checked above, so every holder gets one shared
        // instance.
        return new AutopayViewHolder(view, (AutopayModuleData) moduleLazy.getValue());
    }

    /** @noinspection ALL*/
    public static final class AutopayViewHolder extends BaseViewHolder {
        public final AutopayModuleData module;

        public AutopayViewHolder(View view, AutopayModuleData autopayModuleData) {
            super(view);
            Preconditions.checkNotNullParameter(autopayModuleData, "module");
            this.module = autopayModuleData;
        }
    }

    /** @noinspection ALL*/
    public static final class AutopayModuleData extends android.support.v4.media.BaseModule {
        /**
         * Set at each bind to the row bound last; bind reads its context from here.
         */
        public View itemView;

        public AutopayModuleData() {
            super();
        }

        /**
         * Has no fields, so hashCode is the constant 0 and toString always reads value=null.
         */
        public static final class EmptyModuleData implements ModuleItem {
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof EmptyModuleData)) {
                    return false;
                }
                Objects.requireNonNull((EmptyModuleData) obj);
                if (!Preconditions.areEqual(null, null)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString() {
                return "ModuleData(value=null)";
            }
        }
    }
}
