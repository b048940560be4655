/*
 * Listens for tracking SDK events and forwards only those whose name is in the subscription's
 * eventNames. The listener receives a bundle that carries the name under the events key, renamed
 * when EventNameMapper returns a mapping.
 */
package app.events;

import android.os.Bundle;

import measurement.MeasurementHolder;

import naming.EventNameMapper;

public final class EventForwarder implements tracking.TrackingSdk.EventListener {
    public final EventSubscription dialog;

    public EventForwarder(EventSubscription dialog_row0) {
        this.dialog = dialog_row0;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        if (!this.dialog.eventNames.contains(name)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        MeasurementHolder holder = EventSupport.measurementHolder;
        // A null from the mapper keeps the original name.
        String mapped = EventNameMapper.mapEventName(name);
        if (mapped != null) {
            name = mapped;
        }
        bundle2.putString("events", name);
        this.dialog.listener.onMessage(2, bundle2);
    }
}
