package recycler;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

/** A RecyclerView adapter over a list of rows, each drawn by its row type in the builder. */
public class ItemAdapter extends ListDelegationAdapter<List<?>> {

    /** Hears a tapped item. */
    public interface OnItemClick {
        void onItemClick(String item);
    }

    /** A row of the list. */
    public static final class Holder {

        /** What the row shows: its item. */
        public static final class Data {
            public final String item;

            public Data(String item) {
                this.item = item;
            }
        }
    }

    public ItemAdapter(List<?> items, ItemBuilder builder) {
        super(builder);
        setItems(items);
    }
}
