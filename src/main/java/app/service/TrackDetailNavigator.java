/*
 * Opens the detail screen for a clicked tracked request. It starts the TrackDetailView activity
 * with the request's reference id under "submitsavedata" and the list fragment's callFor under the
 * CALL_FOR key. TrackDetailFragment.onCreate reads these same keys, so renaming a key on only one
 * side breaks the hand-off.
 */
package app.service;

import android.content.Intent;
import android.os.Bundle;

import app.adapters.TrackRequestAdapter;
import app.model.TrackRequestData;
import com.pelnelio.scm.module.services.view.TrackDetailView;

public final class TrackDetailNavigator implements TrackRequestAdapter.TrackRequestClickListener {
    public final TrackServiceRequestFragment fragment;

    public TrackDetailNavigator(TrackServiceRequestFragment trackServiceRequestFragment) {
        this.fragment = trackServiceRequestFragment;
    }

    @Override // app.adapters.TrackRequestAdapter.TrackRequestClickListener
    public void onItemClick(TrackRequestData trackRequestData) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this.fragment.getActivity(), TrackDetailView.class);
        bundle.putString("submitsavedata", trackRequestData.getReferenceId());
        bundle.putInt("com.pelnelio.scm.CALL_FOR", this.fragment.callFor);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }
}
