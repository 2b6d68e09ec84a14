/*
 * Binds the shared tile behaviour in TileBase to the proximity method number and its service
 * command.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services

import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants

class PalmTile(
    private val method: Int = Constants.USE_PROXIMITY_INT,
    private val serviceCommand: String = Constants.USE_PROXIMITY
) :
    TileBase(
        method, serviceCommand
    )
