/*
 * Holds a title and value pair, both empty by default.
 */
package energysaving;

public final class TitleValue {
    public String title = "";
    public String value = "";
}
