/*
 * A list entry pairing an integer id with display text, compared and hashed on both.
 */
package app.model;

import java.util.Objects;

public final class SimpleListItem {
    public int id;
    public String text;

    public SimpleListItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SimpleListItem)) {
                return false;
            }
            SimpleListItem simpleListItem = (SimpleListItem) obj;
            if (this.id != simpleListItem.id || !Objects.equals(this.text, simpleListItem.text)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The text's hash plus 31 times the id, so an id of 3 adds 93; text must be non-null here,
        // though equals accepts null.
        return this.text.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    @Override
    public String toString() {
        int i = this.id;
        String str = this.text;
        return "SimpleListItem(id=" + i + ", text=" + str + ")";
    }
}
