/*
 * Handles taps on the statistics list. Outside compare mode it opens the tapped training. In
 * compare mode it keeps up to two selected trainings by row id, colours their rows, and slides the
 * compare button in when two are chosen and out otherwise. The selection lives on the activity
 * (ids, count, positions and row views), and CompareClickListener uses it and then clears it.
 */
package com.ixrotor.sportstracker;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityStatistics activity;

    SelectionItemClickListener(ActivityStatistics activitystatistics) {
        activity = activitystatistics;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Rows with a negative id, such as ListView header rows, are ignored. This also keeps -1,
        // which marks an empty slot, from ever being stored as a selection.
        if (l < 0L) {
            return;
        }
        // In compare mode, selectedCount counts the selections made: 0 means none, 1 means the
        // first is set, and 2 means both are set.
        if (activity.compareMode) {
            // The row's top edge is read before any change and later places the compare button
            // beside the tapped row.
            int top = view.getTop();
            switch (activity.selectedCount) {
                default:
                    // A count outside 0 to 2 changes nothing here, but the button still animates
                    // below.
                    break;

                case 0:
                    activity.firstTraining = l;
                    activity.selectedCount = 1;
                    activity.listView.setItemChecked(i, true);
                    view.setBackgroundResource(R.drawable.list_item_activated_bg);
                    activity.firstSelection = i;
                    activity.firstRow = view;
                    break;

                case 1:
                    // Tapping the first row again undoes it and returns to no selection.
                    if (l == activity.firstTraining) {
                        activity.firstTraining = -1L;
                        activity.selectedCount = 0;
                        activity.listView.setItemChecked(i, false);
                    } else {
                        activity.secondTraining = l;
                        activity.selectedCount = 2;
                        activity.listView.setItemChecked(i, true);
                        view.setBackgroundResource(R.drawable.list_item_activated_yellow);
                        activity.secondSelection = i;
                        activity.secondRow = view;
                    }
                    break;

                case 2:
                    // Deselecting the first row promotes the second to the first slot and gives
                    // its row the first-selection background.
                    if (l == activity.firstTraining) {
                        activity.firstTraining = activity.secondTraining;
                        activity.secondTraining = -1L;
                        activity.selectedCount = 1;
                        activity.listView.setItemChecked(i, false);
                        activity.secondRow.setBackgroundResource(R.drawable.list_item_activated_bg);
                    } else if (l == activity.secondTraining) {
                        activity.secondTraining = -1L;
                        activity.selectedCount = 1;
                        activity.listView.setItemChecked(i, false);
                    } else {
                        // A third row replaces the second: the old second position is unchecked
                        // and the new row takes the yellow background.
                        activity.secondTraining = l;
                        activity.selectedCount = 2;
                        activity.listView.setItemChecked(activity.secondSelection, false);
                        activity.listView.setItemChecked(i, true);
                        view.setBackgroundResource(R.drawable.list_item_activated_yellow);
                        activity.secondSelection = i;
                        activity.secondRow = view;
                    }
                    break;
            }
            if (activity.selectedCount == 2) {
                // Integer division happens before the multiply: a height of 48 and a top of 300
                // give 48 / 12 * 10 + 300 = 340, and a height of 50 also gives 4 * 10 = 40 before
                // the top is added.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.compareButton, View.TRANSLATION_Y, activity.compareButton.getHeight() / 12 * 10 + top);
                animator.setDuration(200L);
                animator.start();
            } else {
                // With fewer than two selections, the button moves up by its own height, out of
                // view.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.compareButton, View.TRANSLATION_Y, -activity.compareButton.getHeight());
                animator.setDuration(200L);
                animator.start();
            }
        } else {
            Intent intent = new Intent(activity, ActivityTraining.class);
            // Outside compare mode the row id is passed as the training number.
            intent.putExtra("training_number", l);
            activity.startActivity(intent);
        }
    }
}
