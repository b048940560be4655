package app.efficiency;

import android.view.View;

/** OK on the message that the item was taken off the goal: the detail screen closes. */
public final class EnergyProgramListener implements View.OnClickListener {
    public final EfficiencyDetailFragment fragment;
    public final int kind;

    public EnergyProgramListener(EfficiencyDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
