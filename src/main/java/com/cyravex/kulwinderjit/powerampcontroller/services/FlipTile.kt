package com.cyravex.kulwinderjit.powerampcontroller.services

/**
 * Mode 2 must differ from every other tile's mode, so that only one tile matches the stored value.
 */
class FlipTile(
    private val method: Int = 2,
    private val serviceCommand: String = "com.example.powerampcontroller.userotation"
) :
    TileBase(
        method, serviceCommand
    )
