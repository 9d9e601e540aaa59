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
        // A negative id marks a row that is not a training, such as a header or footer, so it is
        // ignored.
        if (l < 0L) {
            return;
        }
        // In compare mode, selectedIndex counts the selections made: 0 means none, 1 means the
        // first is set, and 2 means both are set.
        if (activity.compareMode) {
            int top = view.getTop();
            switch (activity.selectedIndex) {
                default:
                    break;

                case 0:
                    activity.rangeStart = l;
                    activity.selectedIndex = 1;
                    activity.listView.setItemChecked(i, true);
                    view.setBackgroundResource(R.drawable.list_item_activated_bg);
                    activity.firstSelection = i;
                    activity.spacerView = view;
                    break;

                case 1:
                    // Tapping the only selection again clears it.
                    if (l == activity.rangeStart) {
                        activity.rangeStart = -1L;
                        activity.selectedIndex = 0;
                        activity.listView.setItemChecked(i, false);
                    } else {
                        activity.rangeEnd = l;
                        activity.selectedIndex = 2;
                        activity.listView.setItemChecked(i, true);
                        view.setBackgroundResource(R.drawable.list_item_activated_yellow);
                        activity.secondSelection = i;
                        activity.footerView = view;
                    }
                    break;

                case 2:
                    // If the first selection is removed while two are set, the second becomes the
                    // first, and its row switches to the first-selection background.
                    if (l == activity.rangeStart) {
                        activity.rangeStart = activity.rangeEnd;
                        activity.rangeEnd = -1L;
                        activity.selectedIndex = 1;
                        activity.listView.setItemChecked(i, false);
                        activity.footerView.setBackgroundResource(R.drawable.list_item_activated_bg);
                    } else if (l == activity.rangeEnd) {
                        activity.rangeEnd = -1L;
                        activity.selectedIndex = 1;
                        activity.listView.setItemChecked(i, false);
                    } else {
                        // A third distinct tap replaces the second selection, and the first is
                        // kept.
                        activity.rangeEnd = l;
                        activity.selectedIndex = 2;
                        activity.listView.setItemChecked(activity.secondSelection, false);
                        activity.listView.setItemChecked(i, true);
                        view.setBackgroundResource(R.drawable.list_item_activated_yellow);
                        activity.secondSelection = i;
                        activity.footerView = view;
                    }
                    break;
            }
            // When both selections are set, the compare button slides down near the tapped row.
            // Otherwise it is hidden above, at minus its height.
            if (activity.selectedIndex == 2) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.compareButton, View.TRANSLATION_Y, new float[]{
                        activity.compareButton.getHeight() / 12 * 10 + top
                });
                animator.setDuration(200L);
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.compareButton, View.TRANSLATION_Y, new float[]{
                        -activity.compareButton.getHeight()
                });
                animator.setDuration(200L);
                animator.start();
            }
        } else {
            // Outside compare mode, a tap opens the training with that row id.
            Intent intent = new Intent(activity, ActivityTraining.class);
            intent.putExtra("training_number", l);
            activity.startActivity(intent);
        }
    }
}
