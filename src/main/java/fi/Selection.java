package fi;

/** The option chosen in a single-choice form field: its value and its label. */
public final class Selection {
    public String value = "";
    public String label = "";
}
