package com.cyravex.kulwinderjit.powerampcontroller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.cyravex.kulwinderjit.powerampcontroller.ui.theme.AdvancedMediaControllerTheme

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is stored in savedInstanceState or remembered here, so a configuration change
        // simply rebuilds the same static tree.
        setContent {
            AdvancedMediaControllerTheme {
                // The scaffold holds a fixed top title, a bottom credit bar and one centred
                // column. All actions live in the column's buttons and link.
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
                            // The row must fill the bar's width, or Center arrangement would have
                            // no room to centre the text in.
                            Row(horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxWidth()){
                                Text(text = "Developed by Alex Example")
                            }

                        }
                    }
                ) {
                    // The column fills the scaffold body and centres its children on both axes, so
                    // the buttons stay mid-screen however many there are.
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
                        // forgroundServiceStart. These strings must match, character for
                        // character, whatever the receiving side checks for.
                        ExtendedFloatingActionButton(text = { Text("Start Palm Cover Monitor") },
                            onClick = {
                                forgroundServiceStart(this.baseContext,"com.example.powerampcontroller.useproximity")
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_gesture_24), contentDescription = "") }
                        )
                        ExtendedFloatingActionButton(text = { Text("Start Flip Monitor") },
                            onClick = {
                                forgroundServiceStart(this.baseContext,"com.example.powerampcontroller.userotation")
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_screen_rotation_24), contentDescription = "") }
                        )
                        // One tap both stops the service through forgroundServiceStop and writes
                        // active mode 0 to the prefs from getSharedPrefs. Stopping comes first,
                        // and both calls run even when no monitor was started.
                        ExtendedFloatingActionButton(text = { Text("Stop Monitor") },
                            onClick = {
                                forgroundServiceStop(this.baseContext)
                                setActiveMode(0,getSharedPrefs(this.baseContext))
                            },
                            modifier = Modifier.padding(10.dp),
                            icon = { Icon(painterResource(id = R.drawable.ic_baseline_stop_24), contentDescription = "") }
                        )
                        Text(text = "Gestures can be added as quick setting tiles for quick access.",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        Text(text = "Quick Settings Help",
                            modifier = Modifier.clickable {
                                // ACTION_VIEW on an https URI lets the system choose a browser or
                                // another app that handles the link.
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
