/*
 * Renders saved form rows showing the request id, request type and raised-on date, with a button
 * that opens an Edit/Delete popup menu. The delegate claims SavedFormModuleData items and builds
 * holders around one lazily created SavedFormModule, which needs the adapter's context. On bind,
 * the module fills the row and wires up a PopupMenu whose SavedFormMenuItemHandler forwards the
 * chosen action to the adapter's SavedFormActionListener. A new popup and handler are built on
 * every bind, so each one targets the row's current data.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.AppUtils;

import app.billing.dashboard.ViewActionListener;

import utils.AccountManager;
import utils.DateFormatter;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.menu.MenuItem;
import app.menu.PopupMenu;

import app.model.SavedFormData;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import app.util.Preconditions;

public final class SavedFormAdapter extends AdapterDelegate {
    public final Context context;
    public final SavedFormActionListener listener;
    public final kotlin.Lazy module;

    public SavedFormAdapter(Context context, SavedFormActionListener listener) {
        this.context = context;
        this.listener = listener;
        // Declared locally so the lazily built module can read this adapter's context; lazy
        // invokes it only on the first getValue.
        final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return new SavedFormModule(SavedFormAdapter.this.context);
            }

            ModuleFactory() {
                super(0);
            }
        }
        this.module = LazyKt.lazy(new ModuleFactory());
    }


    @Override
    public boolean isForViewType(Object items, int position) {
        List itemsList = (List) items;
        Preconditions.checkNotNullParameter(itemsList, "items");
        // Returning true only for SavedFormModuleData is what the cast in onBindViewHolder relies
        // on.
        return itemsList.get(position) instanceof SavedFormModule.SavedFormModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AppUtils.checkNonNullArgs(items, "items", (Object) holder, "holder", (Object) payloads, "payloads");
        SavedFormModule.SavedFormModuleData data = (SavedFormModule.SavedFormModuleData) ((List) items).get(position);
        ((SavedFormViewHolder) holder).bind(data, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Both arguments read the same lazy value, so one shared module inflates every row and
        // binds it.
        return new SavedFormViewHolder(((SavedFormModule) this.module.getValue()).createView(parent), ((SavedFormModule) this.module.getValue()));
    }

    public interface SavedFormActionListener {
        void onEdit(SavedFormData data);

        void onDelete(SavedFormData data);
    }

    public static final class SavedFormViewHolder extends BaseViewHolder {
        public final SavedFormModule module;

        public SavedFormViewHolder(View itemView, SavedFormModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * The listener is passed on at each bind rather than stored, so the holder carries no
         * listener state.
         */
        public void bind(SavedFormModule.SavedFormModuleData data, SavedFormActionListener callback) {
            Preconditions.checkNotNullParameter(data, "data");
            Preconditions.checkNotNullParameter(callback, "onItemClick");
            this.module.bindView(data, callback, this.itemView);
        }
    }

    public static final class SavedFormModule extends android.support.v4.media.BaseModule {
        public final Context context;
        /**
         * These fields are reassigned on every bindView; because the module is shared, they hold
         * the last bound row.
         */
        public TextView requestIdView;
        public TextView requestTypeView;
        public TextView raisedOnView;
        public TextView viewStatusButton;

        public SavedFormModule(Context context) {
            super();
            Preconditions.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public View createView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.saved_form_row, parent, false);
            Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…_form_row, parent, false)");
            return view;
        }

        public void bindView(SavedFormModuleData data, SavedFormActionListener callback, View itemView) {
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            this.requestIdView = (TextView) itemView.findViewById(R.id.txtRequestId);
            this.requestTypeView = (TextView) itemView.findViewById(R.id.txtRequestType);
            this.raisedOnView = (TextView) itemView.findViewById(R.id.txtRaisedOn);
            this.viewStatusButton = (TextView) itemView.findViewById(R.id.btnViewStatus);

            ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
            AccountManager.Companion accountManager = AccountManager.Companion;
            // The displayed labels are looked up by key through AccountManager, while the ids
            // "Edit" and "Delete" are what SavedFormMenuItemHandler matches on, so changing an id
            // here means changing the handler too.
            String editLabel = accountManager.getString("ML_MyAccount_Span_Edit");
            menuList.add(new MenuItem("Edit", editLabel, null, false, 12));
            String deleteLabel = accountManager.getString("ML_Billing_Span_Delete");
            menuList.add(new MenuItem("Delete", deleteLabel, null, false, 12));

            View anchorView = itemView.findViewById(R.id.btnViewStatus);
            Preconditions.checkNotNullExpressionValue(anchorView, "itemView.findViewById(R.id.btnViewStatus)");
            // The popup is anchored to the same status button that opens it.
            PopupMenu popupMenu = new PopupMenu(this.context, anchorView, 0, 4);
            popupMenu.setItems(menuList);
            // The handler gets the popup so it can dismiss it after forwarding the choice.
            popupMenu.listener = new SavedFormMenuItemHandler(callback, data, popupMenu);

            TextView textView = this.requestIdView;
            if (textView != null) {
                textView.setText(data.data.getRequestId());
            }

            TextView textView2 = this.requestTypeView;
            if (textView2 != null) {
                textView2.setText(data.data.getRequestType());
            }

            TextView textView3 = this.raisedOnView;
            if (textView3 != null) {
                String raisedOn = data.data.getRaisedOn();
                // The raised-on string is reformatted between the two date patterns given.
                textView3.setText(DateFormatter.Companion.convertDate(raisedOn, "MMMM dd, yyyy hh:mm a", "MM-dd-yyyy h:mm a"));
            }

            TextView textView4 = this.viewStatusButton;
            if (textView4 != null) {
                // Clicking goes through ViewActionListener with this bind's popup, so a recycled
                // row never opens an earlier row's menu.
                textView4.setOnClickListener(new ViewActionListener(popupMenu, 19));
            }
        }

        /**
         * Item type for this delegate; equality and hash use only the wrapped SavedFormData, so
         * two wrappers of equal forms compare equal.
         */
        public static final class SavedFormModuleData implements ModuleItem {
            public SavedFormData data;

            public SavedFormModuleData(SavedFormData data) {
                Preconditions.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SavedFormModuleData)) {
                    return false;
                }
                SavedFormModuleData o = (SavedFormModuleData) other;
                return Preconditions.areEqual(data, o.data);
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ')';
            }
        }
    }
}
