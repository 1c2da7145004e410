package com.obvenix.app.core

data class Currency(val code: String, val displayName: String, val symbol: String)

/** Currencies offered in Settings and the editors; CDF, the first, is the default. */
object Currencies {
    val ALL: List<Currency> = listOf(
        Currency("CDF", "Congolese Franc", "FC"),
        Currency("USD", "US Dollar", "$"),
        Currency("EUR", "Euro", "€"),
        Currency("RWF", "Rwandan Franc", "FRw"),
        Currency("BIF", "Burundian Franc", "FBu"),
        Currency("UGX", "Ugandan Shilling", "USh"),
        Currency("KES", "Kenyan Shilling", "KSh"),
        Currency("TZS", "Tanzanian Shilling", "TSh"),
        Currency("ZAR", "South African Rand", "R"),
    )

    /** A code not in [ALL] comes back as itself. */
    fun byCode(code: String): Currency = ALL.firstOrNull { it.code == code } ?: Currency(code, code, code)
}
