/*
 * Material typography that overrides only two styles, both at normal weight: body1 at 16 sp in the
 * default font and body2 at 14 sp monospace. All other styles keep the Typography defaults.
 */
package com.cyravex.kulwinderjit.powerampcontroller.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Monospace,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp

    )
)
