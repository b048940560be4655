/*
 * Handles clicks on the enroll button of a ways-to-save detail screen, with behaviour chosen by
 * mode. Mode 0 uses the button's current label and the item's type to unenroll, load account data
 * or open a dynamic form. Any other mode marks the tip as added and disables the button.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import formatting.CurrencyFormatter;
import app.util.Preconditions;

public final class EnrollClickListener implements View.OnClickListener {
    public final int mode;
    public final WaysToSaveDetailFragment fragment;

    public EnrollClickListener(WaysToSaveDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final WaysToSaveDetailFragment this_ = this.fragment;
                int i = WaysToSaveDetailFragment.INITIAL_INDEX;
                Preconditions.checkNotNullParameter(this_, "this$0");
                // The unenroll path is picked by comparing the displayed label with the localized
                // unenroll text, so whatever label was set decides the branch. Even then,
                // unenrolling only happens for an enrollable type "4" item whose status is "1";
                // otherwise the click does nothing.
                if (((SCMButton) this_.findCachedView(R.id.btnEnroll)).getText().equals(this_.getLocalizedString(R.string.ML_Msg_UnEnroll))) {
                    if (this_.getWaysToSaveData().getType().equals("4") && this_.getWaysToSaveData().isEnrollable() && this_.getWaysToSaveData().getEnrolledStatus().equals("1")) {
                        this_.unenrollProgram();
                        return;
                    }
                    return;
                } else if (this_.getWaysToSaveData().getType().equals("1")) {
                    this_.loadAccountData();
                    return;
                } else {
                    GarvaVioActivity.Companion companion = GarvaVioActivity.Companion;
                    String type = this_.getWaysToSaveData().getType();
                    // The form type swaps 3 and 4 and defaults to 4: type "3" gives "4", "4" gives
                    // "3", and "2" gives "4".
                    final String str = Preconditions.areEqual(type, "3") ? "4" : Preconditions.areEqual(type, "4") ? "3" : "4";
                    String title = this_.getWaysToSaveData().getTitle();
                    Bundle bundle = GarvaVioActivity.Companion.createBundle(companion, "", "", false, (String) null, this_.getWaysToSaveData().getProgramId(), str, 0, title, 76);
                    CurrencyFormatter currencyFormatter = CurrencyFormatter.INSTANCE;
                    FragmentActivity activity = this_.getActivity();
                    Preconditions.checkNotNull(activity);
                    // Navigation goes through the hosting activity under the
                    // DYNAMIC_FORM_CONNECT_ME route, with the program id and title in the bundle.
                    currencyFormatter.navigateTo(activity, "DYNAMIC_FORM_CONNECT_ME", bundle);
                    return;
                }
            default:
                final WaysToSaveDetailFragment this_2 = this.fragment;
                int i2 = WaysToSaveDetailFragment.INITIAL_INDEX;
                Preconditions.checkNotNullParameter(this_2, "this$0");
                ((SCMButton) this_2.findCachedView(R.id.btnEnroll)).setText(this_2.getLocalizedString(R.string.ML_TIP_ADDED));
                ((SCMButton) this_2.findCachedView(R.id.btnEnroll)).setEnabled(false);
                return;
        }
    }
}
