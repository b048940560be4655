package app.events;

import java.util.HashSet;
import java.util.Set;

import messaging.MessageListener;

/**
 * The event names a listener asked to hear about, and that listener.
 */
public final class EventSubscription {
    public final Set<String> eventNames = new HashSet<>();
    public final MessageListener listener;

    public EventSubscription(Set<String> eventNames, MessageListener listener) {
        this.eventNames.addAll(eventNames);
        this.listener = listener;
    }
}
