package shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * What {@link ShapeDrawableBuilder} draws: shape, corners, fill (solid, state list or gradient),
 * stroke, size, ring geometry, alpha and ripple. Defaults are GradientDrawable's own.
 */
public class DrawableAttributes {

    public int shape = GradientDrawable.RECTANGLE;

    public int cornerRadius;
    public int radiusTopLeft;
    public int radiusTopRight;
    public int radiusBottomRight;
    public int radiusBottomLeft;

    public int solidColor;
    public ColorStateList fillColorList;

    public boolean hasGradient;
    public int gradientType = GradientDrawable.LINEAR_GRADIENT;
    public int gradientRadiusType;
    public float gradientRadius = 0.5f;
    public int angle;
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public int startColor;
    public boolean hasCenterColor;
    public Integer centerColor;
    public int endColor;
    public boolean useLevel;

    public int strokeWidth;
    public int strokeColor;
    public ColorStateList strokeColorList;
    public int dashWidth;
    public int dashGap;

    public int width = -1;
    public int height = -1;

    public int innerRadius = -1;
    public float innerRadiusRatio = 3.0f;
    public int thickness = -1;
    public float thicknessRatio = 9.0f;
    public boolean useLevelForShape = true;

    public boolean hasAlpha;
    public float alpha = 1.0f;

    public boolean hasRippleEffect;
    public int rippleColor;
    public ColorStateList rippleColorList;
    public int rippleRadius = -1;
}
