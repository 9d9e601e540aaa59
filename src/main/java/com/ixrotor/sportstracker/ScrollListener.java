/*
 * Hides and shows the statistics header while the list scrolls. It compares the first visible row
 * with the previous one to find the direction. When the direction reverses, it animates the header
 * between its resting position and a position raised by the header's height minus the shadow's
 * height. State is kept on the activity between calls: lastFirstVisible, scrollDirection,
 * directionChanged and the animator.
 */
package com.ixrotor.sportstracker;

import android.animation.ObjectAnimator;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final ActivityStatistics activity;

    ScrollListener(ActivityStatistics activitystatistics) {
        activity = activitystatistics;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Only the statistics list updates the direction. Events from other lists reuse the stored
        // direction and, with directionChanged already false, start no animation.
        if (abslistview.getId() == activity.listView.getId()) {
            // The first visible position is compared with the previous one to find the scroll
            // direction: -1 when scrolling down and 1 when scrolling up.
            i = activity.listView.getFirstVisiblePosition();
            // Equal positions, such as a scroll within one row, leave the direction and the flag
            // unchanged.
            if (i > activity.lastFirstVisible) {
                // Raised only when the direction changes, so the header animates once
                // per reversal rather than on every scroll event.
                if (activity.scrollDirection != -1) {
                    activity.directionChanged = true;
                } else {
                    activity.directionChanged = false;
                }
                activity.scrollDirection = -1;
            }
            if (i < activity.lastFirstVisible) {
                if (activity.scrollDirection != 1) {
                    activity.directionChanged = true;
                } else {
                    activity.directionChanged = false;
                }
                activity.scrollDirection = 1;
            }
            activity.lastFirstVisible = i;
        }
        // Scrolling up slides the header down into view from hidden to 0, and scrolling down does
        // the reverse. Example: a header 120 px high with an 8 px shadow hides at -112, which
        // leaves the shadow visible. With direction 0, neither target is set.
        if (activity.scrollDirection > 0) {
            activity.headerToY = 0;
            activity.headerFromY = -activity.headerLayout.getHeight() + activity.bottomShadow.getHeight();
        } else if (activity.scrollDirection < 0) {
            activity.headerToY = -activity.headerLayout.getHeight() + activity.bottomShadow.getHeight();
            activity.headerFromY = 0;
        }
        if (activity.directionChanged) {
            // A new animator replaces the earlier one. Because the start value is given
            // explicitly, a reversal in the middle of an animation first jumps the header to
            // headerFromY.
            activity.translateAnimator = ObjectAnimator.ofFloat(activity.headerLayout, "TranslationY", activity.headerFromY, activity.headerToY);
            activity.translateAnimator.setDuration(200L);
            activity.translateAnimator.start();
        }
        activity.directionChanged = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
