/*
 * Runs a foreground service that turns phone gestures into media play and pause key presses. The
 * action on each start intent picks the mode: proximity, rotation or stop. The chosen mode is kept
 * in currentMethod, saved through MainActivityKt.setActiveMode, and the matching sensors are
 * registered with this service as listener. showNotification then posts a foreground notification
 * whose buttons send those same actions back to onStartCommand. onSensorChanged reads
 * currentMethod and checks musicOn, which starts as whether music was active and changes with each
 * key sent, so a key goes out only when the wanted state differs.
 */
package com.cyravex.kulwinderjit.powerampcontroller.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.cyravex.kulwinderjit.powerampcontroller.MainActivity;
import com.cyravex.kulwinderjit.powerampcontroller.MainActivityKt;
import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SensorService extends Service implements SensorEventListener {
    /**
     * Roll thresholds in degrees. Readings between 90 and 120 match neither branch in
     * onSensorChanged, so the play state holds there, and small wobbles near one limit do not
     * toggle playback.
     */
    private static final float PLAY_ANGLE = 90f;
    private static final float STOP_ANGLE = 120f;
    /**
     * Latest readings for each sensor type are kept across events, because a rotation matrix may
     * need two sensors that report separately; each is null until its first event.
     */
    private float[] mGeomagnetic;
    private float[] mGravity;
    private float[] mRotationVector;
    /**
     * Whether the service believes music is playing; reset from AudioManager on every start
     * command, then changed only when this service sends a key.
     */
    private AtomicBoolean musicOn;
    /**
     * Read on every sensor event to decide which readings count, and by showNotification to choose
     * the gesture text.
     */
    private AtomicInteger currentMethod = new AtomicInteger(Constants.GESTURE_DISABLED);
    AudioManager mAudioManager = null;


    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        // These are set before the null checks, so even an intent with no action refreshes the
        // play state.
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        musicOn = new AtomicBoolean(mAudioManager.isMusicActive());
        // A null intent is what the system passes when it recreates a sticky service; with no
        // action to act on, the service asks not to be restarted again.
        if (i == null)
            return Service.START_NOT_STICKY;

        String action = i.getAction();
        if (action == null)
            return Service.START_NOT_STICKY;

        if (action != null) {
            if (Constants.USE_PROXIMITY.equals(action)) {
                currentMethod.set(Constants.USE_PROXIMITY_INT);
                registerProximitySensor();
                MainActivityKt.setActiveMode(Constants.USE_PROXIMITY_INT, MainActivityKt.getSharedPrefs(this));
                Log.d("AMC", "Registered proximity");
            } else if (Constants.USE_ROTATION.equals(action)) {
                currentMethod.set(Constants.USE_ROTATION_INT);
                registerRotationSensor();
                MainActivityKt.setActiveMode(Constants.USE_ROTATION_INT, MainActivityKt.getSharedPrefs(this));
                Log.d("AMC", "Registered rotation");
            } else if (Constants.STOP_CONTROL.equals(action)) {
                MainActivityKt.setActiveMode(Constants.GESTURE_DISABLED, MainActivityKt.getSharedPrefs(this));
                // Stop returns before showNotification so the notification is removed rather than
                // posted again; stopSelfResult stops the service only if startId is the latest
                // start request.
                stopForeground(true);
                stopSelfResult(startId);
                return Service.START_STICKY;
            }
        }
        // Reached for the proximity and rotation actions and also for an unknown action, which
        // keeps the current mode and sensors and only posts the notification again.
        showNotification();
        return Service.START_STICKY;
    }


    private void registerProximitySensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Removing every listener first means switching modes never leaves the other mode's
        // sensors sending events; only the first proximity sensor listed is used, and nothing is
        // registered if the device has none.
        sensorManager.unregisterListener(this);
        List<Sensor> mProximity = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
        if (mProximity.size() > 0)
            sensorManager.registerListener(this, mProximity.get(0), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void registerRotationSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        // The accelerometer is registered even when the game rotation vector exists, though
        // onSensorChanged then uses the vector alone; it pairs with the magnetic field fallback
        // below.
        List<Sensor> mAccelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (mAccelerometer.size() > 0)
            sensorManager.registerListener(this, mAccelerometer.get(0), SensorManager.SENSOR_DELAY_NORMAL);

        List<Sensor> mGameRotation = sensorManager.getSensorList(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (mGameRotation.size() > 0) {
            sensorManager.registerListener(this, mGameRotation.get(0), SensorManager.SENSOR_DELAY_NORMAL);
            Log.d("AMC", "Using game rotation vector.");
        } else {
            Log.d("AMC", "Game rotation vector not available");
            List<Sensor> mMagneticField = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (mMagneticField.size() > 0) {
                sensorManager.registerListener(this, mMagneticField.get(0), SensorManager.SENSOR_DELAY_NORMAL);
                Log.d("AMC", "Registering magnetic field sensor.");
            } else {
                Log.d("AMC", "Cannot use rotation function. Appropriate rotation sensors are not available.");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the sensor framework from calling back into a destroyed
        // service.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        Log.d("AMC", "Unregistered sensor listener");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is controlled only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Sends a press and then a release, as a hardware button would, so the app receiving media
     * keys sees one complete key.
     */
    private void startPlay() {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PLAY);
        mAudioManager.dispatchMediaKeyEvent(downEvent);

        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PLAY);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }

    private void stopPlay(){
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PAUSE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);

        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PAUSE);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }


    private void showNotification() {
        Intent i = new Intent(this, SensorService.class);
        i.setAction(Constants.USE_PROXIMITY);
        // All three service PendingIntents share request code 100 but differ in action, so
        // Intent.filterEquals keeps them distinct and each button delivers its own action.
        PendingIntent pi = PendingIntent.getService(this, 100, i, 0);

        Intent i2 = new Intent(this, SensorService.class);
        i2.setAction(Constants.USE_ROTATION);
        PendingIntent pi2 = PendingIntent.getService(this, 100, i2, 0);

        Intent i3 = new Intent(this, SensorService.class);
        i3.setAction(Constants.STOP_CONTROL);
        PendingIntent pi3 = PendingIntent.getService(this, 100, i3, 0);

        Intent ii = new Intent(this, MainActivity.class);
        ii.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pi4 = PendingIntent.getActivity(this, 100, ii, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Constants.MONITOR_CHANNEL);
        String method;
        // Any mode other than proximity, including rotation, is described as the flip gesture.
        if (currentMethod.get() == Constants.USE_PROXIMITY_INT) method = "palm over phone";
        else method = "flip phone";

        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentText(String.format("Using %s gesture", method))
                .setContentTitle("Advanced Media Controller");

        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_play, "Palm Over", pi));
        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_play, "Flip Phone", pi2));
        builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_play, "Stop Gesture", pi3));

        builder.setContentIntent(pi4);

        Notification notification = builder.build();

        // Calling startForeground again with the same id replaces the shown notification, so a
        // mode switch updates its text.
        startForeground(123, notification);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The mode is read once so both checks below see the same value for this event.
        int method = currentMethod.get();
        if (method == Constants.USE_PROXIMITY_INT && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of zero or below counts as covered: covering pauses, uncovering plays, and
            // musicOn stops repeated readings from sending the same key again.
            if (event.values[0] <= 0f) {
                if (musicOn.get()) {
                    musicOn.set(false);
                    stopPlay();
                }
            } else {
                if (!musicOn.get()) {
                    musicOn.set(true);
                    startPlay();
                }
            }
        }

        if (method == Constants.USE_ROTATION_INT) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Values are cloned because the framework may reuse the event's array for
                    // later events.
                    this.mGravity = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    this.mGeomagnetic = event.values.clone();
                    break;
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    this.mRotationVector = event.values.clone();
                    break;
                default:
                    // Events from sensors not used for rotation end handling here.
                    return;
            }

            // The game rotation vector alone gives the rotation matrix; without it, gravity and the
            // magnetic field must both have arrived at least once. Earlier events only store values.
            if (mRotationVector != null || (mGravity != null && mGeomagnetic != null)) {
                float R[] = new float[9];
                float I[] = new float[9];
                // When the game rotation vector is available, the gravity and magnetic path is
                // skipped; getRotationMatrix can fail and return false, and the event is then
                // ignored.
                boolean success = mRotationVector != null;
                if (success)
                    SensorManager.getRotationMatrixFromVector(R, mRotationVector);
                else
                    success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    // roll in degrees
                    float angle = Math.abs(orientation[2] * 57.2957f);
                    // orientation[2] is roll in radians, 57.2957 converts it to degrees, and abs
                    // makes left and right tilts equal. Example: a roll of -2.3 rad gives about
                    // 131.8, above 120, so playback pauses; 1.0 rad gives about 57.3, at most 90,
                    // so it plays.
                    if (angle >= STOP_ANGLE) {
                        if (musicOn.get()) {
                            musicOn.set(false);
                            stopPlay();
                        }
                    } else if (angle <= PLAY_ANGLE) {
                        if (!musicOn.get()) {
                            musicOn.set(true);
                            startPlay();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
