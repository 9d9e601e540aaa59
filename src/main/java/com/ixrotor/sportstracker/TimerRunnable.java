/*
 * Background loop that posts an empty message to elapsedHandler about every 500 ms while
 * activity.timerRunning is true, so the clock is redrawn on the main thread. It sleeps, so it must
 * not run on the main thread.
 */
package com.ixrotor.sportstracker;

import java.util.concurrent.TimeUnit;

class TimerRunnable implements Runnable {
    final ActivityMain activity;

    TimerRunnable(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void run() {
        try {
            while (activity.timerRunning) {
                // Sleeping comes first, so the first tick arrives about 500 ms after start, and
                // clearing the flag lets at most one more message through.
                TimeUnit.MILLISECONDS.sleep(500);
                activity.elapsedHandler.sendEmptyMessage(0);
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
