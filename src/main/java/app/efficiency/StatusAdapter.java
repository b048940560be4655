/*
 * Binds a list of StatusLabel entries to rows of a vertical status stepper, each row showing an
 * icon, a label and a connecting line. onBindViewHolder sets the label text, then lets
 * ChartTypeResolver.resolveType map the entry's status to one of three styles. The style chooses
 * the label color, the line color, the icon text and the color of the round icon background that
 * StatusViewHolder builds. Colors come from fixed color resources or theme attributes, icon texts
 * are translated through the shared LanguageCache, and the line is hidden under the last row.
 */
package app.efficiency;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import app.util.StringUtils;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import resources.ResourceStrings;
import app.types.ChartTypeResolver;
import energysaving.StatusLabel;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for fixed colors and for resolving theme attributes during binding.
     */
    public Context context;
    /**
     * Held as given, not copied, and getItemCount reads its size on every call, so changes show
     * once the adapter is notified.
     */
    public ArrayList<StatusLabel> statusItems;

    public StatusAdapter(final Context context, final ArrayList<StatusLabel> statusItems) {
        super();
        this.context = context;
        this.statusItems = statusItems;
    }

    @Override
    public int getItemCount() {
        return this.statusItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder b1_2, int n) {
        final StatusViewHolder viewHolder = (StatusViewHolder) b1_2;
        final Context context = this.context;
        final StatusLabel statusLabel = this.statusItems.get(n);
        // The count is taken once so the last-row check below can compare the position with it.
        final int item = this.getItemCount();
        final TextView statusLabel2 = viewHolder.statusLabel;
        if (statusLabel2 != null) {
            statusLabel2.setText(statusLabel.label);
        }
        // Example: status 0 gets the highlight color on label and line and a check mark on a
        // highlight circle. Status 1 gets the secondary text color, a stepper-background line and
        // the processed mark on a highlight circle. Status 2 gets the tertiary text color and
        // stepper background for both line and circle. Any other value skips styling, so a
        // recycled holder keeps the colors of its previous entry.
        switch (ChartTypeResolver.resolveType(statusLabel.status)) {
            case 0: {
                final TextView statusLabel3 = viewHolder.statusLabel;
                if (statusLabel3 != null) {
                    statusLabel3.setTextColor(context.getColor(R.color.mailing_address_update_color));
                }
                final View verticalLine = viewHolder.verticalLine;
                if (verticalLine != null) {
                    verticalLine.setBackgroundColor(context.getColor(R.color.mailing_address_update_color));
                }
                final TextView statusIcon = viewHolder.statusIcon;
                if (statusIcon != null) {
                    // The untranslated text is the key into the translated labels, and a missing
                    // or empty translation keeps it.
                    String text = ResourceStrings.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translated labels once if they are not cached yet
                    if (LanguageCache.labels.isEmpty()) {
                        final LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        // future.get blocks the binding thread until the load task ends. Failures
                        // are only logged, which leaves the cache empty, so the next binding tries
                        // the load again.
                        final ExecutorService service = Executors.newSingleThreadExecutor();
                        final Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        final List loaded = (List) result;
                    }
                    final String localized = LanguageCache.labels.get(text);
                    if (!StringUtils.isNullOrEmpty(localized)) {
                        text = localized;
                    }
                    statusIcon.setText(text);
                }
                final TextView statusIcon2 = viewHolder.statusIcon;
                if (statusIcon2 != null) {
                    statusIcon2.setBackground(viewHolder.createStatusBackground(context.getColor(R.color.mailing_address_update_color)));
                }
                break;
            }
            case 2: {
                final TextView statusLabel4 = viewHolder.statusLabel;
                if (statusLabel4 != null) {
                    // The theme attribute is resolved with references followed. Only a color-typed
                    // result is used; otherwise the color is -1, which as an ARGB int is opaque
                    // white.
                    final TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue, true);
                    int data;
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        data = typedValue.data;
                    }
                    else {
                        data = -1;
                    }
                    statusLabel4.setTextColor(data);
                }
                final View verticalLine2 = viewHolder.verticalLine;
                if (verticalLine2 != null) {
                    final TypedValue typedValue2 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue2, true);
                    int data2;
                    if (typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        data2 = typedValue2.data;
                    }
                    else {
                        data2 = -1;
                    }
                    verticalLine2.setBackgroundColor(data2);
                }
                final TextView statusIcon3 = viewHolder.statusIcon;
                if (statusIcon3 != null) {
                    // Same translation lookup as the first style, with the processed mark as the
                    // key.
                    String text = ResourceStrings.getString(R.string.scm_status_processed, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Runs the same blocking load as above while the cache is still empty.
                    if (LanguageCache.labels.isEmpty()) {
                        final LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        final ExecutorService service = Executors.newSingleThreadExecutor();
                        final Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        final List loaded = (List) result;
                    }
                    final String localized = LanguageCache.labels.get(text);
                    if (!StringUtils.isNullOrEmpty(localized)) {
                        text = localized;
                    }
                    statusIcon3.setText(text);
                }
                final TextView statusIcon4 = viewHolder.statusIcon;
                if (statusIcon4 != null) {
                    final TypedValue typedValue3 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue3, true);
                    // Same theme lookup and white fallback as for the line above it.
                    statusIcon4.setBackground(viewHolder.createStatusBackground(typedValue3.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue3.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue3.data : -1));
                }
                break;
            }
            // Differs from style 2 in the label's theme color and in the icon circle, which uses
            // the fixed highlight color as in style 0.
            case 1: {
                final TextView statusLabel5 = viewHolder.statusLabel;
                if (statusLabel5 != null) {
                    final TypedValue typedValue4 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue4, true);
                    int data3;
                    if (typedValue4.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue4.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        data3 = typedValue4.data;
                    }
                    else {
                        data3 = -1;
                    }
                    statusLabel5.setTextColor(data3);
                }
                final View verticalLine3 = viewHolder.verticalLine;
                if (verticalLine3 != null) {
                    final TypedValue typedValue5 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue5, true);
                    int data4;
                    if (typedValue5.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue5.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        data4 = typedValue5.data;
                    }
                    else {
                        data4 = -1;
                    }
                    verticalLine3.setBackgroundColor(data4);
                }
                final TextView statusIcon5 = viewHolder.statusIcon;
                if (statusIcon5 != null) {
                    String text = ResourceStrings.getString(R.string.scm_status_processed, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    final String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.labels.isEmpty()) {
                        final LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        final ExecutorService service = Executors.newSingleThreadExecutor();
                        final Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        final List loaded = (List) result;
                    }
                    final String localized = LanguageCache.labels.get(text);
                    if (!StringUtils.isNullOrEmpty(localized)) {
                        text = localized;
                    }
                    statusIcon5.setText(text);
                }
                final TextView statusIcon6 = viewHolder.statusIcon;
                if (statusIcon6 != null) {
                    statusIcon6.setBackground(viewHolder.createStatusBackground(context.getColor(R.color.mailing_address_update_color)));
                }
                break;
            }
        }
        // The connecting line is hidden below the last step
        if (n == item - 1) {
            // Example: with four entries, only position 3 equals item - 1.
            final View verticalLine4 = viewHolder.verticalLine;
            if (verticalLine4 != null) {
                // The line under the last step takes no space.
                verticalLine4.setVisibility(View.GONE);
            }
        }
        else {
            final View verticalLine5 = viewHolder.verticalLine;
            if (verticalLine5 != null) {
                // Resetting the visibility matters because a recycled holder that last showed the
                // final step may now show a middle one.
                verticalLine5.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Inflated without attaching, as RecyclerView adds the row itself; the viewType argument
        // is ignored, so every row uses the same layout.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.application_status_item_view, viewGroup, false);
        return new StatusViewHolder(inflate);
    }

    /**
     * Holds the three row views; each may be null when the layout lacks its id, which is why
     * binding checks them before use.
     */
    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final IconTextView statusIcon;
        public final View verticalLine;
        public final TextView statusLabel;

        public StatusViewHolder(final View view) {
            super(view);
            this.statusIcon = (IconTextView) view.findViewById(R.id.statusIcon);
            this.verticalLine = view.findViewById(R.id.verticalLine);
            this.statusLabel = (TextView) view.findViewById(R.id.tvStatusLabel);
        }

        // Builds a round background in the given color
        public final Drawable createStatusBackground(final int n) {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, and a new drawable on each call keeps holders from
            // sharing one background.
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(ColorStateList.valueOf(n));
            return gradientDrawable;
        }
    }
}
