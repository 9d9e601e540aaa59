/*
 * Drawer toggle for the main screen that rebuilds the options menu whenever the drawer finishes
 * opening or closing.
 */
package com.ixrotor.sportstracker;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final ActivityMain activity;

    MainDrawerToggle(ActivityMain activitymain, Activity host, DrawerLayout drawerLayout, int drawerImageRes, int openDescriptionRes, int closeDescriptionRes) {
        super(host, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
        activity = activitymain;
    }

    @Override
    public void onDrawerClosed(View view) {
        // Invalidating makes the activity build its menu again, so its items can depend on the
        // drawer's state.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View view, float f) {
        // Passes 0 instead of the real offset, so the drawer indicator stays in its closed
        // position while the drawer moves.
        super.onDrawerSlide(view, 0.0F);
    }
}
