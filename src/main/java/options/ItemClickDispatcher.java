package options;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.efficiency.AnnualGoalFragment;
import energysaving.EfficiencyItem;

/**
 * The confirm button of an item sheet. Kind 3: the goal screen's "remove this tip" sheet; the
 * sheet closes and the tip is taken off the goal. Kind 4: the same on a tip's detail screen.
 */
public final class ItemClickDispatcher implements View.OnClickListener {
    public final Fragment fragment;
    public final Dialog dialog;
    public final Object item;
    public final int kind;

    public ItemClickDispatcher(Fragment fragment, Dialog dialog, Object item, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            dialog.dismiss();
            ((AnnualGoalFragment) fragment).removeItem((EfficiencyItem) item);
        } else if (kind == 4) {
            // The tip detail's remove sheet: the tip is taken off the saving tips.
            dialog.dismiss();
            ((app.efficiency.EfficiencyDetailFragment) fragment).handleEvent("AddDeleteSavingTips");
        }
    }
}
