/*
 * Handles the cancel button of the delete prompt by cancelling the dialog; no track is touched.
 */
package com.ixrotor.sportstracker;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final ActivityTraining activity;

	CancelDeleteListener(ActivityTraining a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
