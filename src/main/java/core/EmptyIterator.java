/*
 * Iterates over nothing: hasNext is always false and next always throws NoSuchElementException.
 */
package core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
public final class EmptyIterator implements Iterator<Object> {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
