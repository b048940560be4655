package app.efficiency;

import java.util.Comparator;

import session.AppSession;

import energysaving.ProgramEvent;

// Compares with the arguments swapped, so the order is reversed.
public final class ProgramEventComparator<T> implements Comparator {
    /**
     * Both arguments are cast, so any element that is not a ProgramEvent throws
     * ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        return AppSession.compareValues((ProgramEvent) second, (ProgramEvent) first);
    }
}
