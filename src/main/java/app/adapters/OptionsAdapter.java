package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;
import app.click.ClickRouter;

/**
 * A list of options, one row each (an option, or a way to pay offered to the user); a tapped
 * option goes to the listener.
 */
public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the option tapped. */
    public interface OnItemClickListener {
        void onItemClick(OptionItem item);
    }

    /** Hears the way to pay chosen. */
    public interface PaymentListener {
        void onPaymentOptionSelected(OptionItem option);
    }

    /** A row of the list. */
    public static final class ItemHolder {

        private ItemHolder() {
        }

        /** What a row holds: its option. */
        public static final class ItemData {
            public final OptionItem item;

            public ItemData(OptionItem item) {
                this.item = item;
            }
        }
    }

    /** A row of the ways to pay. */
    public static final class PaymentOption {

        private PaymentOption() {
        }

        /** What a row holds: its way to pay. */
        public static final class PaymentOptionData {
            public final OptionItem option;

            public PaymentOptionData(OptionItem option) {
                this.option = option;
            }
        }
    }

    public final ArrayList<OptionItem> items = new ArrayList<>();
    public final Object listener;

    public OptionsAdapter(List<? extends OptionItem> items, OnItemClickListener listener) {
        this(items, (Object) listener);
    }

    public OptionsAdapter(List<? extends OptionItem> options, PaymentListener listener) {
        this(options, (Object) listener);
    }

    private OptionsAdapter(List<? extends OptionItem> items, Object listener) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new BaseViewHolder(text);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(listener instanceof PaymentListener
                ? new ClickRouter(listener, new PaymentOption.PaymentOptionData(item), 24)
                : new ClickDispatcher(listener, new ItemHolder.ItemData(item), 28));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
