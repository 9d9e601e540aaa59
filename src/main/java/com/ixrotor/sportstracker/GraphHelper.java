/*
 * Shows the elevation and timing details of the current training. onCreateView binds a Graph view
 * and the stat TextViews, sets unit captions from ActivityMain.metric, and then copies values out
 * of the static fields of ActivityTraining. Speeds and altitudes go to the graph, and moving and
 * pause times are printed as hh:mm:ss. The five remaining stats are divided by
 * ActivityMain.altitudeFactor and printed with two decimals.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class GraphHelper extends Fragment {
	
	/**
	 * Custom view that receives the speed and altitude series. It is bound in onCreateView, so it
	 * is null before the view exists.
	 */
	Graph speedGraph;
	TextView movingTime, idleTime, maxElevation, maxDownhill, maxAltitude, minAltitude, maxAcceleration,
			maxAccelerationCaption, maxElevationCaption, maxDownhillCaption, maxAltitudeCaption, minAltitudeCaption;
	
	private void populateStats() {
		
		// Speeds are passed first and altitudes second, as Graph.setData draws them, both taken
		// directly from ActivityTraining.
		speedGraph.setData(ActivityTraining.speeds,ActivityTraining.altitudes);

		// Uses the same hh:mm:ss split as elsewhere: whole hours, then minutes minus those hours,
		// then seconds minus whole minutes. For example, 90061000 ms gives 25:01:01, since hours
		// are not wrapped at 24.
		movingTime.setText(String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(ActivityTraining.movingTime),
				TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.movingTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityTraining.movingTime)),
				TimeUnit.MILLISECONDS.toSeconds(ActivityTraining.movingTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.movingTime))));
		// The idle time shown on screen is the value of ActivityTraining.pauseTime.
		idleTime.setText(String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(ActivityTraining.pauseTime),
				TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.pauseTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityTraining.pauseTime)),
				TimeUnit.MILLISECONDS.toSeconds(ActivityTraining.pauseTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.pauseTime))));
		// Every value from here down, including maxSpeedDrop shown in the acceleration field, is
		// divided by the altitude factor. The captions set by setUnits name the matching unit.
		maxElevation.setText(String.format("%.2f", (ActivityTraining.maxClimb) / ActivityMain.altitudeFactor));
		maxDownhill.setText(String.format("%.2f", (ActivityTraining.maxDescent) / ActivityMain.altitudeFactor));
		maxAltitude.setText(String.format("%.2f", (ActivityTraining.maxAltitude) / ActivityMain.altitudeFactor));
		minAltitude.setText(String.format("%.2f", (ActivityTraining.minAltitude) / ActivityMain.altitudeFactor));
		maxAcceleration.setText(String.format("%.2f", (ActivityTraining.maxSpeedDrop) / ActivityMain.altitudeFactor));
	}
	
	/**
	 * Changes caption text only, choosing the metre labels when metric is true and the foot labels
	 * otherwise. Values already printed by populateStats are left as they are.
	 */
	void setUnits(boolean metric) {
		if(metric) {
			maxAccelerationCaption.setText(getResources().getString(R.string.t_max_acceleration_m_s));
			maxElevationCaption.setText(getResources().getString(R.string.t_max_elevation_m));
			maxDownhillCaption.setText(getResources().getString(R.string.t_max_downhill_m));
			maxAltitudeCaption.setText(getResources().getString(R.string.t_max_altitude_m));
			minAltitudeCaption.setText(getResources().getString(R.string.t_min_altitude_m));
		}
		else {
			maxAccelerationCaption.setText(getResources().getString(R.string.t_max_acceleration_ft_s));
			maxElevationCaption.setText(getResources().getString(R.string.t_max_elevation_ft));
			maxDownhillCaption.setText(getResources().getString(R.string.t_max_downhill_ft));
			maxAltitudeCaption.setText(getResources().getString(R.string.t_max_altitude_ft));
			minAltitudeCaption.setText(getResources().getString(R.string.t_min_altitude_ft));
		};
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_training_graph, container, false);
		speedGraph = (Graph) rootView.findViewById(R.id.graphSpeed);
		movingTime = (TextView) rootView.findViewById(R.id.tvMovingTime);
		idleTime = (TextView) rootView.findViewById(R.id.tvIdleTime);
		maxElevation = (TextView) rootView.findViewById(R.id.tvMaxElevation);
		maxDownhill = (TextView) rootView.findViewById(R.id.tvMaxDownhill);
		maxAltitude = (TextView) rootView.findViewById(R.id.tvMaxAltitude);
		minAltitude = (TextView) rootView.findViewById(R.id.tvMinAltitude);
		maxAcceleration = (TextView) rootView.findViewById(R.id.tvMaxAcceleration);
		maxAccelerationCaption = (TextView) rootView.findViewById(R.id.tvMaxAccelerationCaption);
		maxElevationCaption = (TextView) rootView.findViewById(R.id.tvMaxElevationCaption);
		maxDownhillCaption = (TextView) rootView.findViewById(R.id.tvMaxDownhillCaption);
		maxAltitudeCaption = (TextView) rootView.findViewById(R.id.tvMaxAltitudeCaption);
		minAltitudeCaption = (TextView) rootView.findViewById(R.id.tvMinAltitudeCaption);

		// Called after all views are bound. populateStats also fills the graph, so
		// ActivityTraining must hold the series before this fragment's view is created.
		setUnits(ActivityMain.metric);
		populateStats();
		
		return rootView;
	}
}
