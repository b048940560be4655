package app.ui.typography

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity

/** A drawable showing a short text (an icon-font glyph such as the dollar sign) in one colour. */
class TextDrawable(private val context: Context, private val text: String, typeface: Typeface, color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.typeface = typeface
        this.color = color
        textAlign = Paint.Align.LEFT
    }

    init {
        setTextSize(DEFAULT_TEXT_SIZE)
    }

    /** The text size in sp; the bounds follow the text. */
    fun setTextSize(size: Float) {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics)
        setBounds(0, 0, paint.measureText(text).toInt(), (paint.descent() - paint.ascent()).toInt())
        invalidateSelf()
    }

    /** Where the text sits in its bounds: Gravity.TOP (the default) or centred vertically. */
    var symbolGravity = DEFAULT_STYLE

    override fun draw(canvas: Canvas) {
        val y = if (symbolGravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) {
            bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2
        } else {
            bounds.top - paint.ascent()
        }
        canvas.drawText(text, bounds.left.toFloat(), y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val DEFAULT_TEXT_SIZE = 16f
        const val DEFAULT_STYLE = Gravity.TOP
    }
}
