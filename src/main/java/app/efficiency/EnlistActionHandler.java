/*
 * Handles the two item actions of the enlisted-items list shown in an annual-goal fragment. A
 * delete tap opens a bottom-sheet confirmation with a transparent window: its cancel button just
 * dismisses it, and its yes button hands the fragment, dialog and item to an ItemClickDispatcher
 * with code 3. A plain item tap opens the detail activity with the item as its "data" extra and
 * waits for a result under the fragment's detail request code.
 */
package app.efficiency;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.energy.EnlistAdapter;
import options.ItemClickDispatcher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity;
import energysaving.EfficiencyItem;

import java.util.Objects;

public final class EnlistActionHandler implements EnlistAdapter.OnItemActionListener {

    public final AnnualGoalFragment fragment;

    @Override
    public void onDeleteClick(EfficiencyItem efficiencyItem) {
        Fragment pFragment = this.fragment;

        View pView = pFragment.getLayoutInflater().inflate(R.layout.enlist_item_delete_dialog, null);
        FragmentActivity pMActivity = pFragment.getActivity();
        // Requires an attached fragment; a detached one throws here before any dialog is built.
        Objects.requireNonNull(pMActivity);

        BottomSheetDialog dialog = new BottomSheetDialog(pMActivity, R.style.NewDialog);
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(17170445);

        dialog.setContentView(pView);
        dialog.show();

        SCMTextView pSCMTextView_1 = dialog.findViewById(R.id.btnCancel);
        SCMTextView pSCMTextView_2 = dialog.findViewById(R.id.btnYes);

        if (pSCMTextView_1 != null)
            pSCMTextView_1.setOnClickListener(new DialogButtonListener(dialog, 0));

        if (pSCMTextView_2 != null)
            pSCMTextView_2.setOnClickListener(new ItemClickDispatcher(pFragment, dialog, efficiencyItem, 3));

    }

    @Override
    public void onItemClick(EfficiencyItem efficiencyItem) {
        Intent intent = new Intent(fragment.getActivity(), EnlistDetailViewActivity.class);
        intent.putExtra("data", efficiencyItem);

        AnnualGoalFragment annualGoalFragment = fragment;
        // Started from the fragment rather than the activity, so the result is delivered to the
        // fragment's onActivityResult and matched by this request code.
        annualGoalFragment.startActivityForResult(intent, annualGoalFragment.detailRequestCode);
    }

    public EnlistActionHandler(AnnualGoalFragment pAnnualGoalFragment) {
        this.fragment = pAnnualGoalFragment;
    }

}
