/*
 * Wraps a survey answer row's view, adding nothing beyond what the base view holder keeps.
 */
package app.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A survey answer row (option_row).
 */
public final class OptionRowHolder extends RecyclerView.ViewHolder {
    public OptionRowHolder(View view) {
        super(view);
    }
}
