/*
 * Holds shared constants: integer codes for gesture modes, string keys for actions and settings, a
 * tag, and a channel name.
 */
package com.cyravex.kulwinderjit.powerampcontroller.utils;

public class Constants {
    /**
     * The three gesture-mode codes are distinct, so a stored value such as 2 maps to exactly one
     * mode, rotation, and 0 means no gesture.
     */
    public static final int USE_PROXIMITY_INT = 1;
    public static final int USE_ROTATION_INT = 2;
    public static final int GESTURE_DISABLED = 0;
    public static final String STOP_CONTROL = "com.example.powerampcontroller.stopcontrol";
    public static final String TAG = "AMC";
    public static final String USE_ROTATION = "com.example.powerampcontroller.userotation";
    public static final String USE_PROXIMITY = "com.example.powerampcontroller.useproximity";
    public static final String MONITOR_CHANNEL = "monitor_channel";
    public static final String KEY_ACTIVE_METHOD = "activeMethod";
}
