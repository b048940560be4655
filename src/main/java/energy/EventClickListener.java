package energy;

/** Taps on an energy event card. */
public interface EventClickListener {

    /** Hears a tap on the event. */
    interface Listener {
        void onEventClick();
    }
}
