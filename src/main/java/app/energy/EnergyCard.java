package app.energy;

import energysaving.EnergyItem;

/**
 * The tap of an efficiency card: the card's item is handed to the ClickListener.
 */
public final class EnergyCard {
    private EnergyCard() {
    }

    public interface ClickListener {
        void onCardClick(EnergyItem item);
    }

    public static final class Item {
        private Item() {
        }

        /** The item a card shows, attached to its click. */
        public static final class Data {
            public final EnergyItem data;

            public Data(EnergyItem data) {
                this.data = data;
            }
        }
    }
}
