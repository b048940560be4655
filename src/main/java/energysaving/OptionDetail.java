package energysaving;

/**
 * Selectable option. selected defaults to false and the strings to empty.
 */
public final class OptionDetail {
    public boolean selected;
    public String name = "";
    public String code = "";
    public String description = "";
    public String questionId = "";

    /** The option's id (OptionID), kept in code. */
    public String getOptionId() {
        return code;
    }
}
