/*
 * Draws one bottom-navigation entry as a FrameLayout with an icon, a circular indicator and two
 * stacked labels, label and largeLabel. setChecked swaps between the two labels by scaling and
 * visibility according to labelMode and then calls setSelected. setSelected tints the icon and
 * labels and shows or hides the indicator, so the checked state also drives the colours. Child
 * views are found through findCachedView, which memoises lookups within this view. itemData has to
 * be assigned before getNavItemData is called.
 */
package app.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.view.ViewCompat;
import androidx.core.view.PointerIconCompat;

import utils.LinkUtils;
import app.util.StringUtils;

import app.util.Preconditions;

public final class NavigationItemView extends FrameLayout {
    /**
     * The icon can be null when the inflated layout lacks it, so every use of it checks for null
     * first.
     */
    public AppCompatImageView icon;
    public CircleView indicator;

    /**
     * Picks how setChecked treats the labels: -1 and 1 behave the same, 0 shows only the large
     * label, 2 hides both, and any other value leaves the labels untouched.
     */
    public int labelMode;
    /**
     * The ratio of the large label's text size to the small one's, used to grow the small label as
     * it fades out when checked.
     */
    public float checkedLabelScale;
    /**
     * The inverse ratio, used to shrink the large label when unchecked.
     */
    public float uncheckedLabelScale;

    public Map<Integer, View> viewCache;

    public NavigationItemView(Context context) {
        super(context, null, 0);
        this.viewCache = new LinkedHashMap<>();
        // The view starts in mode 1, the cross-scaling mode.
        this.labelMode = 1;
        LayoutInflater.from(context).inflate(R.layout.navigation_item_view, this, true);
        this.indicator = (CircleView) findViewById(R.id.indicator);
        this.icon = (AppCompatImageView) findViewById(io.paperdb.R.id.icon);
        TextView badgeView = (TextView) findViewById(R.id.badgeView);
        setClickable(true);
        setFocusable(true);
        StringUtils.toPixels(1, context);
        StringUtils.setupView(this);
        setFocusable(true);
        // The small label is required to exist, while the large label is dereferenced without a
        // check; both must be present in navigation_item_view or construction fails.
        SCMTextView label = (SCMTextView) findCachedView(R.id.label);
        Preconditions.checkNotNull(label);
        float textSize = label.getTextSize();
        float largeTextSize = ((SCMTextView) findCachedView(R.id.largeLabel)).getTextSize();
        // For example, a 12px label and a 14px large label give a checked scale of 14/12 ≈ 1.167
        // and an unchecked scale of 12/14 ≈ 0.857, so each label matches the other's size at the
        // moment it hides.
        this.checkedLabelScale = (1.0F * largeTextSize) / textSize;
        this.uncheckedLabelScale = (textSize * 1.0F) / largeTextSize;
    }

    /**
     * Each step is guarded separately, so a null view is ignored entirely.
     */
    public final void applyScaleAndVisibility(View view, float scaleX, float scaleY, int visibility) {
        if (view != null) {
            view.setScaleX(scaleX);
        }
        if (view != null) {
            view.setScaleY(scaleY);
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public NavigationItem itemData;

    /**
     * Never returns null. An unset itemData reaches the helper, and if the helper returns without
     * throwing, throw null raises a NullPointerException.
     */
    public NavigationItem getNavItemData() {
        NavigationItem navigationItem = this.itemData;
        if (navigationItem != null) {
            return navigationItem;
        }
        Preconditions.throwUninitializedPropertyAccessException("itemData");
        throw null;
    }

    /**
     * The argument is ignored; the only effect is to refresh the drawable state.
     */
    public void setCheckable(boolean checkable) {
        refreshDrawableState();
    }

    /**
     * Pivots are set first: X at half the width (integer division) and Y at the text baseline, so
     * scaling keeps each label centred and on its baseline. Before layout the width is 0, so the X
     * pivot is 0.
     */
    public void setChecked(boolean checked) {
        ((SCMTextView) findCachedView(R.id.largeLabel)).setPivotX(((SCMTextView) findCachedView(R.id.largeLabel)).getWidth() / 2);
        ((SCMTextView) findCachedView(R.id.largeLabel)).setPivotY(((SCMTextView) findCachedView(R.id.largeLabel)).getBaseline());
        ((SCMTextView) findCachedView(R.id.label)).setPivotX(((SCMTextView) findCachedView(R.id.label)).getWidth() / 2);
        ((SCMTextView) findCachedView(R.id.label)).setPivotY(((SCMTextView) findCachedView(R.id.label)).getBaseline());
        int mode = this.labelMode;
        if (mode != -1) {
            if (mode != 0) {
                if (mode != 1) {
                    if (mode == 2) {
                        ((SCMTextView) findCachedView(R.id.largeLabel)).setVisibility(GONE);
                        ((SCMTextView) findCachedView(R.id.label)).setVisibility(GONE);
                    }
                } else if (checked) {
                    // Checked: the large label appears at full size while the small one is
                    // enlarged to the same size and hidden.
                    applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0F, 1.0F, VISIBLE);
                    applyScaleAndVisibility((SCMTextView) findCachedView(R.id.label), this.checkedLabelScale, this.checkedLabelScale, INVISIBLE);
                } else {
                    // Unchecked: the large label shrinks to the small one's size and hides, and
                    // the small label shows at full size.
                    applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), this.uncheckedLabelScale, this.uncheckedLabelScale, INVISIBLE);
                    applyScaleAndVisibility((SCMTextView) findCachedView(R.id.label), 1.0F, 1.0F, VISIBLE);
                }
            } else if (checked) {
                // Mode 0 never shows the small label; only the large one toggles.
                applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0F, 1.0F, VISIBLE);
                ((SCMTextView) findCachedView(R.id.label)).setVisibility(INVISIBLE);
            } else {
                // The unchecked large label is halved in size and hidden, rather than matched to
                // the small label's size.
                applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 0.5F, 0.5F, INVISIBLE);
                ((SCMTextView) findCachedView(R.id.label)).setVisibility(INVISIBLE);
            }
        } else if (checked) {
            applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0F, 1.0F, VISIBLE);
            applyScaleAndVisibility((SCMTextView) findCachedView(R.id.label), this.checkedLabelScale, this.checkedLabelScale, INVISIBLE);
        } else {
            applyScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), this.uncheckedLabelScale, this.uncheckedLabelScale, INVISIBLE);
            applyScaleAndVisibility((SCMTextView) findCachedView(R.id.label), 1.0F, 1.0F, VISIBLE);
        }
        refreshDrawableState();
        // Selection follows the checked state, which applies the colour and indicator changes.
        setSelected(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        TextView textView = (SCMTextView) findCachedView(R.id.label);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
        ImageView imageView = this.icon;
        if (imageView != null) {
            imageView.setEnabled(enabled);
        }
        // Disabled items are dimmed to 70% opacity, and the label and icon receive the same
        // enabled state.
        setAlpha(enabled ? 1.0f : 0.7f);
        if (enabled) {
            // Enabled items get a system pointer icon for mouse hover; disabled items have it
            // cleared.
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), 1002));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    /**
     * A null drawable is ignored, so the current icon stays.
     */
    public void setIcon(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        AppCompatImageView imageView = this.icon;
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextView textView = (SCMTextView) findCachedView(R.id.label);
        if (textView != null) {
            textView.setSelected(selected);
        }
        ImageView imageView = this.icon;
        if (imageView != null) {
            imageView.setSelected(selected);
        }
        // The indicator is visible only while the view is selected; it is made invisible rather
        // than gone, so it keeps its space in the layout.
        View view = this.indicator;
        if (view != null) {
            view.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        CircleView circleView = this.indicator;
        if (circleView != null) {
            StringUtils.refreshView(circleView);
        }
        if (selected) {
            LinkUtils.Companion.getPrimaryColor();
            // Selected items use one fixed colour, parsed from a hex string, for the indicator,
            // icon and both labels.
            int parseColor = Color.parseColor("#0077DA");
            CircleView selectedIndicator = this.indicator;
            if (selectedIndicator != null) {
                selectedIndicator.setColor(parseColor);
            }
            ImageView selectedIcon = this.icon;
            if (selectedIcon != null) {
                // SRC_IN tints the icon with the solid colour wherever the drawable is not
                // transparent, keeping only the drawable's alpha.
                selectedIcon.setColorFilter(parseColor, PorterDuff.Mode.SRC_IN);
            }
            TextView selectedLabel = (SCMTextView) findCachedView(R.id.label);
            if (selectedLabel != null) {
                selectedLabel.setTextColor(parseColor);
            }
            TextView selectedLargeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
            if (selectedLargeLabel != null) {
                selectedLargeLabel.setTextColor(parseColor);
            }
        } else {
            // The unselected branch recolours the labels and the icon but leaves the indicator's
            // colour as it was, since the indicator is hidden at this point.
            Context context = getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.tabUnSelectedColor, typedValue, true);
            int type = typedValue.type;
            // Use the attribute only when it resolves to a color value, white otherwise
            int color = (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) ? Color.WHITE : typedValue.data;
            TextView labelView = (SCMTextView) findCachedView(R.id.label);
            if (labelView != null) {
                labelView.setTextColor(color);
            }
            TextView largeLabelView = (SCMTextView) findCachedView(R.id.largeLabel);
            if (largeLabelView != null) {
                largeLabelView.setTextColor(color);
            }
            ImageView unselectedIcon = this.icon;
            if (unselectedIcon != null) {
                unselectedIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void setIconTintList(ColorStateList tint) {
    }

    /**
     * Only the small label is recoloured, and null colours are ignored; the large label keeps its
     * colour until setSelected changes it.
     */
    public final void setTextColor(ColorStateList colors) {
        TextView textView;
        if (colors == null || (textView = (TextView) findCachedView(R.id.label)) == null) {
            return;
        }
        textView.setTextColor(colors);
    }

    /**
     * Both labels receive the title, so it shows whichever label is visible. The content
     * description carries the same text for accessibility.
     */
    public void setTitle(CharSequence title) {
        TextView textView = (TextView) findCachedView(R.id.label);
        if (textView != null) {
            textView.setText(title);
        }
        TextView largeTextView = (TextView) findCachedView(R.id.largeLabel);
        if (largeTextView != null) {
            largeTextView.setText(title);
        }
        setContentDescription(title);
    }

    /**
     * Searches only this view's own hierarchy and caches non-null results; a missing id returns
     * null and is searched again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View ntView = map.get(id);
        if (ntView == null) {
            ntView = this.findViewById(id);
            if (ntView == null) {
                ntView = null;
            } else {
                map.put(id, ntView);
            }
        }
        return ntView;
    }
}
