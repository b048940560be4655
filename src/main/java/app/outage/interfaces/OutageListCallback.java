package app.outage.interfaces;

/** A map screen whose outages can be searched by name or address. */
public interface OutageListCallback {
}
