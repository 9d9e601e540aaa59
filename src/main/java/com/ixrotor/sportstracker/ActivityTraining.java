/*
 * Loads one training, chosen by its statistics-list index, and works out once everything its three
 * pages show: the route and its bounds, per-point arrays of step distance, step time, altitude and
 * speed, and totals such as moving and pause time, climbs, speeds, pace and calories. The results
 * go into static fields, so each load resets the values that accumulate. The pager keeps all three
 * pages alive, the tabs follow and switch the page, and the delete menu item only opens a confirm
 * dialog whose buttons are handled by their own listeners.
 */
package com.ixrotor.sportstracker;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * One training on three pages: map, graph and splits. The values the pages show are worked out
 * once here, from the training's summary and points.
 */
public class ActivityTraining extends ActionBarActivity {

	TextView mapTab, graphTab, splitTab;
	MapHelper mapHelper;
	GraphHelper graphHelper;
	SplitHelper splitHelper;
	TrackRepository database;
	int trainingNumber;						// track number in the database

	static PolylineOptions routeOptions;
	static LatLng startPoint, endPoint;
	static double minLatitude, maxLatitude, minLongitude, maxLongitude;
	static long totalTime;					// ms
	static float totalDistanceKm;
	static float averageSpeed, maxSpeed;	// km/h
	static float averagePace;				// min/km
	static float calories;
	static long movingTime, pauseTime;		// ms
	static float maxClimb, maxDescent, maxAltitude, minAltitude;	// m
	static float maxSpeedDrop;				// largest change of speed between two points, m/s
	// Per point i
	static float[] segmentDistances;		// metres from point i-1
	static long[] segmentTimes;				// ms from point i-1
	static float[] altitudes;				// m
	static float[] speeds;					// m/s

	/**
	 * Needs database and trainingNumber set first, as onCreate does, and at least one point, since
	 * point 0 seeds the ranges and the start.
	 */
	void loadTraining() {

		database.loadTrackInfo(database.currentTrack, trainingNumber);
		database.loadPoints(trainingNumber);
		TrackPoint[] points = database.points;
		int n = points.length;

		routeOptions = new PolylineOptions();
		segmentDistances = new float[n];
		segmentTimes = new long[n];
		altitudes = new float[n];
		speeds = new float[n];
		// Seeding from point 0 rather than from 0 keeps the ranges real: for latitudes 10 to 11 a
		// zero seed would leave minLatitude at 0.
		minLatitude = maxLatitude = points[0].latitude;
		minLongitude = maxLongitude = points[0].longitude;
		maxAltitude = minAltitude = (float) points[0].altitude;
		// The climb, descent and speed-change maxima start at 0, so they are never negative and
		// stay 0 for a single point.
		maxClimb = maxDescent = maxSpeedDrop = 0;
		// The statics outlive the activity; without this reset a second opened training would add
		// onto the first one's moving time.
		movingTime = 0;

		for (int i = 0; i < n; i++) {
			routeOptions.add(new LatLng(points[i].latitude, points[i].longitude));
			minLatitude = Math.min(minLatitude, points[i].latitude);
			maxLatitude = Math.max(maxLatitude, points[i].latitude);
			minLongitude = Math.min(minLongitude, points[i].longitude);
			maxLongitude = Math.max(maxLongitude, points[i].longitude);
			segmentDistances[i] = points[i].distance;
			altitudes[i] = (float) points[i].altitude;
			speeds[i] = points[i].speed;
			maxAltitude = Math.max(maxAltitude, altitudes[i]);
			minAltitude = Math.min(minAltitude, altitudes[i]);
			if (i > 0) {
				// segmentTimes[0] stays 0, since point 0 has no previous point.
				segmentTimes[i] = points[i].time - points[i - 1].time;
				// A step counts as moving when the point moved
				if (segmentDistances[i] > 0) movingTime += segmentTimes[i];
				// Largest single step, not a total: altitudes 100, 103, 101 give a climb of 3 and
				// a descent of 2.
				maxClimb = Math.max(maxClimb, altitudes[i] - altitudes[i - 1]);
				maxDescent = Math.max(maxDescent, altitudes[i - 1] - altitudes[i]);
				maxSpeedDrop = Math.max(maxSpeedDrop, Math.abs(speeds[i] - speeds[i - 1]));
			}
		}
		startPoint = new LatLng(points[0].latitude, points[0].longitude);
		endPoint = new LatLng(points[n - 1].latitude, points[n - 1].longitude);

		totalTime = database.currentTrack.duration;
		// Total time is the summary duration, so pause is whatever part of it was not in a moving
		// step: 600000 ms total with 450000 ms moving leaves 150000 ms.
		pauseTime = totalTime - movingTime;
		totalDistanceKm = database.currentTrack.distance / 1000;
		// Example: 2.21149 km over 1200000 ms is 0.333 h, so 6.63 km/h, and 20 min / 2.21149 km =
		// 9.04 min/km.
		averageSpeed = totalDistanceKm / (totalTime / 3600000f);
		maxSpeed = database.currentTrack.maxSpeed;
		averagePace = (totalTime / 60000f) / totalDistanceKm;
		calories = ActivityStatistics.caloriesBurnt(totalDistanceKm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);

		database = new TrackRepository(this);
		// A missing extra reads as 0, the newest training in the statistics list.
		trainingNumber = database.getTrackNumberAt((int) getIntent().getLongExtra("training_number", 0));
		loadTraining();

		mapTab = (TextView) findViewById(R.id.tvMap);
		graphTab = (TextView) findViewById(R.id.tvGraph);
		splitTab = (TextView) findViewById(R.id.tvSplit);
		mapHelper = new MapHelper();
		graphHelper = new GraphHelper();
		splitHelper = new SplitHelper();

		ViewPager pager = (ViewPager) findViewById(R.id.vpTraining);
		// All three pages stay alive: building a page's view twice would count its data twice
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new TrackPagerAdapter(this, getSupportFragmentManager()));
		TabPageChangeListener pageListener = new TabPageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		pageListener.onPageSelected(0);

		TrainingTabClickListener tabListener = new TrainingTabClickListener(this, pager);
		mapTab.setOnClickListener(tabListener);
		graphTab.setOnClickListener(tabListener);
		splitTab.setOnClickListener(tabListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.training, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_delete) {
			AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
			deleteDialog.setTitle(R.string.d_delete);
			deleteDialog.setMessage(R.string.d_delete_text);
			// The dialog only asks; deleting is left to ConfirmDeleteListener.
			deleteDialog.setPositiveButton(R.string.ok, new ConfirmDeleteListener(this));
			deleteDialog.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
			deleteDialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
