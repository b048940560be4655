/*
 * Plain holder for an on/off flag, off by default, with two texts.
 */
package app.billing2;

public final class ToggleState {
    public Boolean enabled = Boolean.FALSE;
    public String primaryText = "";
    public String secondaryText = "";

}
