package com.cyravex.kulwinderjit.powerampcontroller.services

/**
 * Mode 1 must be nonzero, because 0 means no mode is active.
 */
class PalmTile(
    private val method: Int = 1,
    private val serviceCommand: String = "com.example.powerampcontroller.useproximity"
) :
    TileBase(
        method, serviceCommand
    )
