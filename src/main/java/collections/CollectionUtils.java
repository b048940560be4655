package collections;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

/** First/last element and sorting helpers for lists. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The first element, or null when the list is null or empty. */
    public static <T> T firstOrNull(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T> T getFirstOrNull(List<T> list) {
        return firstOrNull(list);
    }

    public static <T> T firstItem(List<T> list) {
        return firstOrNull(list);
    }

    /** The first element; the list must not be empty. */
    public static <T> T first(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static <T> T getFirst(List<T> list) {
        return first(list);
    }

    /** The last element; the list must not be empty. */
    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /** The first value in the map's order; the map must not be empty. */
    public static <K, V> V first(java.util.Map<K, V> map) {
        if (map.isEmpty()) {
            throw new NoSuchElementException("Map is empty.");
        }
        return map.values().iterator().next();
    }

    public static <T> T getLast(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static <T> T lastItem(List<T> list) {
        return getLast(list);
    }

    /** A sorted copy of the list. */
    public static <T> List<T> sortedWith(List<T> list, Comparator<? super T> comparator) {
        ArrayList<T> copy = new ArrayList<>(list);
        Collections.sort(copy, comparator);
        return copy;
    }

    /** The middle of the points (mean latitude and longitude). */
    public static LatLng centerOf(List<LatLng> points) {
        double latitude = 0;
        double longitude = 0;
        for (LatLng point : points) {
            latitude += point.latitude;
            longitude += point.longitude;
        }
        return new LatLng(latitude / points.size(), longitude / points.size());
    }
}
