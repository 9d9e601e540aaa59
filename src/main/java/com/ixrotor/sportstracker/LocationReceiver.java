/*
 * Receives broadcasts that carry a location and a running distance, and passes both to the static
 * ActivityMain.updateLocation.
 */
package com.ixrotor.sportstracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

class LocationReceiver extends BroadcastReceiver {
    final ActivityMain activity;

    LocationReceiver(ActivityMain activitymain) {
        super();
        activity = activitymain;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent with no extras, so the broadcast must include the
        // location extra.
        Location location = (Location) intent.getExtras().getParcelable("location");
        // A missing distance extra becomes 0.
        ActivityMain.updateLocation(location, intent.getFloatExtra("distance", 0.0F));
    }
}
