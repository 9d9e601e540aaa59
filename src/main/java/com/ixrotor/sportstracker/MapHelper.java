/*
 * Shows the current training on a Google map together with its summary stats. onCreateView binds
 * the stat views, sets unit captions, looks up the map fragment hosted by the activity and then
 * calls updateRouteView. That method prints the stats, draws the route from
 * ActivityTraining.routeOptions, places start and finish markers and animates the camera over the
 * route's bounding box. A TrainingMapTypeClickListener on the map type button then cycles mapType
 * on this fragment. The markers and route options are static, so every instance of this fragment
 * shares them.
 */
package com.ixrotor.sportstracker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.concurrent.TimeUnit;

public class MapHelper extends Fragment {

	/**
	 * Kept static so a later instance can remove the markers placed by an earlier one before
	 * adding new ones.
	 */
	static Marker startMarker = null;
	static Marker finishMarker = null;
	/**
	 * Holds the same object as ActivityTraining.routeOptions, so the color and width changes made
	 * in updateRouteView also change that shared object.
	 */
	static PolylineOptions routeOptions;
	MapFragment mapFragment;
	GoogleMap googleMap;
	
	TextView time, distance, avgSpeed, maxSpeed, avgPace, calories, distanceCaption, avgSpeedCaption, maxSpeedCaption, avgPaceCaption;
	Button mapTypeButton;
	/**
	 * Current map type, starting at normal. The click listener increments it and writes it to the
	 * map.
	 */
	int mapType = GoogleMap.MAP_TYPE_NORMAL;
	
	/**
	 * Requires googleMap and routeOptions to be set, which onCreateView does right before calling
	 * this.
	 */
	private void updateRouteView() {
		
		time.setText(String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(ActivityTraining.totalTime),
				TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.totalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityTraining.totalTime)),
				TimeUnit.MILLISECONDS.toSeconds(ActivityTraining.totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityTraining.totalTime))));
		distance.setText(String.format("%.2f", (ActivityTraining.totalDistanceKm) / ActivityMain.distanceFactor));
		avgSpeed.setText(String.format("%.2f", (ActivityTraining.averageSpeed) / ActivityMain.distanceFactor));
		maxSpeed.setText(String.format("%.2f", (ActivityTraining.maxSpeed) / ActivityMain.distanceFactor));
		avgPace.setText(String.format("%.2f", (ActivityTraining.averagePace) * ActivityMain.distanceFactor));
		calories.setText(String.format("%.2f", ActivityTraining.calories));

		// draw the route: a wide white outline under a narrower blue line
		routeOptions.color(Color.WHITE).width(10).geodesic(true);
		// The PolylineOptions object is reused, and each addPolyline reads its current color and
		// width. The white line must therefore be added before the options are switched to blue,
		// and the blue line, added later, draws on top of it.
		googleMap.addPolyline(routeOptions);
		routeOptions.color(0xff2196f3).width(6).geodesic(true);
		googleMap.addPolyline(routeOptions);
		
		// update markers
		if(startMarker != null) startMarker.remove();
		if(finishMarker != null) finishMarker.remove();
		
		// The previous markers are removed just above, so repeated calls leave one start marker
		// and one finish marker on the map. An anchor of 0.5, 0.5 centers each icon on its point.
		startMarker = googleMap.addMarker(new MarkerOptions()
			.position(ActivityTraining.startPoint)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_start))
	        .anchor(0.5f, 0.5f)
			.title("Start")
			);         
		
		finishMarker = googleMap.addMarker(new MarkerOptions()
			.position(ActivityTraining.endPoint)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish))
	        .anchor(0.5f, 0.5f)
			.title("Finish")
			);
		
		// center map to include entire route
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Padding is one eighth of the screen width, for example 135 px on a 1080 px wide screen.
		int padding = metrics.widthPixels / 8;
		
		// Two opposite corners, (min latitude, max longitude) and (max latitude, min longitude),
		// are enough for the builder to span the whole route.
		LatLngBounds bounds = LatLngBounds.builder()
			.include(new LatLng(ActivityTraining.minLatitude,ActivityTraining.maxLongitude))
			.include(new LatLng(ActivityTraining.maxLatitude,ActivityTraining.minLongitude))
			.build();
		
		// The target area is a square as wide as the screen. The camera moves over 200 ms with no
		// completion callback.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, metrics.widthPixels, metrics.widthPixels, padding), 200, null);

	}
	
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

		View rootView = inflater.inflate(R.layout.fragment_training_map, container, false);
		
		time = (TextView) rootView.findViewById(R.id.tvTime);
		distance = (TextView) rootView.findViewById(R.id.tvDistance);
		avgSpeed = (TextView) rootView.findViewById(R.id.tvAvgSpeed);
		maxSpeed = (TextView) rootView.findViewById(R.id.tvMaxSpeed);
		avgPace = (TextView) rootView.findViewById(R.id.tvAvgPace);
		calories = (TextView) rootView.findViewById(R.id.tvCalories);
		mapTypeButton = (Button) rootView.findViewById(R.id.btnMapType);
		distanceCaption = (TextView) rootView.findViewById(R.id.tvDistanceCaption);
		avgSpeedCaption = (TextView) rootView.findViewById(R.id.tvAvgSpeedCaption);
		maxSpeedCaption = (TextView) rootView.findViewById(R.id.tvMaxSpeedCaption);
		avgPaceCaption = (TextView) rootView.findViewById(R.id.tvAvgPaceCaption);
				
		setUnits(ActivityMain.metric);
		
	    // The map lives in the activity's platform FragmentManager rather than in this support
	    // fragment's view, so it is found through getActivity().
	    mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map);
	    googleMap = mapFragment.getMap();
	    routeOptions = ActivityTraining.routeOptions;
	    updateRouteView();
	    
	    // The listener keeps a reference to this fragment so it can change mapType and reach
	    // mapFragment.
	    TrainingMapTypeClickListener mapTypeListener = new TrainingMapTypeClickListener(this);
	    mapTypeButton.setOnClickListener(mapTypeListener);
	    
		return rootView;
	}
}
