/*
 * Supplies the four statistics pages, each a new StatisticsPageFragment for its position, and
 * gives their tab titles from the string resources p_all, p_week, p_month and p_year.
 */
package com.ixrotor.sportstracker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class StatisticsPagerAdapter extends FragmentPagerAdapter {
    final ActivityStatistics activity;

    public StatisticsPagerAdapter(ActivityStatistics activitystatistics, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = activitystatistics;
    }

    @Override
    public int getCount() {
        // Four pages match the four indexes PageChangeListener handles.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it does not already hold a fragment for the
        // position, so a page is not rebuilt on every swipe.
        return StatisticsPageFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 keep this empty title.
        CharSequence charSequence = "";
        switch (position) {
            case 0:
                charSequence = activity.getResources().getText(R.string.p_all);
                break;
            case 1:
                charSequence = activity.getResources().getText(R.string.p_week);
                break;
            case 2:
                charSequence = activity.getResources().getText(R.string.p_month);
                break;
            case 3:
                charSequence = activity.getResources().getText(R.string.p_year);
                break;
        }
        return charSequence;
    }
}
