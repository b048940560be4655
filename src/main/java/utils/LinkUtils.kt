package utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMStepper

/**
 * Theme colours, link and field styling, row backgrounds, masked numbers and the step indicator.
 * Java callers reach it through INSTANCE, [instance] or [Companion], all this object.
 */
object LinkUtils {

    @JvmField
    val instance: LinkUtils = this

    @JvmField
    val Companion: LinkUtils = this

    private fun context(): Context = GlobalAccess.getGlobalAppContext()

    // ---- colours ----

    fun getThemeColor(): Int = context().getColor(R.color.app_theme_color)

    fun getPrimaryColor(): Int = getThemeColor()

    fun getEnergyColor(): Int = getThemeColor()

    /** The link colour as "#RRGGBB" (the theme colour). */
    @JvmStatic
    fun getLinkColor(): String = String.format("#%06X", 0xFFFFFF and context().getColor(R.color.app_theme_color))

    /** The colour of a "#RRGGBB" text. */
    fun String.toColor(): Int = Color.parseColor(this)

    /** Reads the theme colour once the screen is set up; returns it. */
    fun prepare(): Int = getThemeColor()

    fun setup(): Int = getThemeColor()

    fun loadTheme(): Int = getThemeColor()

    fun initialize(): Int = getThemeColor()

    fun getString(resId: Int): String = context().getString(resId)

    /** The icon-font glyph kept in the string resource. */
    @JvmStatic
    fun getIcon(resId: Int): String = context().getString(resId)

    // ---- text ----

    /** Fills the mask's '#' places with the digits of the value, e.g. "###-###-####". */
    @JvmStatic
    fun formatWithMask(value: String?, mask: String): String {
        if (value == null) return ""
        val digits = value.filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        for (c in mask) {
            if (next >= digits.length) break
            out.append(if (c == '#') digits[next++] else c)
        }
        return if (next < digits.length) value else out.toString()
    }

    fun formatWithPattern(value: String?, mask: String): String = formatWithMask(value, mask)

    fun applyLinkStyle(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.setTextColor(getThemeColor())
    }

    fun makeClickable(view: TextView) {
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Colours the field's cursor and selection. */
    @JvmStatic
    fun tintCursor(view: TextView, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.textCursorDrawable?.setTint(color)
        }
        view.highlightColor = color
    }

    /** Colours the status bar. */
    @JvmStatic
    fun applyStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = activity.getColor(colorRes)
    }

    // ---- backgrounds ----

    private fun rounded(context: Context, fill: Int, stroke: Int): GradientDrawable {
        val density = context.resources.displayMetrics.density
        return GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(fill)
            setStroke((1 * density).toInt(), stroke)
        }
    }

    /** A selectable row: outlined, in the theme colour when selected. */
    @JvmStatic
    fun getSelectorBackground(context: Context): Drawable {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_selected), rounded(context, Color.WHITE, context.getColor(R.color.app_theme_color)))
        states.addState(IntArray(0), rounded(context, Color.WHITE, Color.LTGRAY))
        return states
    }

    @JvmStatic
    fun backgroundFor(context: Context): Drawable = getSelectorBackground(context)

    @JvmStatic
    fun getSelectableBackground(context: Context): Drawable = getSelectorBackground(context)

    fun createItemBackground(context: Context): Drawable = getSelectorBackground(context)

    /** The option row's selection drawable (selected / unselected look). */
    fun getIcon(context: Context): Drawable = getSelectorBackground(context)

    @JvmStatic
    fun getSelectedBackground(): Drawable = rounded(context(), Color.WHITE, context().getColor(R.color.app_theme_color))

    @JvmStatic
    fun getUnselectedBackground(context: Context): Drawable = rounded(context, Color.WHITE, Color.LTGRAY)

    // ---- step indicator ----

    /** Shows the step indicator of the view (if any) with the step count and the current step. */
    @JvmStatic
    fun setupStepper(view: View?, stepCount: SCMStepper.StateNumber, step: SCMStepper.StateNumber, manager: FragmentManager) {
        view?.findViewById<SCMStepper>(R.id.stepper)?.let {
            it.stepCount = stepCount
            it.currentStateNumber = step
        }
    }

    @JvmStatic
    fun setupStepper(
        linkUtils: LinkUtils, view: View, stepCount: SCMStepper.StateNumber, step: SCMStepper.StateNumber,
        manager: FragmentManager, animate: Boolean, mask: Int
    ) = setupStepper(view, stepCount, step, manager)

    @JvmStatic
    @JvmName("setupStepper\$default")
    fun setupStepperDefault(
        linkUtils: LinkUtils, view: View, stepCount: SCMStepper.StateNumber, step: SCMStepper.StateNumber,
        manager: FragmentManager, animate: Boolean, mask: Int
    ) = setupStepper(view, stepCount, step, manager)
}
