/*
 * Plain holder that pairs an integer amount with a text label, empty by default.
 */
package app.billing2;

public final class UsageRecord {
    public int amount;
    public String label = "";

}
