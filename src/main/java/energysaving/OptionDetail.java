package energysaving;

/**
 * Selectable option. selected defaults to false and the strings to empty.
 */
public final class OptionDetail {
    public boolean selected;
    public String name = "";
    public String code = "";
    public String description = "";
}
