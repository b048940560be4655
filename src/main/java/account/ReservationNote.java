/*
 * Holds one free-text note, which starts as an empty string.
 */
package account;

import java.util.ArrayList;

import text.TextSearch;

public final class ReservationNote {

    public String note = "";

    public ReservationNote() {
        new ArrayList<>(0);
        new ArrayList<>(0);
        TextSearch.matchesText(note, "RES", true);
    }
}
