/*
 * Deletes the activity's current training from the database and closes the activity, but only when
 * the delete reports success; otherwise the activity stays open.
 */
package com.ixrotor.sportstracker;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ActivityTraining activity;

	ConfirmDeleteListener(ActivityTraining a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.database.deleteTrack(activity.trainingNumber)) {
			activity.finish();
		}
	}
}
