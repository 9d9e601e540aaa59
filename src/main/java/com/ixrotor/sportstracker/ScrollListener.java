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
        if (abslistview.getId() == activity.listView.getId()) {
            // The first visible position is compared with the previous one to find the scroll
            // direction. pendingPage is set to -1 when scrolling down and to 1 when scrolling up.
            i = activity.listView.getFirstVisiblePosition();
            if (i > activity.lastCount) {
                // loading is raised only when the direction changes, so the header animates once
                // per reversal rather than on every scroll event.
                if (activity.pendingPage != -1) {
                    activity.loading = true;
                } else {
                    activity.loading = false;
                }
                activity.pendingPage = -1;
            }
            if (i < activity.lastCount) {
                if (activity.pendingPage != 1) {
                    activity.loading = true;
                } else {
                    activity.loading = false;
                }
                activity.pendingPage = 1;
            }
            activity.lastCount = i;
        }
        // When scrolling up, the header slides from hidden, at minus the header height plus the
        // shadow height, down to 0. When scrolling down it slides the other way.
        if (activity.pendingPage > 0) {
            activity.tabIndex = 0;
            activity.sortOrder = -activity.headerLayout.getHeight() + activity.bottomShadow.getHeight();
        } else if (activity.pendingPage < 0) {
            activity.tabIndex = -activity.headerLayout.getHeight() + activity.bottomShadow.getHeight();
            activity.sortOrder = 0;
        }
        if (activity.loading) {
            activity.translateAnimator = ObjectAnimator.ofFloat(activity.headerLayout, "TranslationY", new float[]{
                    activity.sortOrder, activity.tabIndex
            });
            activity.translateAnimator.setDuration(200L);
            activity.translateAnimator.start();
        }
        // Cleared on every call so a finished animation is not started again.
        activity.loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
