package com.cyravex.kulwinderjit.powerampcontroller

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.service.quicksettings.Tile
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.cyravex.kulwinderjit.powerampcontroller.services.SensorService
import com.cyravex.kulwinderjit.powerampcontroller.ui.theme.AdvancedMediaControllerTheme


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AdvancedMediaControllerTheme() {

    }
}


/**
 * The action tells SensorService which sensor mode to run. A service started this way must call
 * startForeground soon after, or the system stops it.
 */
fun forgroundServiceStart(context: Context, action: String) {
    val serviceIntent = Intent(context, SensorService::class.java)
    serviceIntent.action = action
    context.startForegroundService(serviceIntent)
    Log.d("AMC", "Started service")
}

fun forgroundServiceStop(context: Context) {
    val serviceIntent = Intent(context, SensorService::class.java)
    context.stopService(serviceIntent)
    Log.d("AMC", "Stop service")

}

fun getSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(
        context.getString(R.string.pref_file), Context.MODE_PRIVATE
    )
}

/**
 * 0 means no mode is active. apply() writes in the background, but listeners on the same
 * preferences are still told about the change.
 */
fun setActiveMode(activeMode: Int, sharedPref: SharedPreferences) {
    sharedPref.edit()
        .putInt("activeMethod", activeMode)
        .apply()
}

/**
 * Returns 0 (no mode) when nothing has been stored yet.
 */
fun getActiveMethod(sharedPref: SharedPreferences): Int {
    return sharedPref.getInt(
        "activeMethod",
        0
    )
}
/**
 * updateTile() is what makes the new state show in the panel.
 */
fun activateTile(tile: Tile){
    tile.state = Tile.STATE_ACTIVE
    tile.updateTile()
}
fun inActivateTile(tile: Tile){
    tile.state = Tile.STATE_INACTIVE
    tile.updateTile()
}
