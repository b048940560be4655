/*
 * Handles the three tip actions for EducationTipsFragment. Adding to a goal and sharing both show
 * a snackbar on the fragment's container view, and opening a tip hands a bundle built from it to
 * the fragment's bundle callback.
 */
package app.efficiency;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callbacks.BundleCallback;
import app.energy.TipListeners;
import app.observers2.BaseFragment;
import com.pelnelio.columbia.R;
import energysaving.EfficiencyTip;
import utils.SnackbarUtils;
import app.util.Preconditions;

public final class TipActionListener implements TipListeners.TipClickListener {
    public final EducationTipsFragment fragment;

    public TipActionListener(EducationTipsFragment educationTipsFragment) {
        this.fragment = educationTipsFragment;
    }

    @Override
    public void onAddToGoal(EfficiencyTip tip) {
        SnackbarUtils.Companion companion = SnackbarUtils.Companion;
        // The container comes from the fragment's view cache, so this action needs the fragment's
        // view to exist and to contain that id. The message passed to the snackbar is
        // KotlinHelpers.p applied to the label and the tip's title.
        CoordinatorLayout layout = (CoordinatorLayout) fragment._$_findCachedViewById(R.id.container);
        Preconditions.checkNotNullExpressionValue(layout, "container");
        SnackbarUtils.Companion.show$default(companion, layout, androidx.activity.KotlinHelpers.p("Add to Goal: ", tip.title), 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onOpenDetail(EfficiencyTip tip) {
        BaseFragment baseFragment = fragment;
        int stable = EducationTipsFragment.$stable;
        BundleCallback callback = baseFragment.getBundleCallback();
        // With no callback registered, the action does nothing. Otherwise the result goes out
        // keyed "EFFICIENCY_TIP_DETAIL", with the bundle from TipDetailFragment.toBundle.
        if (callback != null) {
            callback.onResult("EFFICIENCY_TIP_DETAIL", TipDetailFragment.toBundle(tip));
        }
    }

    @Override
    public void onShare(EfficiencyTip tip) {
        SnackbarUtils.Companion companion = SnackbarUtils.Companion;
        // Like onAddToGoal, this needs a live view containing the container id; only the label
        // passed with the title differs.
        CoordinatorLayout layout = (CoordinatorLayout) fragment._$_findCachedViewById(R.id.container);
        Preconditions.checkNotNullExpressionValue(layout, "container");
        SnackbarUtils.Companion.show$default(companion, layout, androidx.activity.KotlinHelpers.p("Share Tip: ", tip.title), 0, null, null, null, null, 0, 252);
    }
}
