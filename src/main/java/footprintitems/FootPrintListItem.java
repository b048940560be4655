package footprintitems;

import app.location.Place;

/**
 * A row of the footprint list: a place, or the loading row shown while the next page loads.
 */
public abstract class FootPrintListItem {
    public static final class Content {
        private Content() {
        }

        public static final class PlaceItem extends FootPrintListItem {
            public final Place place;

            public PlaceItem(Place place) {
                this.place = place;
            }
        }

        public static final class LoadingItem extends FootPrintListItem {
        }
    }
}
