/*
 * Draws disclaimer rows for a delegate-based RecyclerView adapter. isItemType claims positions
 * that hold a DisclaimerData, and createItemHolder makes a full-width TextView. bindItem fills
 * that view with the field's label parsed as HTML. Links in the label can be tapped because the
 * movement method is set on each view once, when it is created.
 */
package dynamicform;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ModuleItem;
import adapter.BaseViewHolder;
import registration.RegistrationData;

/** A disclaimer row of a dynamic form: the field's label as HTML text, links tappable. */
public class DisclaimerDelegate extends AdapterDelegate<List<?>> {

    public static final class DisclaimerModule {
        public static final class DisclaimerData implements ModuleItem {
            public final RegistrationData data;

            public DisclaimerData(RegistrationData data) {
                this.data = data;
            }
        }
    }

    @Override
    public boolean isItemType(List<?> items, int position) {
        // Positions holding any other item are left for the adapter's other delegates to claim.
        return items.get(position) instanceof DisclaimerModule.DisclaimerData;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without LinkMovementMethod, the link spans from Html.fromHtml would still be drawn, but
        // tapping them would do nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast relies on isItemType having claimed this position for a DisclaimerData.
        RegistrationData data = ((DisclaimerModule.DisclaimerData) items.get(position)).data;
        ((TextView) holder.itemView).setText(Html.fromHtml(data.label, Html.FROM_HTML_MODE_LEGACY));
    }
}
