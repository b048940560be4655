package actions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;

/** A list of actions, one row each; a tapped row's action goes to the listener. */
public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the action tapped. */
    public interface ActionListener {
        void onActionClick(String action);
    }

    /** A row of the list. */
    public static final class ActionItemHolder {

        private ActionItemHolder() {
        }

        /** What a row holds: its action. */
        public static final class ActionItemData {
            public final String item;

            public ActionItemData(String item) {
                this.item = item;
            }
        }
    }

    public final ArrayList<String> actions = new ArrayList<>();
    public final ActionListener listener;

    public ActionAdapter(List<String> actions, ActionListener listener) {
        if (actions != null) {
            this.actions.addAll(actions);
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
        String action = actions.get(position);
        ((TextView) holder.itemView).setText(action);
        holder.itemView.setOnClickListener(new ClickDispatcher(listener, new ActionItemHolder.ActionItemData(action), 16));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
