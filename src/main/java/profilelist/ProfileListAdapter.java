package profilelist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;

/** The rows of a profile list; a tapped row goes to the listener. */
public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the row tapped. */
    public interface ItemClickListener {
        void onItemClick(ProfileListItem item);
    }

    /** A row of the list. */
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

    public final ArrayList<ProfileListItem> items = new ArrayList<>();
    public final ItemClickListener listener;

    public ProfileListAdapter(List<ProfileListItem> items, ItemClickListener listener) {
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
        ProfileListItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.toString());
        holder.itemView.setOnClickListener(new ClickDispatcher(listener, new ProfileItemHolder.ItemData(item), 21));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
