/*
 * Main-thread handler that refreshes the main screen's training clock each time TimerRunnable
 * posts a message. It also reacts to a training that the service ended by itself. The activity is
 * held weakly so that a queued message does not keep a finished activity alive, and a cleared
 * reference turns the message into a no-op.
 */
package com.ixrotor.sportstracker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

class ElapsedTimeHandler extends Handler {
    WeakReference<ActivityMain> activityRef;

    public ElapsedTimeHandler(ActivityMain activitymain) {
        activityRef = new WeakReference<ActivityMain>(activitymain);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ActivityMain activitymain = activityRef.get();
        // A training stopped by the service (the notification's Stop) puts the screen in standby
        if (activitymain != null && ServiceGps.trainingStopped && ServiceGps.trainingStatus == 0) {
            // The flag is cleared first so the stop is handled once rather than again on the next
            // tick.
            ServiceGps.trainingStopped = false;
            ActivityMain.trackingMode = 0;
            activitymain.stopTraining();
        }
        // A stop handled above has already set trackingMode to 0, so the clock is not redrawn
        // after it. The clock is measured from the service's start time.
        if (activitymain != null && ActivityMain.trackingMode == 1) {
            ActivityMain.startTime = ServiceGps.startTime;
            ActivityMain.elapsedTime = System.currentTimeMillis() - ActivityMain.startTime;
            // Shows hh:mm:ss by subtracting the whole hours and minutes already counted: 3,725,000
            // ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, so 01:02:05.
            ActivityMain.counterMain.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityMain.elapsedTime), TimeUnit.MILLISECONDS.toMinutes(ActivityMain.elapsedTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityMain.elapsedTime)), TimeUnit.MILLISECONDS.toSeconds(ActivityMain.elapsedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityMain.elapsedTime))));
        }
    }
}
