package actions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;
import profilelist.ProfileListItem;

/**
 * A list of text rows, one row each: actions, or the rows of a profile list; a tapped row's action
 * (or item) goes to the listener.
 */
public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the action tapped. */
    public interface ActionListener {
        void onActionClick(String action);
    }

    /** Hears the profile list row tapped. */
    public interface ItemClickListener {
        void onItemClick(ProfileListItem item);
    }

    /** A row of the list of actions. */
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

    /** A row of a profile list. */
    public static final class ProfileItemHolder {

        private ProfileItemHolder() {
        }

        /** What a row holds: its item. */
        public static final class ItemData {
            public final ProfileListItem item;

            public ItemData(ProfileListItem item) {
                this.item = item;
            }
        }
    }

    public final ArrayList<Object> items = new ArrayList<>();
    public final Object listener;

    public ActionAdapter(List<String> actions, ActionListener listener) {
        this((List<?>) actions, (Object) listener);
    }

    public ActionAdapter(List<ProfileListItem> items, ItemClickListener listener) {
        this((List<?>) items, (Object) listener);
    }

    private ActionAdapter(List<?> items, Object listener) {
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
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item.toString());
        holder.itemView.setOnClickListener(item instanceof ProfileListItem
                ? new ClickDispatcher(listener, new ProfileItemHolder.ItemData((ProfileListItem) item), 21)
                : new ClickDispatcher(listener, new ActionItemHolder.ActionItemData((String) item), 16));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
