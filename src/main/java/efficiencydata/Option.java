package efficiencydata;

/**
 * A typical monthly energy bill range of the energy-assistance masters: its text and its id.
 */
public final class Option {
    public String label;
    public String value;
}
