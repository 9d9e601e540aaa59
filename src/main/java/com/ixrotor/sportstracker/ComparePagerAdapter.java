/*
 * Supplies the two pages of the comparison pager: page 0 is the activity's map fragment and page 1
 * its graph fragment, both instances the activity holds.
 */
package com.ixrotor.sportstracker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ComparePagerAdapter extends FragmentPagerAdapter {
    final ActivityCompare activity;

    public ComparePagerAdapter(ActivityCompare activitycompare, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = activitycompare;
    }

    @Override
    public int getCount() {
        // Must agree with the cases in getItem and with the two pages TabClickListener switches
        // between.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Every position except 1 resolves to the map fragment, through case 0 or the default
        // branch.
        switch (position) {
            default:
                fragment = activity.mapFragment;
                break;

            case 0:
                fragment = activity.mapFragment;
                break;

            case 1:
                fragment = activity.graphFragment;
                break;
        }
        return fragment;
    }
}
