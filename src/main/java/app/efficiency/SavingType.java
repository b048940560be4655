/*
 * Two kinds of saving: an annual goal or a tip.
 */
package app.efficiency;

public enum SavingType {
    ANNUAL,
    TIP
}
