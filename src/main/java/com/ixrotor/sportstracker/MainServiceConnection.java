/*
 * Binding callback for the GPS service. On connect it takes the service instance from the local
 * ServiceBinder and marks it bound. On disconnect it only clears the bound flag.
 */
package com.ixrotor.sportstracker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MainServiceConnection implements ServiceConnection {
    final ActivityMain activity;

    MainServiceConnection(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.serviceGps = ((ServiceBinder) ibinder).getService();
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        // serviceGps keeps the old reference, so callers have to check serviceBound before using
        // it.
        activity.serviceBound = false;
    }
}
