/*
 * Holds one option row's radio button, title view and subtitle view, which are found once when the
 * holder is created, plus an icon fetched from LinkUtils using the row's context.
 */
package app.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import options.OptionSelectionListener;

import utils.LinkUtils;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The constructor does not set this field, so it stays null until a binder assigns it.
     */
    public OptionSelectionListener optionData;
    public final RadioButton radioButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public final Drawable icon;

    public OptionViewHolder(View view) {
        super(view);
        this.radioButton = (RadioButton) view.findViewById(R.id.rbOption);
        this.titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        Context context = view.getContext();
        this.icon = LinkUtils.INSTANCE.getIcon(context);
    }
}
