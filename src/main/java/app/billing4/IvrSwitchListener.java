/*
 * Ties the voice-call switch of a preference detail screen to its contact list (R.id.rcvIVR),
 * showing the list while the switch is on and hiding it while off.
 */
package app.billing4;

import android.view.View;
import android.widget.CompoundButton;

import com.pelnelio.columbia.R;

import app.notification.preference.PreferenceDetailFragment;

/** The voice-call switch of the notification preferences (index 3): its contact list shows only while on. */
public final class IvrSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PreferenceDetailFragment fragment;
    public final int index;

    public IvrSwitchListener(PreferenceDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        View list = fragment.getCachedView(R.id.rcvIVR);
        // When no rcvIVR view is found, the switch change is ignored.
        if (list != null) {
            // GONE rather than INVISIBLE, so the hidden list takes no layout space.
            list.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
