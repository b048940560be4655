package outagedata;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;

/**
 * The outages at one point of the outage map, as the detail screen pages through them. Each entry
 * is read with Gson from the outage list reply and from the detail screen's JSON argument.
 */
public final class OutageResponse {
    public ArrayList<OutageEntry> outages = new ArrayList<>();

    /** One outage: where it is, how many customers it affects, its cause, status and start. */
    public static class OutageEntry implements ClusterItem {
        public double latitude;
        public double longitude;
        public String zip;
        public String status;
        public boolean severe;
        /** Start of the outage, as "yyyy-MM-dd'T'HH:mm:ss'Z'". */
        public String dateTime;
        public int customersOut;
        public int customersAffected;
        public String cause;
        /** The name and the city or area of the outage. */
        public String name = "";
        public String address = "";
        public String type;
        public String color;

        @Override
        public LatLng getPosition() {
            return new LatLng(latitude, longitude);
        }

        @Override
        public String getTitle() {
            return address;
        }

        @Override
        public String getSnippet() {
            return cause;
        }
    }
}
