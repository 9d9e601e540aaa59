/*
 * Opens the comparison screen once two trainings are picked in the statistics list and passes
 * their ids as extras. It then clears the selection and slides the compare button out of view.
 */
package com.ixrotor.sportstracker;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

class CompareClickListener implements View.OnClickListener {
    final ActivityStatistics activity;

    CompareClickListener(ActivityStatistics activitystatistics) {
        activity = activitystatistics;
    }

    @Override
    public void onClick(View view) {
        // -1 marks an empty slot, so a click with fewer than two selections does nothing.
        if (activity.firstTraining > -1L && activity.secondTraining > -1L) {
            Intent intent = new Intent(activity, ActivityCompare.class);
            intent.putExtra("training_number1", activity.firstTraining);
            intent.putExtra("training_number2", activity.secondTraining);
            // The selection is reset before the new screen starts, so coming back begins with
            // nothing selected.
            activity.firstTraining = -1L;
            activity.secondTraining = -1L;
            activity.selectedCount = 0;
            // Moving the button up by its own height hides it. SelectionItemClickListener slides
            // it back down when two rows are chosen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.compareButton, View.TRANSLATION_Y, -activity.compareButton.getHeight());
            animator.setDuration(200L);
            animator.start();
            activity.startActivity(intent);
        }
    }
}
