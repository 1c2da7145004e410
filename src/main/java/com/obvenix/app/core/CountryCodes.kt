package com.obvenix.app.core

data class CountryCode(val name: String, val dialCode: String)

/** Dial codes for the login dropdown; DR Congo comes first and is the default. */
object CountryCodes {
    val ALL: List<CountryCode> = listOf(
        CountryCode("DR Congo", "+243"),
        CountryCode("Rwanda", "+250"),
        CountryCode("Burundi", "+257"),
        CountryCode("Uganda", "+256"),
        CountryCode("Kenya", "+254"),
        CountryCode("Tanzania", "+255"),
        CountryCode("Zambia", "+260"),
        CountryCode("Congo", "+242"),
        CountryCode("Belgium", "+32"),
        CountryCode("France", "+33"),
        CountryCode("United States", "+1"),
    )

    val DEFAULT: CountryCode = ALL.first()
}
