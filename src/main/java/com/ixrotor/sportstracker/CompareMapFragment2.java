/*
 * Shows two recorded activities side by side. onCreateView inflates the comparison layout, binds
 * every TextView to a field, sets the unit captions from ActivityMain.metric, and then fills both
 * columns from the static results held in ActivityCompare. Values are scaled by
 * ActivityMain.distanceFactor when they are displayed, and each pair of metrics is colored so the
 * better side stands out. Nothing is cached here, so the screen shows what ActivityCompare holds
 * at the moment the view is created. Both setUnits and populateStats need the fields bound first.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CompareMapFragment2 extends Fragment {
	
	/**
	 * Suffix 1 marks the first activity's column and suffix 2 the second. The four caption views
	 * carry unit labels only and serve both columns. All of these fields are null until
	 * onCreateView binds them.
	 */
	TextView
		date1, dateTime1,
		distance1, avgSpeed1, maxSpeed1, avgPace1, calories1, time1,
		date2, dateTime2,
		distance2, avgSpeed2, maxSpeed2, avgPace2, calories2, time2,
		distanceCaption, avgSpeedCaption, maxSpeedCaption, avgPaceCaption;
	
	/**
	 * Formats the start date, start clock time, duration and scaled stats for both activities,
	 * then colors each pair. A new SimpleDateFormat is built for each value using the device's
	 * default locale, so weekday names follow the user's language and the clock time uses a
	 * 24-hour pattern.
	 */
	private void populateStats() {

		date1.setText(new SimpleDateFormat("EEE, dd.MM.yyyy", Locale.getDefault()).format(ActivityCompare.startTime1));
		date2.setText(new SimpleDateFormat("EEE, dd.MM.yyyy", Locale.getDefault()).format(ActivityCompare.startTime2));
		dateTime1.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ActivityCompare.startTime1));
		dateTime2.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ActivityCompare.startTime2));

		// Turns a duration in milliseconds into hh:mm:ss by taking whole hours, then subtracting
		// those hours from the total minutes, then subtracting whole minutes from the total
		// seconds. For 3725000 ms that is 1 h, 62−60 = 2 min and 3725−3720 = 5 s, shown as
		// 01:02:05. Hours are not wrapped, so 100 h or more prints three digits.
		time1.setText(String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(ActivityCompare.duration1),
				TimeUnit.MILLISECONDS.toMinutes(ActivityCompare.duration1) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityCompare.duration1)),
				TimeUnit.MILLISECONDS.toSeconds(ActivityCompare.duration1) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityCompare.duration1))));
		time2.setText(String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(ActivityCompare.duration2),
				TimeUnit.MILLISECONDS.toMinutes(ActivityCompare.duration2) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityCompare.duration2)),
				TimeUnit.MILLISECONDS.toSeconds(ActivityCompare.duration2) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityCompare.duration2))));
		
		// Distance and speeds are divided by the unit factor, while pace (time per distance) is
		// multiplied by it, because pace scales inversely to distance. Calories are shown
		// unscaled.
		distance1.setText(String.format("%.2f", (ActivityCompare.distance1) / ActivityMain.distanceFactor));
		avgSpeed1.setText(String.format("%.2f", (ActivityCompare.avgSpeed1) / ActivityMain.distanceFactor));
		maxSpeed1.setText(String.format("%.2f", (ActivityCompare.maxSpeed1) / ActivityMain.distanceFactor));
		avgPace1.setText(String.format("%.2f", (ActivityCompare.avgPace1) * ActivityMain.distanceFactor));
		calories1.setText(String.format("%.2f", (ActivityCompare.calories1)));

		distance2.setText(String.format("%.2f", (ActivityCompare.distance2) / ActivityMain.distanceFactor));
		avgSpeed2.setText(String.format("%.2f", (ActivityCompare.avgSpeed2) / ActivityMain.distanceFactor));
		maxSpeed2.setText(String.format("%.2f", (ActivityCompare.maxSpeed2) / ActivityMain.distanceFactor));
		avgPace2.setText(String.format("%.2f", (ActivityCompare.avgPace2) * ActivityMain.distanceFactor));
		calories2.setText(String.format("%.2f", ActivityCompare.calories2));
		
		// the better value of each pair is shown in blue, the worse in red
		if (ActivityCompare.distance1 > ActivityCompare.distance2) {
			distance1.setTextColor(getResources().getColor(R.color.blue_button_normal));
			distance2.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		// Comparisons use the raw stored values, not the rounded text, so two values that both
		// print as 5.00 can still get different colors. When a pair is exactly equal, neither
		// branch runs and both views keep the layout's color.
		if (ActivityCompare.distance1 < ActivityCompare.distance2) {
			distance2.setTextColor(getResources().getColor(R.color.blue_button_normal));
			distance1.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.avgSpeed1 > ActivityCompare.avgSpeed2) {
			avgSpeed1.setTextColor(getResources().getColor(R.color.blue_button_normal));
			avgSpeed2.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.avgSpeed1 < ActivityCompare.avgSpeed2) {
			avgSpeed2.setTextColor(getResources().getColor(R.color.blue_button_normal));
			avgSpeed1.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.maxSpeed1 > ActivityCompare.maxSpeed2) {
			maxSpeed1.setTextColor(getResources().getColor(R.color.blue_button_normal));
			maxSpeed2.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.maxSpeed1 < ActivityCompare.maxSpeed2) {
			maxSpeed2.setTextColor(getResources().getColor(R.color.blue_button_normal));
			maxSpeed1.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		// Pace is inverted relative to the other metrics: the lower pace is the faster one, so it
		// gets blue.
		if (ActivityCompare.avgPace1 < ActivityCompare.avgPace2) {
			avgPace1.setTextColor(getResources().getColor(R.color.blue_button_normal));
			avgPace2.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.avgPace1 > ActivityCompare.avgPace2) {
			avgPace2.setTextColor(getResources().getColor(R.color.blue_button_normal));
			avgPace1.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.calories1 > ActivityCompare.calories2) {
			calories1.setTextColor(getResources().getColor(R.color.blue_button_normal));
			calories2.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		if (ActivityCompare.calories1 < ActivityCompare.calories2) {
			calories2.setTextColor(getResources().getColor(R.color.blue_button_normal));
			calories1.setTextColor(getResources().getColor(R.color.red_button_normal));
		}
		
	}
	
	/**
	 * Only swaps the caption text between km and mi labels. The numbers themselves are scaled by
	 * distanceFactor in populateStats, so the factor and the metric flag must agree for the labels
	 * to match the values.
	 */
	void setUnits(boolean metric) {
		if(metric) {
			distanceCaption.setText(getResources().getString(R.string.t_distance_km));
			avgSpeedCaption.setText(getResources().getString(R.string.t_avg_speed_km_h));
			maxSpeedCaption.setText(getResources().getString(R.string.t_max_speed_km_h));
			avgPaceCaption.setText(getResources().getString(R.string.t_avg_pace_min_km));
		}
		else {
			distanceCaption.setText(getResources().getString(R.string.t_distance_mi));
			avgSpeedCaption.setText(getResources().getString(R.string.t_avg_speed_mi_h));
			maxSpeedCaption.setText(getResources().getString(R.string.t_max_speed_mi_h));
			avgPaceCaption.setText(getResources().getString(R.string.t_avg_pace_min_mi));
		};
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_compare_map, container, false);
		
		date1 = (TextView) rootView.findViewById(R.id.tvDate1);
		dateTime1 = (TextView) rootView.findViewById(R.id.tvDateTime1);
		time1 = (TextView) rootView.findViewById(R.id.tvTime1);
		distance1 = (TextView) rootView.findViewById(R.id.tvDistance1);
		avgSpeed1 = (TextView) rootView.findViewById(R.id.tvAvgSpeed1);
		maxSpeed1 = (TextView) rootView.findViewById(R.id.tvMaxSpeed1);
		avgPace1 = (TextView) rootView.findViewById(R.id.tvAvgPace1);
		calories1 = (TextView) rootView.findViewById(R.id.tvCalories1);
		
		date2 = (TextView) rootView.findViewById(R.id.tvDate2);
		dateTime2 = (TextView) rootView.findViewById(R.id.tvDateTime2);
		time2 = (TextView) rootView.findViewById(R.id.tvTime2);
		distance2 = (TextView) rootView.findViewById(R.id.tvDistance2);
		avgSpeed2 = (TextView) rootView.findViewById(R.id.tvAvgSpeed2);
		maxSpeed2 = (TextView) rootView.findViewById(R.id.tvMaxSpeed2);
		avgPace2 = (TextView) rootView.findViewById(R.id.tvAvgPace2);
		calories2 = (TextView) rootView.findViewById(R.id.tvCalories2);
		
		distanceCaption = (TextView) rootView.findViewById(R.id.tvDistanceCaption);
		avgSpeedCaption = (TextView) rootView.findViewById(R.id.tvAvgSpeedCaption);
		maxSpeedCaption = (TextView) rootView.findViewById(R.id.tvMaxSpeedCaption);
		avgPaceCaption = (TextView) rootView.findViewById(R.id.tvAvgPaceCaption);
				
		// Captions are set before the stats are filled, and both happen only after every
		// findViewById above, since each method dereferences these fields.
		setUnits(ActivityMain.metric);
		populateStats();
		
		return rootView;
	}
}
