/*
 * Builds the app's fixed color palette and two Material 3 color schemes from it, then wraps
 * composable content in MaterialTheme with one scheme chosen by a light/dark flag. The light
 * scheme puts green primary on a cream background, while the dark scheme uses gold as primary on
 * near-black surfaces; any slot left unset keeps the library default.
 */
package com.obvenix.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* ─────────────────────────────────────────────────────────────────────────────
 * ObveNix palette.
 * ───────────────────────────────────────────────────────────────────────────── */

val brandGreen       = Color(0xFF1B5E20)
val brandGreenDark   = Color(0xFF14421A)
val brandGold        = Color(0xFFF6C324)
val brandAmber       = Color(0xFFE8791A)
val brandCream       = Color(0xFFFBF3D9)
val brandBrown       = Color(0xFF8B5A2B)

/** Status colors. */
val posGreen         = Color(0xFF2E7D32)
val negRed           = Color(0xFFC62828)
/**
 * warnAmber duplicates brandAmber's value but is separate, so changing one leaves the other.
 */
val warnAmber        = Color(0xFFE8791A)

/**
 * primaryContainer equals primary here, so container-filled elements look the same as primary
 * ones.
 */
private val LightColors = lightColorScheme(
    primary             = brandGreen,
    onPrimary           = Color.White,
    primaryContainer    = brandGreen,
    onPrimaryContainer  = Color.White,
    secondary           = brandGold,
    onSecondary         = brandGreenDark,
    tertiary            = brandAmber,
    onTertiary          = Color.White,
    background          = brandCream,
    onBackground        = Color(0xFF1E1B13),
    surface             = Color.White,
    onSurface           = Color(0xFF1E1B13),
    surfaceVariant      = Color(0xFFF3EAD2),
    onSurfaceVariant    = Color(0xFF4A4636),
    outline             = Color(0xFFCFC5A8),
    error               = negRed,
)

/**
 * No onTertiary or container slots are set, so those keep darkColorScheme defaults; error uses a
 * lighter red than negRed.
 */
private val DarkColors = darkColorScheme(
    primary             = brandGold,
    onPrimary           = brandGreenDark,
    secondary           = brandAmber,
    onSecondary         = Color.White,
    tertiary            = brandGold,
    background          = Color(0xFF121410),
    surface             = Color(0xFF1C1F19),
    onBackground        = brandCream,
    onSurface           = brandCream,
    error               = Color(0xFFEF9A9A),
    surfaceVariant      = Color(0xFF2A2E24),
    onSurfaceVariant    = Color(0xFFD8CFB4),
    outline             = Color(0xFF4A4E40),
)

/**
 * darkTheme follows the system setting unless the caller passes a value, which lets previews or
 * settings force either scheme.
 */
@Composable
fun ObveNixTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) DarkColors else LightColors
    // typography is read from the surrounding MaterialTheme, so no custom type scale is applied.
    MaterialTheme(
        colorScheme = colors,
        typography  = MaterialTheme.typography,
        content     = content,
    )
}
