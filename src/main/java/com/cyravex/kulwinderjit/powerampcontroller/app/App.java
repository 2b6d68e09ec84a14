/*
 * Registers the high-importance notification channel whose id is Constants.MONITOR_CHANNEL when
 * the process starts, so the sensor service's foreground notification, built against that id, has
 * a channel to post into.
 */
package com.cyravex.kulwinderjit.powerampcontroller.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.cyravex.kulwinderjit.powerampcontroller.utils.Constants;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationChannel channel = new NotificationChannel(
                Constants.MONITOR_CHANNEL,
                "MonitorNotification",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Noitication when monitoring is active");

        // Creating a channel with an existing id does not duplicate it, so this can run on every
        // process start.
        NotificationManager mng = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mng.createNotificationChannel(channel);
    }



}
