package events;

/** Hears the events of the types it is registered for; either name may be implemented. */
public interface EventListener {

    default void onEvent(AppEvent event) {
        onDashboardEvent(event);
    }

    default void onDashboardEvent(AppEvent event) {
    }
}
