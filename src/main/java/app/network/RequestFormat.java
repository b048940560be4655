package app.network;

/** The formats a RequestFactory can produce. */
public enum RequestFormat {
}
