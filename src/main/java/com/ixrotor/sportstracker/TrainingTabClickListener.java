/*
 * Turns a click on the map, graph or split label into a pager move to position 0, 1 or 2, matching
 * the adapter's page order.
 */
package com.ixrotor.sportstracker;

import android.support.v4.view.ViewPager;
import android.view.View;

class TrainingTabClickListener implements View.OnClickListener {
	final ActivityTraining activity;
	private final ViewPager pager;

	TrainingTabClickListener(ActivityTraining a, ViewPager vp) {
		activity = a;
		pager = vp;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.tvMap:
			pager.setCurrentItem(0);
			break;
		case R.id.tvGraph:
			pager.setCurrentItem(1);
			break;
		case R.id.tvSplit:
			pager.setCurrentItem(2);
			break;

		}
	}
}
