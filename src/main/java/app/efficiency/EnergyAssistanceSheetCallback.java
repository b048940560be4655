/*
 * Validation callback that, once the form passes, opens a bottom sheet offering bill assistance
 * and a learn-more entry; failed validation does nothing here. The sheet is inflated through the
 * fragment's layout inflater and shown in a BottomSheetDialog with a transparent window. Only
 * after show are its views looked up and wired: cancel dismisses, the bill-assistance row goes to
 * a ClickDispatcher with code 18, and learn-more uses a shared click listener.
 */
package app.efficiency;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.accountinfo.ActionClickListener;
import app.click.ClickDispatcher;
import app.validation2.ActionSheetBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import utils.LinkUtils;

import java.util.List;
import java.util.Objects;

public final class EnergyAssistanceSheetCallback
        implements ActionSheetBuilder.FormValidationCallback {
    public final EnergyAssistanceFragment fragment;

    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationPassed(List<String> values) {
        Fragment fragment2 = fragment;

        // Inflated with no parent, since the dialog becomes its container through setContentView
        // below.
        View view = fragment2.getLayoutInflater().inflate(R.layout.energy_assistance_bottom_sheet, null);
        FragmentActivity activity = fragment2.getActivity();
        // Throws if the fragment is not attached, because the dialog needs an activity context.
        Objects.requireNonNull(activity);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        dialog.show();

        // Views are looked up after the content is set and shown; each lookup may return null and
        // is checked before use.
        IconTextView iconTextView = dialog.findViewById(R.id.btnCancel);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        }
        LinearLayout linearLayout = dialog.findViewById(R.id.layoutBillAssistance);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.layoutLearnMore);
        IconTextView iconTextView2 = dialog.findViewById(R.id.billIcon);
        if (iconTextView2 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            iconTextView2.setTextColor(Color.parseColor("#0077DA"));
        }
        IconTextView iconTextView3 = dialog.findViewById(R.id.learnMoreIcon);
        if (iconTextView3 != null) {
            LinkUtils.INSTANCE.getThemeColor();
            iconTextView3.setTextColor(Color.parseColor("#0077DA"));
        }
        if (linearLayout != null) {
            // The dispatcher receives the dialog and the fragment along with code 18, which
            // selects what it does on click.
            linearLayout.setOnClickListener(new ClickDispatcher(dialog, fragment2, 18));
        }
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(ActionClickListener.recordClick);
        }
    }

    public EnergyAssistanceSheetCallback(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }
}
