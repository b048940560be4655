package app.formatting

import formatting.CurrencyFormatter

/** The amount as currency text, e.g. 12.5 → "$12.50". */
fun Double.format(): String = CurrencyFormatter.formatAmount(this)
