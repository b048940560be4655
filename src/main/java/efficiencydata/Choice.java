package efficiencydata;

/**
 * A household size of the energy-assistance masters: its text and its id.
 */
public final class Choice {
    public String label;
    public String value;
}
