/*
 * Holds a single reference string, starting as "".
 */
package app.billing2;

public final class ReferenceData {

    public String reference = "";
}
