/*
 * Robolectric tests check that the two quick-settings tiles start and stop SensorService, store
 * the mode and show it as their state. Each tile is set up and made to listen by listening(). The
 * last test shows that a listening tile follows stored-mode changes made elsewhere and stops
 * following once it stops listening.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services

import android.app.Application
import android.service.quicksettings.Tile
import androidx.test.core.app.ApplicationProvider
import com.cyravex.kulwinderjit.powerampcontroller.getActiveMethod
import com.cyravex.kulwinderjit.powerampcontroller.getSharedPrefs
import com.cyravex.kulwinderjit.powerampcontroller.setActiveMode
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each tile starts listening before it is tapped or its state is read.
     */
    private fun listening(tile: Class<out TileBase>) = Robolectric.setupService(tile).apply { onStartListening() }

    /** A tap on an inactive tile starts its mode, a tap on the active tile stops monitoring. */
    private fun assertToggles(tile: TileBase, action: String, mode: Int) {
        tile.onClick()
        assertEquals(action, shadowOf(app).nextStartedService.action)
        // The tile turns active on the same tap, without waiting for the service.
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        assertEquals(mode, getActiveMethod(getSharedPrefs(app)))
        // A second tap on the now active tile stops the service and stores mode 0.
        tile.onClick()
        assertEquals(SensorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        assertEquals(0, getActiveMethod(getSharedPrefs(app)))
    }

    @Test
    fun palmTileTogglesProximityMonitor() = assertToggles(listening(PalmTile::class.java), Constants.USE_PROXIMITY, 1)

    @Test
    fun flipTileTogglesRotationMonitor() = assertToggles(listening(FlipTile::class.java), Constants.USE_ROTATION, 2)

    @Test
    fun tilesFollowTheStoredMode() {
        // Mode 2 is stored before either tile listens, so their initial states come from it.
        setActiveMode(2, getSharedPrefs(app))
        val palm = listening(PalmTile::class.java)
        val flip = listening(FlipTile::class.java)
        assertEquals(Tile.STATE_INACTIVE, palm.qsTile.state)
        assertEquals(Tile.STATE_ACTIVE, flip.qsTile.state)

        // Tapping palm also turns the flip tile inactive, because a listening tile follows the
        // stored mode.
        palm.onClick()
        assertEquals(Tile.STATE_ACTIVE, palm.qsTile.state)
        assertEquals(Tile.STATE_INACTIVE, flip.qsTile.state)

        setActiveMode(0, getSharedPrefs(app)) // as the screen's Stop Monitor does
        assertEquals(Tile.STATE_INACTIVE, palm.qsTile.state)

        // Once flip stops listening, storing mode 2 no longer changes its state.
        flip.onStopListening()
        setActiveMode(2, getSharedPrefs(app))
        assertEquals(Tile.STATE_INACTIVE, flip.qsTile.state)
    }
}
