/*
 * Loads two trainings, picked by their index in the statistics list and passed as intent extras,
 * into two parallel sets of static fields, then builds a two-page pager with a map of both routes
 * and a page of the stats side by side. Both loads run in onCreate before the pager and its pages
 * are created. The two tab texts follow the page through a page listener and switch it through one
 * shared click listener.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Two trainings side by side: both routes on one map, and their stats in two columns.
 */
public class ActivityCompare extends ActionBarActivity {

	TextView tabText1, tabText2;
	CompareMapFragment mapFragment;			// page 0: both routes on one map
	CompareMapFragment2 graphFragment;		// page 1: the stats side by side

	// Trainings 1 and 2
	static long startTime1, startTime2;
	static long duration1, duration2;		// ms
	static float distance1, distance2;		// km
	static float avgSpeed1, avgSpeed2, maxSpeed1, maxSpeed2;	// km/h
	static float avgPace1, avgPace2;		// min/km
	static float calories1, calories2;
	static PolylineOptions route1, route2;
	static LatLng startPoint1, finishPoint1, startPoint2, finishPoint2;
	// Each route's bounds as two corners
	static double bounds1Lat1, bounds1Lng1, bounds1Lat2, bounds1Lng2;
	static double bounds2Lat1, bounds2Lng1, bounds2Lat2, bounds2Lng2;

	// Loads the training at a statistics list index into the fields of training 1 or 2
	void loadTraining(TrackRepository database, long index, int training) {

		// The extra is a list index, not a track number; getTrackNumberAt maps it, after the cast
		// of the long extra to int.
		int number = database.getTrackNumberAt((int) index);
		// info is the repository's own currentTrack object, filled by loadTrackInfo; its values
		// are copied into the static fields below before the second load fills it again.
		TrackInfo info = database.currentTrack;
		database.loadTrackInfo(info, number);
		database.loadPoints(number);

		PolylineOptions route = new PolylineOptions();
		LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
		// One pass over the points builds both the drawn route and its bounding box.
		for (TrackPoint point : database.points) {
			LatLng position = new LatLng(point.latitude, point.longitude);
			route.add(position);
			boundsBuilder.include(position);
		}
		// Building the bounds and reading the first and last point both need at least one loaded
		// point.
		LatLngBounds bounds = boundsBuilder.build();
		List<LatLng> points = route.getPoints();
		// Metres to km. Example: 1105.74 m over 300000 ms gives 1.10574 km and 300000 / 3600000 =
		// 0.0833 h, so 13.27 km/h, and 5 min / 1.10574 km = 4.52 min/km.
		float km = info.distance / 1000;

		// Any value other than 1 fills the second set.
		if (training == 1) {
			startTime1 = info.startTime;
			duration1 = info.duration;
			distance1 = km;
			avgSpeed1 = km / (info.duration / 3600000f);
			maxSpeed1 = info.maxSpeed;
			avgPace1 = (info.duration / 60000f) / km;
			calories1 = ActivityStatistics.caloriesBurnt(km);
			route1 = route;
			startPoint1 = points.get(0);
			finishPoint1 = points.get(points.size() - 1);
			bounds1Lat1 = bounds.southwest.latitude;
			bounds1Lng1 = bounds.southwest.longitude;
			bounds1Lat2 = bounds.northeast.latitude;
			bounds1Lng2 = bounds.northeast.longitude;
		} else {
			startTime2 = info.startTime;
			duration2 = info.duration;
			distance2 = km;
			avgSpeed2 = km / (info.duration / 3600000f);
			maxSpeed2 = info.maxSpeed;
			avgPace2 = (info.duration / 60000f) / km;
			calories2 = ActivityStatistics.caloriesBurnt(km);
			route2 = route;
			startPoint2 = points.get(0);
			finishPoint2 = points.get(points.size() - 1);
			bounds2Lat1 = bounds.southwest.latitude;
			bounds2Lng1 = bounds.southwest.longitude;
			bounds2Lat2 = bounds.northeast.latitude;
			bounds2Lng2 = bounds.northeast.longitude;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare);

		TrackRepository database = new TrackRepository(this);
		// A missing extra reads as 0, the newest training.
		loadTraining(database, getIntent().getLongExtra("training_number1", 0), 1);
		loadTraining(database, getIntent().getLongExtra("training_number2", 0), 2);

		tabText1 = (TextView) findViewById(R.id.tvMap);
		tabText2 = (TextView) findViewById(R.id.tvGraph);
		mapFragment = new CompareMapFragment();
		graphFragment = new CompareMapFragment2();

		ViewPager pager = (ViewPager) findViewById(R.id.vpCompare);
		pager.setAdapter(new ComparePagerAdapter(this, getSupportFragmentManager()));
		TabPageListener pageListener = new TabPageListener(this);
		pager.setOnPageChangeListener(pageListener);
		// Called by hand so the tab texts show page 0 as selected at the start, since the listener
		// fires on a change of page.
		pageListener.onPageSelected(0);

		TabClickListener tabListener = new TabClickListener(this, pager);
		tabText1.setOnClickListener(tabListener);
		tabText2.setOnClickListener(tabListener);
	}
}
