/*
 * Feeds the activity's three existing fragments to the pager in map, graph, split order instead of
 * creating new ones.
 */
package com.ixrotor.sportstracker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TrackPagerAdapter extends FragmentPagerAdapter {
	final ActivityTraining activity;

	public TrackPagerAdapter(ActivityTraining a, FragmentManager fm) {
		super(fm);
		activity = a;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment f = null;
		// An index outside 0 to 2 returns null; getCount keeps requests within range.
		switch (i) {
		case 0:
			f = activity.mapHelper;

			break;
		case 1:
			f = activity.graphHelper;

			break;
		case 2:
			f = activity.splitHelper;

			break;
		}
		return f;
	}
}
