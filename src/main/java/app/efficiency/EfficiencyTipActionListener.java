/*
 * Handles actions on tip cards for EfficiencyTipsFragment. Adding a tip to a goal shows a snackbar
 * in the host's container, opening a tip hands a serialized copy of it to the host's bundle
 * callback, and dismissing does nothing.
 */
package app.efficiency;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.columbia.R;

import app.callbacks.BundleCallback;
import app.energy.TipListeners;
import app.util.Preconditions;
import energysaving.EfficiencyTip;
import app.util.AppSnackbar;

public final class EfficiencyTipActionListener implements TipListeners.TipClickListener {
    public final EfficiencyTipsFragment host;

    public EfficiencyTipActionListener(EfficiencyTipsFragment host) {
        this.host = host;
    }

    @Override
    public void showAddToGoalSnackbar(EfficiencyTip tip) {
        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.instance;

        CoordinatorLayout container = (CoordinatorLayout) host._$_findCachedViewById(R.id.container);
        Preconditions.checkExpressionValueIsNotNull(container, "container");
        // The message is the fixed prefix followed by the title, so a tip titled Insulate attic
        // gives "Add to Goal: Insulate attic".
        AppSnackbar.AlertDialogShower.showSnackbar(alertDialogShower, container, "Add to Goal: " + tip.title, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onTipDismissed(EfficiencyTip tip) {
    }

    @Override
    public void openTipDetail(EfficiencyTip tip) {
        int defaultIndex = EfficiencyTipsFragment.$stable;
        // The tip is packed with TipDetailFragment.toBundle and sent under the
        // EFFICIENCY_TIP_DETAIL key. If the host has no callback set, the tap has no effect.
        BundleCallback callback = host.getBundleCallback();
        if (callback != null) {
            callback.onResult("EFFICIENCY_TIP_DETAIL", TipDetailFragment.toBundle(tip));
        }
    }
}
