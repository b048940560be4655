package core;

import java.util.Iterator;

/**
 * An iterable with no elements.
 */
public final class EmptyIterable implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        return new EmptyIterator();
    }
}
