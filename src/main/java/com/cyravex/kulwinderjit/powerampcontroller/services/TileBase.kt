/*
 * Quick settings tile that toggles one gesture method: a tap starts or stops a foreground service
 * and stores the active method in shared preferences. While the tile is listening, a preference
 * listener keeps its state in step with the stored method. Saving another tile's method therefore
 * turns this tile off. The listener is registered in onStartListening and removed in
 * onStopListening.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services

import android.content.SharedPreferences
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.util.Log
import com.cyravex.kulwinderjit.powerampcontroller.activateTile
import com.cyravex.kulwinderjit.powerampcontroller.forgroundServiceStart
import com.cyravex.kulwinderjit.powerampcontroller.forgroundServiceStop
import com.cyravex.kulwinderjit.powerampcontroller.getActiveMethod
import com.cyravex.kulwinderjit.powerampcontroller.getSharedPrefs
import com.cyravex.kulwinderjit.powerampcontroller.inActivateTile
import com.cyravex.kulwinderjit.powerampcontroller.setActiveMode
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants

open class TileBase(private val method: Int, private val serviceCommand: String) : TileService() {

    /**
     * Kept as a field so the same instance can be unregistered. Any stored value other than this
     * tile's method, including the disabled default, marks the tile inactive.
     */
    private val _prefListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            if (key == Constants.KEY_ACTIVE_METHOD) {
                if (preferences.getInt(
                        Constants.KEY_ACTIVE_METHOD,
                        Constants.GESTURE_DISABLED
                    ) == method
                )
                    activateTile(qsTile)
                else
                    inActivateTile(qsTile)
            }
        }

    override fun onClick() {
        super.onClick()
        Log.d("AMC", "Tile onclick")
        val sharedPrefs = getSharedPrefs(this)
        // The tile's own state, not the preferences, decides the toggle. If the tile is inactive
        // or unavailable, the service starts with this tile's command and this method is stored.
        // If it is active, the service stops and the disabled value is stored.
        if (qsTile.state != Tile.STATE_ACTIVE) {
            forgroundServiceStart(this, serviceCommand)
            activateTile(qsTile)
            setActiveMode(method, sharedPrefs)

        } else {
            forgroundServiceStop(this)
            inActivateTile(qsTile)
            setActiveMode(Constants.GESTURE_DISABLED, sharedPrefs)

        }
    }


    override fun onTileAdded() {
        super.onTileAdded()
        Log.d("AMC", "Tile added")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        Log.d("AMC", "Tile removed")

    }

    override fun onStartListening() {
        super.onStartListening()
        val sharedPrefs = getSharedPrefs(this)
        // This only activates the tile; otherwise it stays as onStopListening left it.
        if (getActiveMethod(sharedPrefs) == method) {
            activateTile(qsTile)
        }
        sharedPrefs.registerOnSharedPreferenceChangeListener(_prefListener)
        Log.d("AMC", "Tile start listening")
    }

    override fun onStopListening() {
        super.onStopListening()
        // The tile is reset to inactive whenever listening stops; onStartListening restores it
        // from the stored method.
        inActivateTile(qsTile)
        getSharedPrefs(this).unregisterOnSharedPreferenceChangeListener(_prefListener)
        Log.d("AMC", "Tile stop listening")


    }
}
