/*
 * Reacts to ad events on the statistics screen. Closing the ad finishes that screen, a load marks
 * adShown once ActivityMain.trainingCounter is above 3, and each open adds one to a shared
 * counter.
 */
package com.ixrotor.sportstracker;

import com.google.android.gms.ads.AdListener;

class AdStatusListener extends AdListener {
    final ActivityStatistics activity;

    AdStatusListener(ActivityStatistics activitystatistics) {
        super();
        activity = activitystatistics;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }

    @Override
    public void onAdLoaded() {
        if (ActivityMain.trainingCounter > 3) {
            activity.adShown = true;
        }
    }

    @Override
    public void onAdOpened() {
        ActivityMain.adOpenCount++;
    }
}
