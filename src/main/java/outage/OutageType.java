/*
 * Two outage categories: current and planned.
 */
package outage;

public enum OutageType {
    CURRENT,
    PLANNED;

    private OutageType() {
    }
}
