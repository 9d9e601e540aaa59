/*
 * Dispatches clicks on the main screen's buttons by view id: it cycles the map type, starts or
 * stops a training, opens the activity-type chooser and switches units. trackingMode (0 idle, 1
 * tracking) is the shared state. It decides whether the type chooser may open, and the start
 * button flips it while copying the change into ServiceGps.trainingStatus when the service is
 * running.
 */
package com.ixrotor.sportstracker;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

class MainClickListener implements View.OnClickListener {
    final ActivityMain activity;

    MainClickListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.btnMapType:
                // The map type cycles 1 to 4 and wraps back to 1, so 0, the Google Maps type with
                // no base map, is never chosen. Example: 4 becomes 5 and is reset to 1.
                activity.mapType++;
                if (activity.mapType > 4) {
                    activity.mapType = 1;
                }
                ActivityMain.mapFragment.getMap().setMapType(activity.mapType);
                break;

            case R.id.btnStartTraining:
                if (ActivityMain.trackingMode == 1) {
                    ActivityMain.trackingMode = 0;
                    // Only a running service sees the status change. Its GpsTimerHandler then
                    // notices the change from 1 to 0 on its next message.
                    if (ServiceGps.running) {
                        ServiceGps.trainingStatus = 0;
                    }
                    activity.stopTraining();
                } else if (activity.checkGpsEnabled() && ActivityMain.trackingMode == 0) {
                    ActivityMain.trackingMode = 1;
                    if (ServiceGps.running) {
                        ServiceGps.trainingStatus = 1;
                    }
                    activity.startTraining(false);
                }
                break;

            case R.id.btnType:
                // The type can be changed only while idle. During a training the start button
                // blinks instead.
                if (ActivityMain.trackingMode == 0) {
                    activity.transaction = activity.getSupportFragmentManager().beginTransaction();
                    activity.transaction.setCustomAnimations(R.anim.fragment_type_in, R.anim.fragment_type_out);
                    activity.transaction.replace(R.id.FLType, activity.typeFragment);
                    activity.transaction.commit();
                    ((TransitionDrawable) activity.typeFrame.getBackground()).startTransition(300);
                    activity.fragmentShown = true;
                } else {
                    activity.blinkStartButton();
                }
                break;

            case R.id.swMetric:
                // metric is set to the opposite of the switch's state, so a checked switch means
                // non-metric units.
                ActivityMain.metric = !activity.metricSwitch.isChecked();
                activity.applyUnits(ActivityMain.metric);
                break;
        }
    }
}
