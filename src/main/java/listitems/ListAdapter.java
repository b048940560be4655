package listitems;

/** A plain list whose tapped row's value is handed to a ListItemClickListener. */
public class ListAdapter {

    public interface ListItemClickListener {
        void onItemClick(Object value, int position);
    }

    public static final class ListViewHolder {

        /** One row: the value it stands for. */
        public static final class ListItem {
            public final Object value;

            public ListItem(Object value) {
                this.value = value;
            }
        }
    }
}
