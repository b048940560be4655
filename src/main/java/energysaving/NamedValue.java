/*
 * Label and value pair; both fields start null, with no defaults.
 */
package energysaving;

public final class NamedValue {
    public String label;
    public String value;
}
