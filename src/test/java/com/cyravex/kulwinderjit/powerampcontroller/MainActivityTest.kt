/*
 * Robolectric tests click the main Compose screen and check what follows: which intent reaches
 * SensorService, which sensors a service built from that intent listens to, the stored mode and
 * the foreground notification text. Every test gets a freshly launched MainActivity. Clicks go
 * through click(), which waits for idle so that the application shadow's started-service and
 * started-activity queues are filled before they are read.
 */
package com.cyravex.kulwinderjit.powerampcontroller

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cyravex.kulwinderjit.powerampcontroller.services.SensorService
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorBuilder

// A phone-sized screen: on Robolectric's default 470dp height the bottom bar covers the help link.
@Config(qualifiers = "h640dp")
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The service registers with the same application's SensorManager, so sensors added here
     * through its shadow are the ones it finds, and hasListener can check them.
     */
    private val sensors = app.getSystemService(SensorManager::class.java)

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        // Waits until Compose has handled the click, so any intent it sends is queued before the
        // caller reads it.
        compose.waitForIdle()
    }

    /** Clicks a start button and runs SensorService with the intent that it sends. */
    private fun startWith(button: String, action: String): SensorService {
        click(button)
        // A click only records the start request and Robolectric does not run the service, so the
        // intent is popped from the queue and used to build a service that gets one start command
        // (flags 0, start id 1).
        val intent = shadowOf(app).nextStartedService
        assertEquals(action, intent.action)
        assertEquals(SensorService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(SensorService::class.java, intent).create().startCommand(0, 1).get()
    }

    /**
     * Returns the sensor as well as registering it, so a test can ask whether the service listens
     * to that exact sensor.
     */
    private fun addSensor(type: Int) = SensorBuilder.newBuilder().setType(type).build().also { shadowOf(sensors).addSensor(it) }

    private fun notificationText(service: SensorService) =
        shadowOf(service).lastForegroundNotification.extras.getCharSequence("android.text").toString()

    @Test
    fun appCreatesMonitorChannel() {
        // The channel has to exist straight after launch, before any service has been started.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(Constants.MONITOR_CHANNEL))
    }

    @Test
    fun screenShowsTitleTextsButtonsAndLinks() {
        // Each text must be on screen, not merely in the tree; the help link passes only because
        // of the taller screen configured above.
        listOf(
            "Audio Gesture Daemon",
            "Start Palm Over Monitor to start monitoring palm over phone to pause playback.",
            "Start Flip Monitor to monitor phone flip to pause music.",
            "Stop Monitor to stop monitoring both monitors.",
            "Start Palm Cover Monitor", "Start Flip Monitor", "Stop Monitor",
            "Gestures can be added as quick setting tiles for quick access.",
            "Quick Settings Help", "Developed by Alex Example"
        ).forEach { compose.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun palmButtonRunsProximityMonitor() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        val service = startWith("Start Palm Cover Monitor", Constants.USE_PROXIMITY)
        assertTrue(shadowOf(sensors).hasListener(service, proximity))
        // The tests expect mode 1 stored for palm, 2 for flip and 0 after stopping.
        assertEquals(1, getActiveMethod(getSharedPrefs(app)))
        assertEquals("Using palm over phone gesture", notificationText(service))
    }

    @Test
    fun flipButtonRunsRotationMonitor() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val rotation = addSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        val magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val service = startWith("Start Flip Monitor", Constants.USE_ROTATION)
        assertTrue(shadowOf(sensors).hasListener(service, accelerometer))
        assertTrue(shadowOf(sensors).hasListener(service, rotation))
        // When a game rotation vector is present, the magnetic sensor is left unregistered.
        assertFalse(shadowOf(sensors).hasListener(service, magnetic))
        assertEquals(2, getActiveMethod(getSharedPrefs(app)))
        assertEquals("Using flip phone gesture", notificationText(service))
    }

    @Test
    fun stopButtonStopsServiceAndStoresNoMode() {
        // Mode 1 is stored first, so reading 0 afterwards shows that Stop Monitor wrote it.
        setActiveMode(1, getSharedPrefs(app))
        click("Stop Monitor")
        assertEquals(SensorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(0, getActiveMethod(getSharedPrefs(app)))
    }

    @Test
    fun helpLinkOpensItsAddress() {
        click("Quick Settings Help")
        // The link opens a view activity rather than a service, so its intent is taken from the
        // started-activity queue.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.androidcentral.com/how-customize-quick-settings-tiles-android-12", intent.dataString)
    }
}
