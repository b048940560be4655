/*
 * Receives a list of WeatherPoint items, or any subtype, through one method.
 */
package app.callbacks;

import java.util.List;

import model.WeatherPoint;

/** @noinspection ALL*/
public interface ItemsCallback {
    void onItemsChanged(List<? extends WeatherPoint> items);
}
