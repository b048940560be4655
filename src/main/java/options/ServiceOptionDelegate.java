/*
 * Draws each ServiceOption row of a module list as a padded, full-width text view and passes a tap
 * on it to the listener. The list adapter calls isForViewType for each position to pick this
 * delegate, builds the row's view with onCreateViewHolder, then sets the label and click handler
 * in onBindViewHolder.
 */
package options;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import models.ServiceOption;

/** Rows of the service options list: the option's label; a tap reports the option. */
public final class ServiceOptionDelegate extends AdapterDelegate<List<ModuleItem>> {
    public final Listener listener;

    public interface Listener {
        void onOptionClick(ServiceOption option);
    }

    public static final class OptionModule {
        public static final class OptionData implements ModuleItem {
            public final ServiceOption option;

            public OptionData(ServiceOption option) {
                this.option = option;
            }

            /**
             * Two wrappers are equal when their options are equal by Objects.equals, which also
             * counts two null options as equal. hashCode is taken from the same option, so equal
             * wrappers hash alike.
             */
            @Override
            public boolean equals(Object other) {
                return other instanceof OptionData && Objects.equals(option, ((OptionData) other).option);
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(option);
            }
        }
    }

    public ServiceOptionDelegate(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(List<ModuleItem> items, int position) {
        return items.get(position) instanceof OptionModule.OptionData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SCMTextView title = new SCMTextView(parent.getContext());
        // getDimension gives pixels as a float and the cast truncates it, so 42.5 becomes 42,
        // which is used on all four sides.
        int padding = (int) parent.getResources().getDimension(R.dimen.margin_16dp);
        title.setPadding(padding, padding, padding, padding);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(title);
    }

    @Override
    public void onBindViewHolder(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ServiceOption option = ((OptionModule.OptionData) items.get(position)).option;
        ((SCMTextView) holder.itemView).setText(option.label);
        // The option is captured at each bind, and setOnClickListener replaces the earlier
        // handler, so a recycled view reports the option it now shows.
        holder.itemView.setOnClickListener((View view) -> listener.onOptionClick(option));
    }
}
