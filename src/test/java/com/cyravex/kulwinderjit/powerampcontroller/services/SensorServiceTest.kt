/*
 * Robolectric tests feed readings into SensorService and check the media keys it dispatches
 * through AudioManager, along with its listeners, stored mode and notification. Each test adds
 * only the sensors it needs, starts the service with an action intent and pushes readings through
 * the sensor manager's shadow. keys() turns the dispatched events into "action:keyCode" strings,
 * so they can be compared in order with the pause and play pairs.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services

import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.cyravex.kulwinderjit.powerampcontroller.MainActivity
import com.cyravex.kulwinderjit.powerampcontroller.getActiveMethod
import com.cyravex.kulwinderjit.powerampcontroller.getSharedPrefs
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class SensorServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
    private val audio = shadowOf(app.getSystemService(AudioManager::class.java))

    private fun addSensor(type: Int) = SensorBuilder.newBuilder().setType(type).build().also { sensors.addSensor(it) }

    /** Starts the service with the intent that the screen's buttons and the tiles send. */
    private fun start(action: String): ServiceController<SensorService> {
        // The audio shadow reports music as playing before the service is created, and every test
        // starts through here.
        audio.setIsMusicActive(true)
        return Robolectric.buildService(SensorService::class.java, Intent(app, SensorService::class.java).setAction(action))
            .create().startCommand(0, 1)
    }

    /** Sends a reading to the listeners registered for the sensor, as the sensor manager does. */
    private fun send(sensor: Sensor, vararg values: Float) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor)

    private fun keys() = audio.dispatchedMediaKeyEvents.map { "${it.action}:${it.keyCode}" }
    /**
     * A pause or a play is a down event followed by an up event for the same key.
     */
    private val pause = listOf("${KeyEvent.ACTION_DOWN}:${KeyEvent.KEYCODE_MEDIA_PAUSE}", "${KeyEvent.ACTION_UP}:${KeyEvent.KEYCODE_MEDIA_PAUSE}")
    private val play = listOf("${KeyEvent.ACTION_DOWN}:${KeyEvent.KEYCODE_MEDIA_PLAY}", "${KeyEvent.ACTION_UP}:${KeyEvent.KEYCODE_MEDIA_PLAY}")

    @Test
    fun palmOverPausesOnceAndLiftingPlays() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        start(Constants.USE_PROXIMITY)
        // Two near readings in a row give one pause pair, and the two far readings below give one
        // play pair.
        send(proximity, 0f)
        send(proximity, 0f)
        assertEquals(pause, keys())
        send(proximity, 5f)
        send(proximity, 5f)
        assertEquals(pause + play, keys())
    }

    @Test
    fun flipPausesAt120OrMorePlaysAt90OrLessAndIgnoresInBetween() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val rotation = addSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        start(Constants.USE_ROTATION)
        // A pose is the game rotation vector's quaternion (x, y, z, w) for a roll about the phone's y axis, then gravity.
        fun pose(y: Float, w: Float, vararg gravity: Float) { send(rotation, 0f, y, 0f, w); send(accelerometer, *gravity) }
        // The quaternion (0, sin r/2, 0, cos r/2) gives roll r. So y 1 with w 0 is 180, 0.7934
        // with 0.6088 is 105, and 0.7071 with 0.7071 is 90.
        pose(1f, 0f, 0f, 0f, -9.81f) // face down, roll 180
        assertEquals(pause, keys())
        // 105 lies between 90 and 120, so after the pause no further key is sent.
        pose(0.7934f, 0.6088f, -9.47f, 0f, -2.54f) // roll 105
        assertEquals(pause, keys())
        pose(0.7071f, 0.7071f, -9.81f, 0f, 0f) // roll 90
        // Reaching 90 sends play, and the later 105 again sends nothing, so only one play is
        // added.
        pose(0.7934f, 0.6088f, -9.47f, 0f, -2.54f)
        assertEquals(pause + play, keys())
        pose(1f, 0f, 0f, 0f, -9.81f)
        pose(0f, 1f, 0f, 0f, 9.81f) // face up, roll 0
        assertEquals(pause + play + pause + play, keys())
    }

    @Test
    fun flipFallsBackToMagneticFieldAndPalmNeedsAProximitySensor() {
        val magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        // No game rotation vector is added, so flip mode has to use the magnetic field with the
        // accelerometer; gravity along -z then pauses.
        val service = start(Constants.USE_ROTATION).get()
        assertTrue(sensors.hasListener(service, magnetic))
        send(magnetic, 0f, 30f, -40f)
        send(accelerometer, 0f, 0f, -9.81f)
        assertEquals(pause, keys())

        // A second service, with no proximity sensor available, registers no listener at all, yet
        // mode 1 is still stored.
        val palm = start(Constants.USE_PROXIMITY).get()
        assertFalse(sensors.hasListener(palm))
        assertEquals(1, getActiveMethod(getSharedPrefs(app)))
    }

    @Test
    fun notificationButtonsSwitchModeOrStopAndItsTapOpensTheScreen() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        val controller = start(Constants.USE_ROTATION)
        val service = controller.get()
        val notification = shadowOf(service).lastForegroundNotification
        // associate keeps the buttons' order, so the key list checks their order as well as their
        // titles.
        val actions = notification.actions.associate { it.title.toString() to shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf("Palm Over", "Flip Phone", "Stop Gesture"), actions.keys.toList())
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // The same controller delivers the button's intent to the existing service with a new
        // start id, switching it from flip to palm.
        controller.withIntent(actions["Palm Over"]).startCommand(0, 2)
        assertTrue(sensors.hasListener(service, proximity))
        assertEquals(1, getActiveMethod(getSharedPrefs(app)))
        assertEquals("Using palm over phone gesture",
            shadowOf(service).lastForegroundNotification.extras.getCharSequence("android.text").toString())

        // Stop Gesture stores mode 0, and the service stops itself rather than being stopped from
        // outside.
        controller.withIntent(actions["Stop Gesture"]).startCommand(0, 3)
        assertEquals(0, getActiveMethod(getSharedPrefs(app)))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
