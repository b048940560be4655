package energy;

/** Rows of an energy list: each row carries its item, and a tap hands the item to the listener. */
public final class EnergyRows {

    public interface ClickListener {
        void onItemClick(String item);
    }

    public static final class Row {

        public static final class Data {
            public final String item;

            public Data(String item) {
                this.item = item;
            }
        }
    }

    private EnergyRows() {
    }
}
