/*
 * Routes a click to one of two actions on an EvChargingFragment chosen by mode: 0 calls
 * callEVCharging, and any other value calls selectMode("1") on the fragment's view model.
 */
package app.evcharging;

import android.view.View;

import app.util.Preconditions;

import viewmodel.EvChargingViewModel;

public final class ElectricActionClickListener implements View.OnClickListener
{

    public final EvChargingFragment owner;
    public final int mode;

    public ElectricActionClickListener(EvChargingFragment owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.callEVCharging();
                return;
            default:
                EvChargingViewModel viewModel = this.owner.viewModel;
                // For a non-zero mode the owner's viewModel must already be set, or the click
                // throws an uninitialized-property error.
                if (viewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                viewModel.selectMode("1");
                return;
        }

    }
}
