package events;

/** An event posted on the app's event bus (AnalyticsTracker): its type (the same number as its code). */
public final class AppEvent {

    public final int type;
    public final int code;

    public AppEvent(int type) {
        this.type = type;
        this.code = type;
    }

    @Override
    public String toString() {
        return "AppEvent(type=" + type + ")";
    }
}
