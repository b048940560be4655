/*
 * One click listener serves many screens: the action number given at construction picks a branch
 * in onClick, and each branch casts target to the screen type it expects. A listener built with a
 * target of the wrong type throws a ClassCastException on the first tap. Branches close or leave
 * the screen, open another module, or work on the target's own state and views, such as flipping a
 * view mode or showing an option sheet. Numbers without their own case fall through to default,
 * which treats the target as a Fragment and sends its activity back. The two private helpers parse
 * a program code and build a share intent.
 */
package app.billing.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import app.dialogs.BottomSheetDialogs;
import app.efficiency.ContactDetailsFragment;
import app.efficiency.EfficiencyDetailFragment;
import app.efficiency.EnergyAssistanceFormOneFragment;
import app.efficiency.EnergyAssistanceFragment;
import app.efficiency.ItemSelectOneListener;
import app.efficiency.WaysToSaveDetailFragment;
import app.energy.CongratulationDialogFragment;
import app.evcharging.ChargingStationsFragment;
import app.velvevan.SortBottomSheet;
import app.ui.clicks.LoginHelpFragment;
import app.ui.clicks.LoginHelpValuesListener;
import app.validation2.ActionSheetBuilder;
import app.velvevan.DialogBuilder;
import app.velvevan.ReviewDetailsFragment;
import footprint.map.FootPrintMapFragment;
import formatting.CurrencyFormatter;
import options.OptionSelectionListener;
import viewmodel.EfficiencyViewModel;

/**
 * The click actions of several screens, chosen by action number; each action expects its own
 * target type. Most of them close or leave a screen, the others start a screen's own step.
 */
public final class FinishClickListener implements View.OnClickListener {

    /**
     * Held as Object because its type depends on action; only the branch that action selects knows
     * what to cast it to.
     */
    public final Object target;
    public final int action;

    public FinishClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Unlisted numbers, such as 2 or 4, reach default rather than doing nothing.
        switch (action) {
            case 0:
                // Closes the screen: a dialog is dismissed, an activity (e.g. an ended chat) finishes.
                if (target instanceof DialogFragment) {
                    ((DialogFragment) target).dismiss();
                } else if (target instanceof Activity) {
                    ((Activity) target).finish();
                }
                // A target that is neither a DialogFragment nor an Activity stays open, with no
                // error.
                return;
            // Unlike case 0, this casts without a check, so the target must be an Activity.
            case 1:
                ((Activity) target).finish();
                return;
            case 3: {
                ReviewDetailsFragment fragment = (ReviewDetailsFragment) target;
                // The terms module opens with no extra arguments; the fragment only supplies the
                // context.
                CurrencyFormatter.INSTANCE.navigate(fragment.requireContext(), "TERMS_OF_USE", null);
                return;
            }
            case 5: {
                SortBottomSheet sheet = (SortBottomSheet) target;
                // Tapping the option that is already selected does not re-render.
                if (sheet.selectedOption != 1) {
                    // Option 1 is stored before updateSelection so that the redraw reads the new
                    // value.
                    sheet.selectedOption = 1;
                    sheet.updateSelection();
                }
                return;
            }
            case 7: {
                CongratulationDialogFragment dialog = (CongratulationDialogFragment) target;
                // If the dialog has no view yet, or the welcome text is missing, an empty string
                // is shared instead of failing.
                TextView message = dialog.getView() != null ? dialog.getView().findViewById(R.id.txtWelcome) : null;
                // share falls back to any app that accepts text when the named package cannot take
                // the intent.
                share(dialog, message != null ? message.getText().toString() : "", "com.facebook.katana");
                return;
            }
            case 8:
                ((FootPrintMapFragment) target).refreshLocations();
                return;
            case 11: {
                EnergyAssistanceFormOneFragment fragment = (EnergyAssistanceFormOneFragment) target;
                // The row is added to the fragment's data first. notifyDataSetChanged then redraws
                // the whole list, because no single inserted position is reported.
                fragment.addDefaultFamilyMember();
                RecyclerView rows = fragment.requireView().findViewById(R.id.familyRow);
                if (rows != null && rows.getAdapter() != null) {
                    rows.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 13: {
                final EnergyAssistanceFragment fragment = (EnergyAssistanceFragment) target;
                BottomSheetDialogs.BottomSheetBuilder builder = new BottomSheetDialogs.BottomSheetBuilder();
                builder.setTitle(fragment.getLocalizedString(R.string.ML_lowincome_householdsizes));
                // The current selection is passed so the sheet opens with it marked. The listener
                // stores the new choice and shows its title on the card when the card exists.
                builder.setOptions(fragment.householdSizeOptions, new OptionSelectionListener() {
                    @Override
                    public void onOptionSelected(OptionItem item) {
                        fragment.selectedHouseholdSize = item;
                        if (fragment.householdSizeCard != null) {
                            fragment.householdSizeCard.setInputText(item.getTitle());
                        }
                    }
                }, fragment.selectedHouseholdSize);
                builder.show(fragment.getChildFragmentManager());
                return;
            }
            case 14: {
                EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) target;
                if (fragment.efficiencyItem != null) {
                    // Without an item nothing is shared. With one, a title "LED bulbs" and a
                    // description "Save power" become the text "LED bulbs: Save power".
                    share(fragment, fragment.efficiencyItem.title + ": " + fragment.efficiencyItem.description, null);
                }
                return;
            }
            case 15: {
                ContactDetailsFragment fragment = (ContactDetailsFragment) target;
                DialogBuilder.DialogBuilderStep builder = new DialogBuilder.DialogBuilderStep();
                builder.setTitle(fragment.getLocalizedString(R.string.ML_EmailTitle));
                TextView subtitle = fragment.emailSubtitleView;
                // The dialog starts from the email currently shown, or blank when that view is
                // null.
                builder.setInitialValue(subtitle != null ? subtitle.getText().toString() : "");
                // The two flags are OR-ed into one input type: a text field with the email
                // keyboard variation.
                builder.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                builder.show(fragment.getChildFragmentManager(), new ItemSelectOneListener(fragment));
                return;
            }
            case 16: {
                WaysToSaveDetailFragment fragment = (WaysToSaveDetailFragment) target;
                // The like goes through the screen's own view model, as the detail screens' likes do.
                EfficiencyViewModel viewModel = new ViewModelProvider(fragment).get(EfficiencyViewModel.class);
                fragment.showLoader();
                // A non-numeric program code is sent as id 0 (see parseId).
                viewModel.submitAction("", parseId(fragment.getProgramCode()), "1", "");
                return;
            }
            case 18: {
                ChargingStationsFragment fragment = (ChargingStationsFragment) target;
                // Switches between the map and the list of stations.
                fragment.viewMode = fragment.viewMode == 0 ? 1 : 0;
                // Called after the flip so that the child shown matches the new mode.
                fragment.showChildFragment();
                return;
            }
            case 22:
                ((Fragment) target).requireActivity().finish();
                return;
            case 23: {
                LoginHelpFragment fragment = (LoginHelpFragment) target;
                // The callback is set before validate runs. Each missing field puts null in its
                // slot of the call.
                ActionSheetBuilder builder = new ActionSheetBuilder(view.getContext(), null);
                builder.callback = new LoginHelpValuesListener(fragment);
                builder.validate(fragment.emailField != null ? fragment.emailField.validationBuilder : null,
                        fragment.serviceAccountField != null ? fragment.serviceAccountField.validationBuilder : null,
                        fragment.commentsField != null ? fragment.commentsField.validationBuilder : null);
                return;
            }
            default:
                // A confirmation's OK: the screen is left.
                ((Fragment) target).requireActivity().onBackPressed();
        }
    }

    /**
     * Maps a code to an int and gives 0 on failure: "42" gives 42, while "A7" or null gives 0,
     * since Integer.parseInt signals both with NumberFormatException.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Offers the text to share, in the given app when it is installed. */
    private static void share(Fragment fragment, String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            intent.setPackage(packageName);
            // When no installed activity matches the package, the package is cleared, so the
            // chooser lists every app that accepts plain text instead of finding nothing.
            if (intent.resolveActivity(fragment.requireContext().getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        // The chooser is shown even when a package is set, and it has no title.
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
