/*
 * Holds one neighbour comparison entry's four string values, each empty by default.
 */
package energysaving;

import java.io.Serializable;

public final class NeighbourScore implements Serializable {
    public String you = "";
    public String effecientNeighbor = "";
    public String allNeighbor = "";
    public String scale = "";
}
