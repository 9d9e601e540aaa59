/*
 * Periodic handler for the GPS service. While a training runs, it rebuilds the notification text
 * from distance and elapsed time. It also detects changes of trainingStatus between messages,
 * using lastStatus as the status seen on the previous message. A change from 1 to 0 flags
 * trainingStopped for ElapsedTimeHandler, resets the start time and removes notification 1. Both
 * kinds of change call updateForegroundState.
 */
package com.ixrotor.sportstracker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
class GpsTimerHandler extends Handler {
    final ServiceGps gps;
    WeakReference<ServiceGps> gpsRef;

    public GpsTimerHandler(ServiceGps param, ServiceGps gps) {
        this.gps = param;
        gpsRef = new WeakReference<ServiceGps>(gps);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        ServiceGps gps = gpsRef.get();

        if (gps != null) {
            if (ServiceGps.trainingStatus == 1) {
                // A zero startTime means this is the first tick of a training, so the clock starts
                // here.
                if (ServiceGps.startTime == 0) {
                    ServiceGps.startTime = System.currentTimeMillis();
                }

                ServiceGps.elapsedTime = System.currentTimeMillis() - ServiceGps.startTime;
                // Distance is divided by 1000 and by unitFactor and shown with two decimals: a
                // distance of 5000 with unitFactor 1 shows 5.00, followed by unitLabel.
                this.gps.notificationText = String.format("%.2f", ServiceGps.distance / 1000.0F / ServiceGps.unitFactor) + ServiceGps.unitLabel + " " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ServiceGps.elapsedTime), TimeUnit.MILLISECONDS.toMinutes(ServiceGps.elapsedTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ServiceGps.elapsedTime)), TimeUnit.MILLISECONDS.toSeconds(ServiceGps.elapsedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ServiceGps.elapsedTime)));
                this.gps.showNotification();
            }
        }

        // The change checks run even when the weak reference has been cleared, because they go
        // through the strongly held gps field.
        if (ServiceGps.lastStatus == 1 && ServiceGps.trainingStatus == 0) {
            ServiceGps.trainingStopped = true;
            ServiceGps.startTime = 0L;
            this.gps.notificationManager.cancel(1);
            this.gps.updateForegroundState();
        } else if (ServiceGps.lastStatus == 0 && ServiceGps.trainingStatus == 1) {
            this.gps.updateForegroundState();
        }

        // Saved last so the next message compares against this one. Without it, a change would be
        // handled again on every tick.
        ServiceGps.lastStatus = ServiceGps.trainingStatus;
    }
}
