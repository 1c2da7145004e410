package com.obvenix.app.core

import java.util.Locale

/** Whole amounts with thousands separators and the currency code: "90,000 CDF". */
object Money {
    fun format(amount: Long, currencyCode: String): String =
        String.format(Locale.US, "%,d", amount) + " " + currencyCode
}
