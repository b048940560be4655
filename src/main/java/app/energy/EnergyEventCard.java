package app.energy;

import energysaving.ProgramEvent;

/**
 * The opt-in / opt-out action of a demand-response event card.
 */
public final class EnergyEventCard {
    private EnergyEventCard() {
    }

    public interface EventClickListener {
        /** optStatus is "1" to opt in and "0" to opt out of the event. */
        void onEventClick(String optStatus, ProgramEvent event);
    }
}
