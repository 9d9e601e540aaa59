/*
 * Dialog button handler that opens the system location-source settings screen. It starts the
 * screen from the static ActivityMain.context rather than from the dialog.
 */
package com.ixrotor.sportstracker;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    LocationSettingsListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        ActivityMain.context.startActivity(intent);
    }
}
