/*
 * Routes a tapped saving offer from the ways-to-save list: offers with status "1" start a rebate
 * request through the host fragment. Any other status opens a dynamic form whose type depends on
 * the host's current tab.
 */
package app.efficiency;

import android.os.Bundle;

import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import energysaving.Efficiency;
import formatting.CurrencyFormatter;

public final class GarvaVioResultListener implements WaysToSaveAdapter.EnrollListener {
    public final WaysToSaveFragment host;

    public GarvaVioResultListener(WaysToSaveFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(Efficiency efficiency) {
        // getStatus() is dereferenced directly, so a null status throws NullPointerException.
        if (efficiency.getStatus().equals("1")) {
            WaysToSaveFragment.startRebateRequest(this.host, efficiency);
        } else {
            GarvaVioActivity.Companion garvaVioCompanionClass = GarvaVioActivity.instance;
            // Form type "3" is used when the tab's ordinal is 1, and "4" for every other tab.
            String formType = this.host.currentTab.ordinal() != 1 ? "4" : "3";
            String formName = efficiency.getFormName();
            Bundle garvaVioBundle = GarvaVioActivity.Companion.buildArguments(garvaVioCompanionClass, "", "", false, null, efficiency.getId(), formType, 0, formName, 76);
            CurrencyFormatter formatter = CurrencyFormatter.instance;
            FragmentActivity activity = this.host.getActivity();
            // Throws when the host fragment is detached, so the form can only launch while an
            // activity exists.
            Objects.requireNonNull(activity);
            formatter.launch(activity, "DYNAMIC_FORM_CONNECT_ME", garvaVioBundle);
        }

    }
}
