package paymenthost;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.click.ClickRouter;

/** The ways to pay offered to the user, one row each; the way tapped goes to the listener. */
public class PaymentHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the way to pay chosen. */
    public interface PaymentListener {
        void onPaymentOptionSelected(OptionItem option);
    }

    /** A row of the list. */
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

    public final ArrayList<OptionItem> options = new ArrayList<>();
    public final PaymentListener listener;

    public PaymentHost(List<? extends OptionItem> options, PaymentListener listener) {
        if (options != null) {
            this.options.addAll(options);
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
        OptionItem option = options.get(position);
        ((TextView) holder.itemView).setText(option.getTitle());
        holder.itemView.setOnClickListener(new ClickRouter(listener, new PaymentOption.PaymentOptionData(option), 24));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
