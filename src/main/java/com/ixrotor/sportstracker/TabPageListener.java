/*
 * Page change listener for ActivityCompare's pager that restyles its two tab labels. The selected
 * tab gets opaque white text on the tab_selected drawable, and the other gets dimmed white text on
 * the actionbar color. The scroll callbacks do nothing.
 */
package com.ixrotor.sportstracker;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener
{
    /**
     * tabText1 and tabText2 of this activity must already be set before any page is selected.
     */
    final ActivityCompare activity;
    TabPageListener(ActivityCompare a)
    {
        activity=a;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int pos)
    {
        // set tab colors for the selected page
        switch(pos)
        {
            case 0: // First tab index
                activity.tabText1.setTextColor(0xFFFFFFFF);
                activity.tabText1.setBackgroundResource(R.drawable.tab_selected);
                // An alpha of 0x8A is 138 of 255, about 54 percent opacity, which marks the
                // unselected tab.
                activity.tabText2.setTextColor(0x8AFFFFFF);
                activity.tabText2.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
                break;
            case 1: // Second tab index
                activity.tabText2.setTextColor(0xFFFFFFFF);
                activity.tabText2.setBackgroundResource(R.drawable.tab_selected);
                activity.tabText1.setTextColor(0x8AFFFFFF);
                activity.tabText1.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
                break;
            default: // Any other index: same as first tab
                activity.tabText1.setTextColor(0xFFFFFFFF);
                activity.tabText1.setBackgroundResource(R.drawable.tab_selected);
                activity.tabText2.setTextColor(0x8AFFFFFF);
                activity.tabText2.setBackgroundColor(activity.getResources().getColor(R.color.actionbar));
                break;
        }

    }

}
