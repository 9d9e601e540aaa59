/*
 * Lists the current training as per-kilometre or per-mile splits. onCreateView inflates the list
 * and its header and labels the distance column from ActivityMain.metric. computeSplits then sums
 * ActivityTraining's segment distances, times and altitudes into consecutive splits.
 * populateSplits turns each split into a row of distance, time and speed for an
 * AlternatingRowAdapter. Because populateSplits reads splitCount and splitTimes, computeSplits
 * must run first.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SplitHelper extends Fragment {
	

	ListView splitList;
	View headerView;
	TextView distanceHead, timeHead, speedHead;
	
	/**
	 * Number of filled entries in the split arrays. It is at least one after computeSplits, even
	 * when there are no segments to sum.
	 */
	int splitCount = 0;
	int splitIndex = 0;
	float[] splitDistances;
	long[] splitTimes;
	float[] splitAltitudes;
	private ArrayList rows;
	
	// sums the route segments into splits of one km (or one mile)
	private void computeSplits() {
				
		// one slot per segment at most, so long routes do not overflow
		int size = Math.max(20, ActivityTraining.segmentDistances.length);
		splitDistances = new float[size];
		splitTimes = new long[size];
		splitAltitudes = new float[size];
		// A view created again counts from the first split
		splitIndex = 0;

		// Index 0 is skipped. A split stays open until it reaches 1000 × distanceFactor, which is
		// 1000 when the factor is 1; the next segment then starts the next split.
		for(int i=1; i < ActivityTraining.segmentDistances.length; i++) {
			if(splitDistances[splitIndex] >= 1000*ActivityMain.distanceFactor) splitIndex++;
			splitDistances[splitIndex] += ActivityTraining.segmentDistances[i]; 
			splitTimes[splitIndex] += ActivityTraining.segmentTimes[i];
			splitAltitudes[splitIndex] += ActivityTraining.altitudes[i];
		};
		
		splitCount = splitIndex+1;
	}
	
	public void populateSplits() {
		
		rows = new ArrayList();

		for(int i = 0; i < splitCount; i++) {
			HashMap map = new HashMap();
			// Every split except the last is a full unit, so its distance label is its ordinal and
			// its speed is 1 divided by its time in hours. For example, 300000 ms is 0.0833 h,
			// which gives 12.00.
			if(i < splitCount-1) {
				map.put("distance", String.format("%.2f", (float)(i+1)));
				map.put("speed", String.format("%.2f", 1/(splitTimes[i]/3600000f)));
			}
			else {
				map.put("distance", String.format("%.2f", ActivityTraining.totalDistanceKm / ActivityMain.distanceFactor));
				// The last split covers what remains: total distance minus the splitCount−1 full
				// units, divided by its hours. With a total of 3.4 and four splits, that is 0.4
				// over the split's time. Float division means a zero time prints Infinity rather
				// than throwing.
				map.put("speed", String.format("%.2f", (ActivityTraining.totalDistanceKm / ActivityMain.distanceFactor - splitCount+1)/(splitTimes[i]/3600000f)));
			}
			map.put("time", String.format("%02d:%02d:%02d", 
					TimeUnit.MILLISECONDS.toHours(splitTimes[i]),
					TimeUnit.MILLISECONDS.toMinutes(splitTimes[i]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(splitTimes[i])),
					TimeUnit.MILLISECONDS.toSeconds(splitTimes[i]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(splitTimes[i]))));
			rows.add(map);
		}
		
		// Each key in the String array maps a HashMap entry to the TextView at the same position
		// in the int array.
		AlternatingRowAdapter adapter = new AlternatingRowAdapter(getActivity(), rows,
				R.layout.list_item_split, 
				new String[] {"distance", "time", "speed"},
				new int[] {R.id.tvDistance, R.id.tvTime, R.id.tvSpeed}
			);
		
		splitList.setAdapter(adapter);
		splitList.addHeaderView(headerView);
	}
	
	 

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_split, container, false);
		splitList = (ListView) rootView.findViewById(R.id.lvSplit);
		// The header is inflated without a parent so it can be handed to the ListView as a header
		// row.
		headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header_split, null);
		distanceHead = (TextView) headerView.findViewById(R.id.tvDistanceHead);
		timeHead = (TextView) headerView.findViewById(R.id.tvTimeHead);
		speedHead = (TextView) headerView.findViewById(R.id.tvSpeedHead);
		
	    if(ActivityMain.metric) distanceHead.setText(R.string.s_km);
	    else distanceHead.setText(R.string.s_mi);

		computeSplits();
	    populateSplits();
	    
		return rootView;
	}
}
