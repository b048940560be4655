/*
 * Serializable holder for one bill's complete address, empty by default.
 */
package energysaving;

import java.io.Serializable;

public final class BillAddress implements Serializable {
    public String completeAddress = "";
}
