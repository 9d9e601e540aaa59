/*
 * Cycles the map type of a MapHelper each time its map type button is clicked.
 */
package com.ixrotor.sportstracker;

import android.view.View;

class TrainingMapTypeClickListener implements View.OnClickListener {
	final MapHelper fragment;
		
		TrainingMapTypeClickListener(MapHelper frag) {
		    fragment = frag;
		}
	
		@Override
		public void onClick(View v) {
		        switch (v.getId()) {
		        
		        case R.id.btnMapType:
			   			 // GoogleMap type constants 1 to 4 are normal, satellite, terrain and
			   			 // hybrid, so starting from normal the order is 2, 3, 4 and back to 1.
			   			 // Type 0, no map, is never chosen.
			   			 fragment.mapType++; if(fragment.mapType > 4) fragment.mapType = 1;
			   			 fragment.mapFragment.getMap().setMapType(fragment.mapType);
			   		break;
		}
	}
}
