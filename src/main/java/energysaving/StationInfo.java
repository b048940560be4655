/*
 * Holds a station's coordinates and name, with scale defaulting to 1.
 */
package energysaving;

public final class StationInfo {
    public double latitude;
    public double longitude;
    public String name = "";
    public int scale = 1;
}
