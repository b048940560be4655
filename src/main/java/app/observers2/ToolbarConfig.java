package app.observers2;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app bar shows for one screen: a left icon (back arrow or close cross) with its click
 * listener, a left or centre title, the right icons, colours and elevation. Built by the base
 * screens and applied to the toolbar views by Preconditions.setupToolbar.
 */
public final class ToolbarConfig {

    public static final float DEFAULT_ELEVATION = 0.0f;

    /** With false (under either name) the left icon is not shown. */
    public boolean showBackButton = true;
    public boolean showBackArrow = true;
    public float elevation = 4.0f;
    public int textColor = Color.WHITE;
    public boolean clearTitle;

    public int appBarImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
    public String appBarContentDescription;

    public boolean showLeftIcon;
    public String leftIconText;
    public float leftIconTextSize = 20.0f;
    public View.OnClickListener leftIconClickListener;
    public int leftIconImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
    public String leftIconContentDescription;

    public boolean showLeftHeader;
    public String leftHeaderText;
    public int leftHeaderImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;

    public boolean showCenterHeader;
    public String centerHeaderText;
    public int centerHeaderImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;

    public boolean showRightIcons;
    public List<Object> rightIcons = new ArrayList<>();
    /** Keeps the app bar's room while it shows nothing (e.g. while searching). */
    public boolean showInvisibleBar;

    public View.OnClickListener toolbarClickListener;

    /** Sets the left icon (an icon-font glyph), what a tap on it does and how it reads aloud. */
    public void setLeftIcon(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        showLeftIcon = true;
        leftIconText = iconText;
        leftIconClickListener = listener;
        leftIconImportantForAccessibility = importantForAccessibility;
        leftIconContentDescription = contentDescription;
    }

    public void setLeftButton(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
    }

    public void setLeftItem(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
    }

    public void setNavigationIcon(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
    }

    public void addLeftIcon(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
    }

    public void configureStartIcon(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
    }

    /** The left icon with its text size in sp. */
    public void configure(String iconText, View.OnClickListener listener, int importantForAccessibility, String contentDescription, int textSize) {
        setLeftIcon(iconText, listener, importantForAccessibility, contentDescription);
        leftIconTextSize = textSize;
    }

    /** Kotlin default-arguments bridge of configure: bit 2 importance, bit 3 description, bit 4 size. */
    public static void configure$default(ToolbarConfig config, String iconText, View.OnClickListener listener,
                                         int importantForAccessibility, String contentDescription, int textSize, int mask) {
        config.configure(iconText, listener,
                (mask & 4) != 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : importantForAccessibility,
                (mask & 8) != 0 ? null : contentDescription,
                (mask & 16) != 0 ? Math.round(config.leftIconTextSize) : textSize);
    }

    /** Shows the title at the left, next to the left icon. */
    public void setTitle(String title) {
        showLeftHeader = true;
        leftHeaderText = title;
    }

    public void configureTitle(String title) {
        setTitle(title);
    }

    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    /** Shows the title centred in the bar. */
    public void setCenterTitle(String title) {
        showCenterHeader = true;
        centerHeaderText = title;
    }

    /** What the whole bar reads aloud. */
    public void setAccessibilityTitle(String description) {
        appBarContentDescription = description;
    }

    public void setSubtitle(String description) {
        setAccessibilityTitle(description);
    }

    public void setScreenTitle(String description) {
        setAccessibilityTitle(description);
    }

    public void configureScreenName(String description) {
        setAccessibilityTitle(description);
    }

    public void setTitleContentDescription(String description) {
        setAccessibilityTitle(description);
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setElevation() {
        setElevation(DEFAULT_ELEVATION);
    }

    /** Kotlin default-arguments bridge of setElevation: bit 0 takes the flat default. */
    public static void setElevation(ToolbarConfig config, float elevation, int mask) {
        config.setElevation((mask & 1) != 0 ? DEFAULT_ELEVATION : elevation);
    }

    public static void applyElevation(ToolbarConfig config, float elevation, int mask) {
        setElevation(config, elevation, mask);
    }

    public static void configure$default(ToolbarConfig config, float elevation, int mask) {
        setElevation(config, elevation, mask);
    }
}
