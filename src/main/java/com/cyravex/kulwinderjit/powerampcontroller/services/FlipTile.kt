/*
 * Binds the shared tile behaviour in TileBase to the rotation method number and its service
 * command.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services

import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants

class FlipTile(
    private val method: Int = Constants.USE_ROTATION_INT,
    private val serviceCommand: String = Constants.USE_ROTATION
) :
    TileBase(
        method, serviceCommand
    )
