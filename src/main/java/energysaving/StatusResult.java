/*
 * Serializable status outcome with a title, a message and a count. The constructor does not set
 * detail, so it starts null.
 */
package energysaving;

import java.io.Serializable;

public final class StatusResult implements Serializable {
    public StatusDetail detail;
    public int status;
    public String title;
    public String message;
    public int count;

    public StatusResult(int status, String title, String message, int count) {
        this.status = status;
        this.title = title;
        this.message = message;
        this.count = count;
    }
}
