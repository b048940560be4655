/*
 * Produces a Drawable from a mutable set of attributes. build takes either a drawable given
 * through setDrawable or a new GradientDrawable filled in by applyShapeAttributes. It then hands
 * the result to applyEffects, which runs the layers transforms in key order, wraps the result for
 * alpha, and finally wraps it in a RippleDrawable. The setters return the builder so calls can be
 * chained, and pressedColor, selectedColor and selectedStrokeColor matter only when the matching
 * ColorStateList in the attributes is null. Ring and gradient-radius values are written into the
 * drawable's constant state by reflection.
 */
package shape

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet
import kotlin.Function1 as DrawableTransform
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class ShapeDrawableBuilder {
    /**
     * When set, build skips applyShapeAttributes entirely, so colors, radii and other shape
     * attributes do not touch this drawable; only effects are applied.
     */
    private var drawable: Drawable? = null
    /**
     * properties is bound to this object when the builder is constructed, so assigning a new
     * object here later leaves properties pointing at the old one.
     */
    @JvmField
    var attributes: DrawableAttributes = DrawableAttributes()
    /** The same attributes, under the name some screens use. */
    @JvmField
    val properties: DrawableAttributes = attributes
    /**
     * Being a TreeMap, it makes applyEffects run the transforms in ascending key order whatever
     * the insertion order; each transform receives the previous one's output.
     */
    var layers = TreeMap<Int, DrawableTransform<Drawable, Drawable>>()
    private val counter = AtomicInteger(1)

    /**
     * Read only when attributes.fillColorList is null; a null value adds no pressed or selected
     * entry to the fill list.
     */
    var pressedColor: Int? = null
    var selectedColor: Int? = null
    /**
     * Read only when attributes.strokeColorList is null.
     */
    var selectedStrokeColor: Int? = null

    fun setDrawable(drawable: Drawable): ShapeDrawableBuilder {
        this.drawable = drawable
        return this
    }

    fun build(): Drawable {
        // A drawable given through setDrawable goes straight to applyEffects; the shape path runs
        // only when none was set.
        drawable?.let { return applyEffects(it) }

        // Both branches produce a plain GradientDrawable, so neither the ripple flag nor the SDK
        // level changes the shape.
        val shape = if (attributes.hasRippleEffect && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable()
        } else {
            GradientDrawable()
        }

        applyShapeAttributes(shape)
        return applyEffects(shape)
    }

    /**
     * Writes the same value to the uniform radius and to all four corners; applyShapeAttributes
     * reads only the four corner values.
     */
    fun setCornerRadius(cornerRadius: Int): ShapeDrawableBuilder {
        attributes.cornerRadius = cornerRadius
        attributes.radiusTopLeft = cornerRadius
        attributes.radiusTopRight = cornerRadius
        attributes.radiusBottomRight = cornerRadius
        attributes.radiusBottomLeft = cornerRadius
        return this
    }

    /**
     * Only the shape type changes; corner radii set earlier are still written by
     * applyShapeAttributes.
     */
    fun setOval(): ShapeDrawableBuilder {
        attributes.shape = GradientDrawable.OVAL
        return this
    }

    fun applyShapeAttributes(shape: GradientDrawable) {
        shape.shape = attributes.shape

        // Handle ring shape specific attributes; they are written into the constant state by reflection
        if (attributes.shape == GradientDrawable.RING) {
            // Each field is set in its own try, so a field that cannot be found or written is
            // logged and skipped while the others are still set.
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mInnerRadius")
                    .setInt(shape.constantState, attributes.innerRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mInnerRadiusRatio")
                    .setFloat(shape.constantState, attributes.innerRadiusRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mThickness")
                    .setInt(shape.constantState, attributes.thickness)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mThicknessRatio")
                    .setFloat(shape.constantState, attributes.thicknessRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mUseLevelForShape")
                    .setBoolean(shape.constantState, attributes.useLevelForShape)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        // Apply corner radius
        val radii = floatArrayOf(
            attributes.radiusTopLeft.toFloat(),
            attributes.radiusTopLeft.toFloat(),
            attributes.radiusTopRight.toFloat(),
            attributes.radiusTopRight.toFloat(),
            attributes.radiusBottomRight.toFloat(),
            attributes.radiusBottomRight.toFloat(),
            attributes.radiusBottomLeft.toFloat(),
            attributes.radiusBottomLeft.toFloat()
        )
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, hence each value appears twice; setCornerRadius(8) yields
        // eight 8f entries.
        shape.cornerRadii = radii

        // Apply gradient or solid color
        if (attributes.hasGradient) {
            shape.gradientType = attributes.gradientType
            // Same per-field pattern as the ring block: a failure leaves that value as it was and
            // the method continues.
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mGradientRadiusType")
                    .setInt(shape.constantState, attributes.gradientRadiusType)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                ReflectionHelper.findField(ReflectionHelper.gradientStateClass, "mGradientRadius")
                    .setFloat(shape.constantState, attributes.gradientRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            shape.setGradientCenter(attributes.centerX, attributes.centerY)

            // Set gradient orientation based on angle
            val angle = attributes.angle % 360
            // The remainder keeps the sign of the angle, so 405 becomes 45 and maps to BL_TR. But
            // -90 stays -90 and, like any angle that is not a multiple of 45, throws
            // IllegalArgumentException.
            shape.orientation = when (angle) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> throw IllegalArgumentException("Unsupported angle: $angle")
            }

            // Prepare gradient colors
            val gradientColors = if (attributes.hasCenterColor && attributes.centerColor != null) {
                // A center color is used only when the flag is set and a color is present;
                // otherwise the gradient runs straight from startColor to endColor.
                intArrayOf(attributes.startColor, attributes.centerColor!!, attributes.endColor)
            } else {
                intArrayOf(attributes.startColor, attributes.endColor)
            }
            shape.colors = gradientColors
            shape.useLevel = attributes.useLevel
        } else {
            // A given fillColorList wins; otherwise a list is assembled in which colors holds the
            // state specs and states holds the matching colors. ColorStateList uses the first
            // matching spec, so pressed comes before selected and the wildcard default must be
            // last. With pressedColor red, no selectedColor and solidColor white, the specs are
            // [pressed] and [any] with colors red and white.
            shape.color = attributes.fillColorList ?: run {
                val colors = mutableListOf<IntArray>()
                val states = mutableListOf<Int>()

                pressedColor?.let {
                    colors.add(intArrayOf(android.R.attr.state_pressed))
                    states.add(it)
                }

                selectedColor?.let {
                    colors.add(intArrayOf(android.R.attr.state_selected))
                    states.add(it)
                }

                colors.add(StateSet.WILD_CARD)
                states.add(attributes.solidColor)

                ColorStateList(colors.toTypedArray(), states.toIntArray())
            }
        }

        // Set size constraints
        shape.setSize(attributes.width, attributes.height)

        // Apply stroke
        val strokeWidth = attributes.strokeWidth
        var strokeColorList = attributes.strokeColorList

        // Built like the fill list: an optional selected entry first, then strokeColor as the
        // default for every other state.
        if (strokeColorList == null) {
            val colors = mutableListOf<IntArray>()
            val states = mutableListOf<Int>()

            selectedStrokeColor?.let {
                colors.add(intArrayOf(android.R.attr.state_selected))
                states.add(it)
            }

            // Default state
            colors.add(StateSet.WILD_CARD)
            states.add(attributes.strokeColor)

            strokeColorList = ColorStateList(colors.toTypedArray(), states.toIntArray())
        }

        // A dashWidth of 0 draws a solid stroke; the integer dash attributes are converted to
        // floats for the call.
        shape.setStroke(strokeWidth, strokeColorList, attributes.dashWidth.toFloat(), attributes.dashGap.toFloat())
    }

    /**
     * Order matters: transforms run first, then the alpha wrapper, and the ripple is wrapped last
     * so it sits around everything else.
     */
    fun applyEffects(drawable: Drawable): Drawable {
        var resultDrawable = drawable

        // Apply transformations
        for (transform in layers.values) {
            resultDrawable = transform.invoke(resultDrawable)
        }

        // Apply alpha
        if (attributes.hasAlpha) {
            resultDrawable = AlphaDrawableWrapper(resultDrawable, attributes.alpha)
        }

        // Apply ripple effect
        if (attributes.hasRippleEffect) {
            val rippleColor = attributes.rippleColor
            var rippleColorList = attributes.rippleColorList
            val rippleRadius = attributes.rippleRadius

            // Without a list, a single wildcard entry makes the ripple use rippleColor in every
            // state.
            if (rippleColorList == null) {
                rippleColorList = ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(rippleColor))
            }

            // Build a black mask from the shape of the current drawable
            val currentDrawable: Drawable =
                if (resultDrawable is DrawableContainer) resultDrawable.current else resultDrawable
            // The mask limits where the ripple draws. For a DrawableContainer its current child is
            // used. A ShapeDrawable or GradientDrawable is copied through its constant state and
            // mutated before being painted black, so the wrapped drawable keeps its own color.
            // Without a constant state the drawable itself is the mask, and any other type gets a
            // black ColorDrawable covering the bounds.
            val maskDrawable: Drawable = when (currentDrawable) {
                is ShapeDrawable -> {
                    val constantState = currentDrawable.constantState
                    if (constantState != null) {
                        (constantState.newDrawable().mutate() as ShapeDrawable).also {
                            it.paint.color = Color.BLACK
                        }
                    } else {
                        currentDrawable
                    }
                }
                is GradientDrawable -> {
                    val constantState = currentDrawable.constantState
                    if (constantState != null) {
                        (constantState.newDrawable().mutate() as GradientDrawable).also {
                            it.setColor(Color.BLACK)
                        }
                    } else {
                        currentDrawable
                    }
                }
                else -> ColorDrawable(Color.BLACK)
            }

            // The current result becomes the ripple's content layer; invalidateSelf requests a
            // redraw after the radius is set.
            resultDrawable = RippleDrawable(rippleColorList, resultDrawable, maskDrawable).apply {
                radius = rippleRadius
                invalidateSelf()
            }
        }

        return resultDrawable
    }
}
