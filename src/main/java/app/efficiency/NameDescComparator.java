/*
 * Orders Efficiency items by name descending by swapping the arguments passed to
 * AppSession.compareNames.
 */
package app.efficiency;

import java.util.Comparator;

import energysaving.Efficiency;
import session.AppSession;

public final class NameDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return AppSession.compareNames(((Efficiency) b).getName(), ((Efficiency) a).getName());
    }
}
