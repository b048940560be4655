package app.network;

/** The hints a RequestFactory takes. */
public enum RequestHint {
}
