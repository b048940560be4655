/*
 * Draws each efficiency tip as a row of a delegate-driven list, building the row in code rather
 * than from a layout. The row is a padded vertical LinearLayout whose first child is the bold
 * title and whose second is the description. bindItem finds both by child index and attaches a
 * ClickRouter built from the tip, the listener and 15. TipClickListener chains its defaults, so an
 * implementer overrides whichever step it needs and the calls above that step still reach it.
 */
package app.energy;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import app.click.ClickRouter;
import energysaving.EfficiencyTip;

/**
 * The tip rows of the tips screens: the tip's title and description. A tap goes to the row's
 * TipClickListener by the tip's type (ClickRouter action 15).
 */
public final class TipListeners extends AdapterDelegate {
    public final TipClickListener listener;

    public TipListeners(TipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        return ((List<?>) items).get(position) instanceof TipItem.Model;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 16 dp converted to pixels and rounded: at density 2.0 it is 32 px, at 2.625 it is 42.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // Full width and wrapped height, so each row spans the list and grows with its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        row.addView(title);
        row.addView(new TextView(context));
        return new BaseViewHolder(row);
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        EfficiencyTip tip = ((TipItem.Model) ((List<?>) items).get(position)).tip;
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(tip.title);
        ((TextView) row.getChildAt(1)).setText(tip.description);
        row.setOnClickListener(new ClickRouter(tip, listener, 15));
    }

    /** Hears taps on tips; listeners name the actions in several ways. */
    public interface TipClickListener {
        /**
         * Default chain: onTipClick goes to onPrimaryTipClick, then onOpenDetail, then
         * openTipDetail, which does nothing by default. Overriding any step cuts off the steps
         * after it unless the override calls on.
         */
        default void onTipClick(EfficiencyTip tip) {
            onPrimaryTipClick(tip);
        }

        /** A tip of the first type was tapped: its detail opens. */
        default void onPrimaryTipClick(EfficiencyTip tip) {
            onOpenDetail(tip);
        }

        /** A tip of the second type was tapped: it is added to the goal. */
        default void onSecondaryTipClick(EfficiencyTip tip) {
            onAddToGoal(tip);
        }

        default void onOpenDetail(EfficiencyTip tip) {
            openTipDetail(tip);
        }

        default void openTipDetail(EfficiencyTip tip) {
        }

        /**
         * Leads to showAddToGoalSnackbar, which is empty by default. A secondary tap therefore
         * does nothing unless onSecondaryTipClick, onAddToGoal or showAddToGoalSnackbar is
         * overridden.
         */
        default void onAddToGoal(EfficiencyTip tip) {
            showAddToGoalSnackbar(tip);
        }

        default void showAddToGoalSnackbar(EfficiencyTip tip) {
        }

        /**
         * No default chain leads here or to onTipDismissed; both run only when called directly and
         * do nothing unless overridden.
         */
        default void onShare(EfficiencyTip tip) {
        }

        default void onTipDismissed(EfficiencyTip tip) {
        }
    }

    public static final class TipItem {
        private TipItem() {
        }

        public static final class Model implements ModuleItem {
            public final EfficiencyTip tip;

            public Model(EfficiencyTip tip) {
                this.tip = tip;
            }
        }
    }
}
