/*
 * Switches the comparison pager between the map page (0) and the graph page (1) when their tab
 * labels are clicked.
 */
package com.ixrotor.sportstracker;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ActivityCompare activity;
    private final ViewPager mPager;

    TabClickListener(ActivityCompare activitycompare, ViewPager viewpager) {
        activity = activitycompare;
        mPager = viewpager;
    }

    @Override
    public void onClick(View view) {
        // The page indexes must stay in step with ComparePagerAdapter.getItem. Other view ids are
        // ignored.
        switch (view.getId()) {
            default:
                break;

            case R.id.tvMap:
                mPager.setCurrentItem(0);
                break;

            case R.id.tvGraph:
                mPager.setCurrentItem(1);
                break;
        }
    }
}
