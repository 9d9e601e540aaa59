/*
 * Updates the statistics header when the pager settles on a page. It records selectedPage, swaps
 * the page indicator image and rewrites the top distance, speed and time labels from the static
 * max arrays. Pages 0 to 3 are handled, and any other index only sets selectedPage. Distance and
 * speed are divided by ActivityMain.distanceFactor and labelled with the current unit strings, so
 * the text follows whatever units ActivityMain holds when the page is selected. The four indexes
 * match the pages of StatisticsPagerAdapter, titled by p_all, p_week, p_month and p_year.
 */
package com.ixrotor.sportstracker;

import android.support.v4.view.ViewPager;

import java.util.concurrent.TimeUnit;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityStatistics activity;

    PageChangeListener(ActivityStatistics activitystatistics) {
        activity = activitystatistics;
    }

    /**
     * Scroll progress and scroll state are not needed; only the settled page matters.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // Stored before any branch, so the page is recorded even for an index no branch handles.
        activity.selectedPage = i;
        if (i == 0) {
            // Each page has its own indicator drawable, numbered one above its index.
            activity.pageIndicator.setImageResource(R.drawable.page_indicator_1);
            // Distance shows two decimals after division by distanceFactor: 7.5 with a factor of 1
            // shows 7.50, followed by distanceUnit.
            activity.topDistanceView.setText(activity.getResources().getString(R.string.t_distance) + " " + String.format("%.2f", ActivityStatistics.maxDistances[0] / ActivityMain.distanceFactor) + " " + ActivityMain.distanceUnit);
            // Speed is divided by the same distanceFactor as distance but labelled with speedUnit.
            activity.topSpeedView.setText(activity.getResources().getString(R.string.t_speed) + " " + String.format("%.2f", ActivityStatistics.maxSpeeds[0] / ActivityMain.distanceFactor) + " " + ActivityMain.speedUnit);
            // Durations are in milliseconds, split into hours and then the minutes and seconds
            // left over: 5,430,000 ms gives 1 h, 90 - 60 = 30 min and 5430 - 5400 = 30 s, so
            // 01:30:30. Hours are not capped at 24, so 90,000,000 ms shows 25:00:00.
            activity.topDurationView.setText(activity.getResources().getString(R.string.t_time) + " " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[0]), TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[0]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[0])), TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.maxDurations[0]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[0]))));
        }
        // Each page reads the max arrays at its own index.
        if (i == 1) {
            activity.pageIndicator.setImageResource(R.drawable.page_indicator_2);
            activity.topDistanceView.setText(activity.getResources().getString(R.string.t_distance) + " " + String.format("%.2f", ActivityStatistics.maxDistances[1] / ActivityMain.distanceFactor) + " " + ActivityMain.distanceUnit);
            activity.topSpeedView.setText(activity.getResources().getString(R.string.t_speed) + " " + String.format("%.2f", ActivityStatistics.maxSpeeds[1] / ActivityMain.distanceFactor) + " " + ActivityMain.speedUnit);
            activity.topDurationView.setText(activity.getResources().getString(R.string.t_time) + " " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[1]), TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[1]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[1])), TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.maxDurations[1]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[1]))));
        }
        // Separate ifs rather than else-if, but each index matches at most one of them.
        if (i == 2) {
            activity.pageIndicator.setImageResource(R.drawable.page_indicator_3);
            activity.topDistanceView.setText(activity.getResources().getString(R.string.t_distance) + " " + String.format("%.2f", ActivityStatistics.maxDistances[2] / ActivityMain.distanceFactor) + " " + ActivityMain.distanceUnit);
            activity.topSpeedView.setText(activity.getResources().getString(R.string.t_speed) + " " + String.format("%.2f", ActivityStatistics.maxSpeeds[2] / ActivityMain.distanceFactor) + " " + ActivityMain.speedUnit);
            activity.topDurationView.setText(activity.getResources().getString(R.string.t_time) + " " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[2]), TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[2]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[2])), TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.maxDurations[2]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[2]))));
        }
        // The last page reads index 3, so the max arrays need at least four entries.
        if (i == 3) {
            activity.pageIndicator.setImageResource(R.drawable.page_indicator_4);
            activity.topDistanceView.setText(activity.getResources().getString(R.string.t_distance) + " " + String.format("%.2f", ActivityStatistics.maxDistances[3] / ActivityMain.distanceFactor) + " " + ActivityMain.distanceUnit);
            activity.topSpeedView.setText(activity.getResources().getString(R.string.t_speed) + " " + String.format("%.2f", ActivityStatistics.maxSpeeds[3] / ActivityMain.distanceFactor) + " " + ActivityMain.speedUnit);
            activity.topDurationView.setText(activity.getResources().getString(R.string.t_time) + " " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[3]), TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[3]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.maxDurations[3])), TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.maxDurations[3]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.maxDurations[3]))));
        }
    }
}
