/*
 * Click listener for the compare map's type button. Each click on btnMapType advances the
 * fragment's mapType and applies it to the map.
 */
package com.ixrotor.sportstracker;

import android.view.View;

class MapTypeClickListener implements View.OnClickListener {
    final CompareMapFragment  fragment;
    MapTypeClickListener(CompareMapFragment m)
    {
        fragment = m;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnMapType:
                // Cycle through map types 1..4
                fragment.mapType ++;
                // GoogleMap types 1 to 4 are normal, satellite, terrain and hybrid, so after
                // hybrid the cycle returns to normal.
                if (fragment.mapType > 4) fragment.mapType = 1;
                fragment.mapFragment.getMap().setMapType(fragment.mapType);
                break;
            default:
                break;
        }
    }
}
