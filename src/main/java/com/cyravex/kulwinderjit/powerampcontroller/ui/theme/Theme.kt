/*
 * Wraps Compose content in MaterialTheme with this app's typography, shapes and a light or dark
 * palette. The palette is chosen by the darkTheme flag, which defaults to the system setting.
 */
package com.cyravex.kulwinderjit.powerampcontroller.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours not set here, such as surface and error, keep the darkColors defaults. The background is
 * a fixed near-black value.
 */
private val DarkColorPalette = darkColors(
    primary = sanJuanPrimaryDark,
    primaryVariant = sanJuanPrimaryVariantDark,
    secondary = sanJuanSecondaryDark,
    background = Color(0xFF131415)

)

private val LightColorPalette = lightColors(
    primary = sanJuanPrimary,
    primaryVariant = sanJuanPrimaryVariant,
    secondary = sanJuanSecondary,
    background = Color(0xFFF7F9FA)

)

@Composable
fun AdvancedMediaControllerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
