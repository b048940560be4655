/*
 * Orders Efficiency items by name ascending, leaving the name comparison itself to
 * AppSession.compareNames.
 */
package app.efficiency;

import java.util.Comparator;

import energysaving.Efficiency;
import session.AppSession;

public final class NameAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return AppSession.compareNames(((Efficiency) a).getName(), ((Efficiency) b).getName());
    }
}
