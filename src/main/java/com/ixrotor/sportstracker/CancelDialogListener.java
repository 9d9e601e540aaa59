/*
 * Handles a dialog button press by cancelling that dialog, which dismisses it and fires any cancel
 * listener set on it.
 */
package com.ixrotor.sportstracker;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    CancelDialogListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
