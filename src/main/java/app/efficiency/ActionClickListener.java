/*
 * Handles taps on an efficiency detail screen, with the behaviour chosen by the integer given at
 * construction. Type 0 works on the owning EfficiencyDetailFragment's like state: it sets
 * efficiencyRating from the item's stored rating, recolors the btnLike icon and passes the rating
 * to submitLike. Every other type gives the activity an OK result carrying a true "Deleted" extra
 * and then finishes it.
 */
package app.efficiency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import energysaving.EfficiencyItem;

import compat.ColorResources;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final EfficiencyDetailFragment owner;
    /**
     * Selects the branch in onClick: 0 for the like toggle, any other value for the
     * result-and-close path.
     */
    public final int actionType;

    public ActionClickListener(final EfficiencyDetailFragment efficiencyDetailFragment, final int actionType) {
        super();
        this.actionType = actionType;
        this.owner = efficiencyDetailFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.actionType) {
            case 0: {
                final EfficiencyDetailFragment efficiencyDetailFragment = this.owner;
                // Toggle the like state only while no rating has been chosen yet
                if (Objects.equals(efficiencyDetailFragment.efficiencyRating, "")) {
                    final EfficiencyItem efficiencyItem = efficiencyDetailFragment.efficiencyItem;
                    final String rating = efficiencyItem != null ? efficiencyItem.rating : null;
                    // The new rating is the opposite of the item's stored one: a stored "1" gives
                    // "0" and a grey icon, while anything else, including a null item, gives "1"
                    // and the highlight color.
                    String s = "1";
                    if (!Objects.equals(rating, "1")) {
                        final FragmentActivity activity = efficiencyDetailFragment.getActivity();
                        // Recoloring is skipped when the fragment has no activity, but the rating
                        // is still set and submitted.
                        if (activity != null) {
                            final int color = ColorResources.Companion.getColor(activity, R.color.mailing_address_update_color);
                            final TextView textView = (IconTextView) efficiencyDetailFragment.getViewById(R.id.btnLike);
                            if (textView != null) {
                                textView.setTextColor(color);
                            }
                        }
                    }
                    else {
                        final FragmentActivity activity2 = efficiencyDetailFragment.getActivity();
                        if (activity2 != null) {
                            final int color2 = ColorResources.Companion.getColor(activity2, R.color.md_grey_400);
                            final TextView textView2 = (IconTextView) efficiencyDetailFragment.getViewById(R.id.btnLike);
                            if (textView2 != null) {
                                textView2.setTextColor(color2);
                            }
                        }
                        s = "0";
                    }
                    efficiencyDetailFragment.efficiencyRating = s;
                }
                // Runs whether or not the rating changed just now, so a second tap resubmits the
                // value the first tap chose.
                efficiencyDetailFragment.submitLike(efficiencyDetailFragment.efficiencyRating);
                return;
            }
            default: {
                final Fragment fragment = this.owner;
                // Any actionType other than 0 lands here.
                final Intent intent = new Intent();
                intent.putExtra("Deleted", true);
                final Activity activity = fragment.getActivity();
                if (activity != null) {
                    // If the fragment is detached, no result is set and nothing is finished.
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                final Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
                return;
            }
        }
    }
}
