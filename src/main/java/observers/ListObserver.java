/*
 * Puts a loaded list on the service accounts screen. The progress indicator is hidden, the
 * AppConfig rows are picked out of the delivered value, and a new profile list adapter showing
 * them is set on the screen's recycler view.
 */
package observers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.pelnelio.columbia.R;

import accountmodel.AppConfig;
import app.accountinfo.ProfileActionHandler;
import app.accountinfo.ProfileList;
import app.accountinfo.ServiceAccountFragment;

/** A loaded list for a screen. Mode 1: the service accounts of ServiceAccountFragment. */
public final class ListObserver implements Observer<Object> {
    public final Object target;
    public final int mode;

    public ListObserver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        // The cast does not check mode, so every target handed to this observer must be a
        // ServiceAccountFragment.
        ServiceAccountFragment fragment = (ServiceAccountFragment) target;
        fragment.hideProgress();
        List<AppConfig> rows = new ArrayList<>();
        // A value that is not a List, or rows that are not AppConfig, leave fewer rows, down to an
        // empty adapter.
        if (value instanceof List) {
            for (Object row : (List<?>) value) {
                if (row instanceof AppConfig) {
                    rows.add((AppConfig) row);
                }
            }
        }
        RecyclerView list = (RecyclerView) fragment._$_findCachedViewById(R.id.rcvServiceAccountList);
        if (list != null) {
            list.setAdapter(new ProfileList.ProfileListAdapter(rows, new ProfileActionHandler(fragment)));
        }
    }
}
