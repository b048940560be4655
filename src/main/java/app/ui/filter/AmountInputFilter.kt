package app.ui.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only an amount: digits with at most [digitsBeforeDecimal] before the point, two
 * after it, and no more than [maxValue].
 */
open class AmountInputFilter(private val digitsBeforeDecimal: Int, private val maxValue: Double) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        val pattern = Regex("^\\d{0,$digitsBeforeDecimal}(\\.\\d{0,2})?$")
        if (!pattern.matches(result)) return ""
        val value = result.toDoubleOrNull() ?: return null
        return if (value > maxValue) "" else null
    }
}
