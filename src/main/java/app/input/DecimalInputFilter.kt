package app.input

import app.ui.filter.AmountInputFilter

/** An amount filter: at most [maxDigitsBeforeDecimalPoint] digits before the point, two after, up to [maxValue]. */
class DecimalInputFilter(maxDigitsBeforeDecimalPoint: Int, maxValue: Double) :
    AmountInputFilter(maxDigitsBeforeDecimalPoint, maxValue)
