/*
 * Restyles the three tab labels of ActivityTraining each time the pager selects a page. The label
 * for the chosen page gets white text and the tab_selected drawable, and the other two get
 * translucent white text on the action bar colour. Positions 0, 1 and 2 stand for map, graph and
 * split, the same order TrackPagerAdapter and TrainingTabClickListener use.
 */
package com.ixrotor.sportstracker;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final ActivityTraining activity;

	TabPageChangeListener(ActivityTraining a) {
		activity = a;
	}

	/**
	 * Scroll progress is ignored; only the final selection changes the styling.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each case resets all three labels, so no styling from the previous page is left behind.
		switch (position) {
		case 0:
			activity.mapTab.setTextColor(Color.WHITE);
			activity.mapTab.setBackgroundResource(R.drawable.tab_selected);
			activity.graphTab.setTextColor(0x8affffff);
			activity.graphTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			activity.splitTab.setTextColor(0x8affffff);
			activity.splitTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			break;
		case 1:
			activity.graphTab.setTextColor(Color.WHITE);
			activity.graphTab.setBackgroundResource(R.drawable.tab_selected);
			activity.mapTab.setTextColor(0x8affffff);
			activity.mapTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			activity.splitTab.setTextColor(0x8affffff);
			activity.splitTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			break;
		case 2:
			activity.splitTab.setTextColor(Color.WHITE);
			activity.splitTab.setBackgroundResource(R.drawable.tab_selected);
			activity.mapTab.setTextColor(0x8affffff);
			activity.mapTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			activity.graphTab.setTextColor(0x8affffff);
			activity.graphTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			break;
		// Any other position falls back to the map tab styling.
		default:
			activity.mapTab.setTextColor(Color.WHITE);
			activity.mapTab.setBackgroundResource(R.drawable.tab_selected);
			activity.graphTab.setTextColor(0x8affffff);
			activity.graphTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			activity.splitTab.setTextColor(0x8affffff);
			activity.splitTab.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
			break;
		}
	}
}
