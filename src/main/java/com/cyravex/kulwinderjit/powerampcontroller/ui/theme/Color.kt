/*
 * Colour constants for the app: four purple and teal values, plus dark and light sets of four
 * sanJuan colours. Theme builds its palettes from the sanJuan primary, primary-variant and
 * secondary colours.
 */
package com.cyravex.kulwinderjit.powerampcontroller.ui.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)

val sanJuanPrimaryDark = Color(0xFF82BACE)
val sanJuanPrimaryVariantDark = Color(0xFF569899)
val sanJuanSecondaryDark = Color(0xFFFFD682)

val sanJuanSecondaryVariantDark = Color(0xFF243E4D)

val sanJuanPrimary = Color(0xFF19647E)
val sanJuanPrimaryVariant = Color(0xFF0B8691)
val sanJuanSecondary = Color(0xFFFEB716)
val sanJuanSecondaryVariant = Color(0xFF0093C7)
