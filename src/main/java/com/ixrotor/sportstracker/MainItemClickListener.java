/*
 * Forwards a click on a list row to ActivityMain.selectDrawerItem with the row's position. The
 * clicked view and the row id are not passed on.
 */
package com.ixrotor.sportstracker;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;

    MainItemClickListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectDrawerItem(position);
    }
}
