package request;

import java.util.ArrayList;
import java.util.List;

/** The entries of one list of an alerts update request; sent as a JSON array. */
public class RequestList extends ArrayList<RequestItem> {
    public final List<RequestItem> items = this;

    public int count() {
        return size();
    }
}
