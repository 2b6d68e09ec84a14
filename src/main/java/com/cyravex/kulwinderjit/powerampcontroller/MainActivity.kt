/*
 * Shows a Compose screen whose buttons start or stop SensorService as a foreground service, with
 * the start action string choosing which sensor mode the service uses. Only the stop path records
 * a mode: it stops the service and then writes GESTURE_DISABLED to shared preferences under
 * KEY_ACTIVE_METHOD. The top-level functions below the activity are shared helpers for starting
 * and stopping the service, reading and writing that stored mode, and setting a quick settings
 * Tile's state. Any code that reads the mode through getActiveMethod sees what the last
 * setActiveMode call wrote.
 */
package com.cyravex.kulwinderjit.powerampcontroller

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.service.quicksettings.Tile
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomAppBar
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyravex.kulwinderjit.powerampcontroller.services.SensorService
import com.cyravex.kulwinderjit.powerampcontroller.ui.theme.AdvancedMediaControllerTheme
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants

/**
 * Holds no fields of its own, so each button handler works only through the top-level helpers and
 * the base context.
 */
class MainActivity : ComponentActivity() {

    /**
     * The whole layout is built once inside setContent, and each button runs its action directly
     * in its onClick lambda.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AdvancedMediaControllerTheme {
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background),
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(text = "Audio Gesture Daemon",
                                    style = MaterialTheme.typography.h5,
                                    fontWeight = FontWeight.ExtraBold)
                            }
                        )
                    },
                    bottomBar = {
                        BottomAppBar(
                        ) {
                            Row(horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxWidth()){
                                Text(text = "Developed by Alex Example")
                            }

                        }
                    }
                ) {
                    Column(modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "Start Palm Over Monitor to start monitoring palm over phone to pause playback.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        Text(text = "Start Flip Monitor to monitor phone flip to pause music.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        Text(text = "Stop Monitor to stop monitoring both monitors.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        // The two start buttons differ only in the action string passed to
                        // forgroundServiceStart: Constants' USE_PROXIMITY and USE_ROTATION, which
                        // SensorService checks for.
                        ExtendedFloatingActionButton(text = { Text("Start Palm Cover Monitor") },
                            onClick = {
                                forgroundServiceStart(this@MainActivity.baseContext,Constants.USE_PROXIMITY)
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_gesture_24), contentDescription = "") }
                        )
                        ExtendedFloatingActionButton(text = { Text("Start Flip Monitor") },
                            onClick = {
                                forgroundServiceStart(this@MainActivity.baseContext,Constants.USE_ROTATION)
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_screen_rotation_24), contentDescription = "") }
                        )
                        // Stops the service before recording GESTURE_DISABLED, so the stored mode
                        // says disabled once no monitor runs. The stop intent carries no action,
                        // so it ends whichever mode was started, since both modes use the same
                        // service class.
                        ExtendedFloatingActionButton(text = { Text("Stop Monitor") },
                            onClick = {
                                forgroundServiceStop(this@MainActivity.baseContext)
                                setActiveMode(Constants.GESTURE_DISABLED,getSharedPrefs(this@MainActivity.baseContext))
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_stop_24), contentDescription = "") }
                        )
                        Text(text = "Gestures can be added as quick setting tiles for quick access.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        // Made clickable through a modifier rather than being a button, and opens
                        // the help page in whatever app handles ACTION_VIEW for that web address.
                        Text(text = "Quick Settings Help",
                            modifier = Modifier.clickable {
                                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.androidcentral.com/how-customize-quick-settings-tiles-android-12"))
                                // Started from the base context, so a new task is required
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                baseContext.startActivity(browserIntent)
                            },
                            color = Color.Blue,
                            style = TextStyle(textDecoration = TextDecoration.Underline)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Composes the theme with an empty body, so the preview shows none of the activity's layout.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AdvancedMediaControllerTheme() {

    }
}


/**
 * The action string is the only thing that picks the sensor mode, and it is stored as the intent's
 * action. On Android, startForegroundService requires the started service to call startForeground
 * soon after it starts. If the service is already running, a second call sends the new intent to
 * the existing instance rather than creating another one.
 */
fun forgroundServiceStart(context: Context, action: String) {
    val serviceIntent = Intent(context, SensorService::class.java)
    serviceIntent.action = action
    context.startForegroundService(serviceIntent)
    Log.d("AMC", "Started service")
}

/**
 * The intent only needs to name the service class, so no action is set here.
 */
fun forgroundServiceStop(context: Context) {
    val serviceIntent = Intent(context, SensorService::class.java)
    context.stopService(serviceIntent)
    Log.d("AMC", "Stop service")

}

/**
 * The file name comes from a string resource, so every caller that passes a Context opens the same
 * private preferences file.
 */
fun getSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(
        context.getString(R.string.pref_file), Context.MODE_PRIVATE
    )
}

/**
 * apply() writes to disk in the background, but a later getInt on the same preferences object sees
 * the new value right away.
 */
fun setActiveMode(activeMode: Int, sharedPref: SharedPreferences) {
    sharedPref.edit()
        .putInt(Constants.KEY_ACTIVE_METHOD, activeMode)
        .apply()
}

/**
 * Falls back to GESTURE_DISABLED when the key has never been written, such as on first launch, so
 * a missing value reads the same as a stopped monitor.
 */
fun getActiveMethod(sharedPref: SharedPreferences): Int {
    return sharedPref.getInt(
        Constants.KEY_ACTIVE_METHOD,
        Constants.GESTURE_DISABLED
    )
}
/**
 * Setting state alone only changes the local Tile object, and updateTile() is what sends the
 * change to the system quick settings panel.
 */
fun activateTile(tile: Tile){
    tile.state = Tile.STATE_ACTIVE
    tile.updateTile()
}
/**
 * Like activateTile, it sends the change with updateTile(), here to show the inactive state.
 */
fun inActivateTile(tile: Tile){
    tile.state = Tile.STATE_INACTIVE
    tile.updateTile()
}
