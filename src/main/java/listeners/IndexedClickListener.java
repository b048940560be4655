/*
 * Sends a row tap to a handler chosen by the action code. Only code 11 does anything: it casts
 * listener to LocationSelectListener and data to LocationModuleData, then passes that data's field
 * to onSelect. Other codes, or a null listener, do nothing.
 */
package listeners;

import android.view.View;

import app.payment.LocationListAdapter;

/** Row tap handler picked by action. 11: a payment location row was chosen. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object data;
    public final int action;

    public IndexedClickListener(Object listener, Object data, int action) {
        this.listener = listener;
        this.data = data;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 11 && listener != null) {
            ((LocationListAdapter.LocationSelectListener) listener).onSelect(((LocationListAdapter.LocationModule.LocationModuleData) data).data);
        }
    }
}
