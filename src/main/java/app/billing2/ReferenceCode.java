/*
 * Holds a single code string, null until it is assigned.
 */
package app.billing2;

public final class ReferenceCode {

    public String code;
}
