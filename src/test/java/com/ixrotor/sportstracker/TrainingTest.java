/*
 * Robolectric tests of the training detail screen. Trainings are recorded through the main screen
 * or written with Host.addTraining, then opened by a list index passed in the "training_number"
 * extra, where index 0 is the newest. The tests check the stats text on the map and graph pages,
 * the route drawn on the map fake, the graph's private speed and altitude series, the split list,
 * the tabs and deletion. A private helper reads Graph's series by reflection, and expected
 * distances come from the formulas in the class comment.
 */
package com.ixrotor.sportstracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/*
 * Distances: on the equator 0.0036° of longitude = 6378137 m · 0.0036 · π/180 = 400.75 m (0.0072° = 801.50 m);
 * north from the equator 0.0036° of latitude = a(1-e²) · 0.0036 · π/180 = 398.07 m.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
	Host host = new Host();
	/**
	 * A fixed start time, so fix times and stored rows are the same on every run.
	 */
	static final long T0 = 1600000000000L;

	@After public void tearDown() { host.stop(); }

	static Location fix(double lat, double lng, double alt, float speed, long time) {
		// Every fix made here has 5 m accuracy, so none is dropped for poor accuracy.
		return Host.fix(lat, lng, alt, speed, 5, time);
	}

	/**
	 * The extra is a list index with newest first, not a track number. The screen resolves it to
	 * trainingNumber, which the tests check.
	 */
	static ActivityTraining open(long listIndex) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityTraining.class).putExtra("training_number", listIndex);
		return Robolectric.buildActivity(ActivityTraining.class, i).setup().get();
	}

	static GoogleMap map(ActivityTraining a) {
		return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Reads the named private float array of the speed graph by reflection and compares it to
	 * expected within 0.001. It then returns maxSpeed for a speed field and maxAltitude for any
	 * other field.
	 */
	static float graph(ActivityTraining a, String field, float[] expected) throws Exception {
		java.lang.reflect.Field f = Graph.class.getDeclaredField(field);
		f.setAccessible(true);
		assertArrayEquals(expected, (float[]) f.get(a.graphHelper.speedGraph), 0.001f);
		f = Graph.class.getDeclaredField(field.startsWith("speed") ? "maxSpeed" : "maxAltitude");
		f.setAccessible(true);
		return f.getFloat(a.graphHelper.speedGraph);
	}

	static String text(TextView v) { return v.getText().toString(); }

	// Text of one split row (row 0 is the header)
	static String cell(ActivityTraining a, int row, int id) {
		// Builds each row view fresh from the adapter. Position 0 is the header row, so splits
		// start at position 1.
		ListView l = a.splitHelper.splitList;
		return text((TextView) l.getAdapter().getView(row, null, l).findViewById(id));
	}

	static void assertStats(ActivityTraining a, String... texts) {
		MapHelper m = a.mapHelper;
		GraphHelper g = a.graphHelper;
		// The expected texts must follow this order: the six map-page values, then the seven
		// graph-page values.
		assertEquals(Arrays.asList(texts), Arrays.asList(text(m.time), text(m.distance), text(m.avgSpeed), text(m.maxSpeed),
				text(m.avgPace), text(m.calories), text(g.movingTime), text(g.idleTime), text(g.maxElevation),
				text(g.maxDownhill), text(g.maxAltitude), text(g.minAltitude), text(g.maxAcceleration)));
	}

	@Test public void recordedTrainingOpensFromStatisticsWithMapAndGraph() throws Exception {
		// One training already exists, so the one recorded below is stored as track 2 yet sits at
		// list index 0.
		Host.addTraining(0, T0, fix(10, 10, 0, 1, T0), fix(10.01, 10, 0, 1, T0 + 60000));	// an older training
		ActivityMain a = host.startMain();
		// 91 / 70 = 1.3, which is the factor in the calorie figure below.
		a.weightInput.setText("91");	// weightRatio 1.3
		a.startButton.performClick();
		host.tick();
		long t = ServiceGps.startTime;
		host.gps(fix(0, 30, 100, 2, t));
		host.gps(fix(0, 30.0036, 110, 5, t + 100000));		// 400.75 m, +10 m
		host.gps(fix(0.0036, 30.0036, 96, 0.5f, t + 260000));	// 398.07 m north, -14 m
		host.gps(fix(0.0036, 30.0072, 104, 4, t + 400000));	// 400.75 m, +8 m
		a.startButton.performClick();
		host.tick();

		ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, 1, 1);
		ActivityStatistics s = Robolectric.buildActivity(ActivityStatistics.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView list = s.listView;
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));	// newest row
		Intent intent = shadowOf(s).getNextStartedActivity();
		// List position 1 is the first row under the spacer, the newest training, and its list
		// index is 0.
		assertEquals(0L, intent.getLongExtra("training_number", -1));
		ActivityTraining tr = Robolectric.buildActivity(ActivityTraining.class, intent).setup().get();
		assertEquals(2, tr.trainingNumber);

		// 1199.57 m in 400 s: 10.80 km/h, max 5 m/s = 18.00 km/h, 6.667 min / 1.19957 km = 5.56 min/km,
		// 1.19957 km · 70 · 1.3 = 109.16 kcal; every step moved; climb 10, descent 14,
		// altitudes 96..110 m, largest speed change 5 -> 0.5 = 4.5 m/s
		assertStats(tr, "00:06:40", "1.20", "10.80", "18.00", "5.56", "109.16", "00:06:40", "00:00:00",
				"10.00", "14.00", "110.00", "96.00", "4.50");

		GoogleMap m = map(tr);
		LatLng[] route = {new LatLng(0, 30), new LatLng(0, 30.0036), new LatLng(0.0036, 30.0036), new LatLng(0.0036, 30.0072)};
		assertEquals(2, m.polylines.size());
		// A wide white line with a narrower blue line over it, both along the same four points.
		assertEquals(Color.WHITE, m.polylines.get(0).getColor());
		assertEquals(0xff2196f3, m.polylines.get(1).getColor());
		assertEquals(10f, m.polylines.get(0).getWidth(), 0);
		assertEquals(6f, m.polylines.get(1).getWidth(), 0);
		assertEquals(Arrays.asList(route), m.polylines.get(0).getPoints());
		assertEquals(Arrays.asList(route), m.polylines.get(1).getPoints());
		assertEquals(2, m.markers.size());
		assertEquals(route[0], m.markers.get(0).getPosition());
		assertEquals(R.drawable.marker_start, m.markers.get(0).getIcon().resourceId);
		assertEquals(route[3], m.markers.get(1).getPosition());
		assertEquals(R.drawable.marker_finish, m.markers.get(1).getIcon().resourceId);
		// The camera bounds are the route's lowest-left and highest-right corners.
		assertEquals(new LatLng(0, 30), m.camera.bounds.southwest);
		assertEquals(new LatLng(0.0036, 30.0072), m.camera.bounds.northeast);

		// speeds · 3.6 in km/h, altitudes in m
		assertEquals(18f, graph(tr, "speedPoints", new float[] {7.2f, 18, 1.8f, 14.4f}), 0.001f);
		assertEquals(110f, graph(tr, "altitudePoints", new float[] {100, 110, 96, 104}), 0.001f);

		// a longer series, given twice, replaces the short one: 120 samples of 5 m/s and 100 m
		for (int i = 0; i < 2; i++) {
			// Setting the data twice checks that a repeated call leaves the same result. The 120
			// samples given are stored as 60 values, each 18 km/h and 100 m.
			float[] speeds = new float[120], altitudes = new float[120];
			Arrays.fill(speeds, 5);
			Arrays.fill(altitudes, 100);
			tr.graphHelper.speedGraph.setData(speeds, altitudes);
		}
		float[] kmh = new float[60], metres = new float[60];
		Arrays.fill(kmh, 18);
		Arrays.fill(metres, 100);
		graph(tr, "speedPoints", kmh);
		graph(tr, "altitudePoints", metres);

		// the grid's labels are the values that the curves put on its lines: up to 72 km/h and 320 m
		Graph g = tr.graphHelper.speedGraph;
		g.setData(new float[] {0, 20}, new float[] {0, 320});
		// Gives the view a 600 by 400 size so onDraw lays out its grid.
		g.layout(0, 0, 600, 400);
		final java.util.List<String> labels = new java.util.ArrayList<>();
		// The Canvas subclass records every drawText in order instead of drawing. The expected
		// list is the two captions followed by the grid labels in that draw order.
		g.onDraw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
			@Override public void drawText(String text, float x, float y, Paint paint) { labels.add(text); }
		});
		assertEquals(Arrays.asList(tr.getString(R.string.g_speed_km_h), tr.getString(R.string.g_altitude_m),
				"72.9", "59.4", "45.9", "350", "32.4", "280", "18.9", "210", "5.4", "140", "70"), labels);
	}

	@Test public void imperialUnitsOnAllThreeTabs() throws Exception {
		ActivityMain a = host.startMain();
		a.metricSwitch.performClick();
		// The switch on means metric is false, so everything below is in miles and feet.
		assertFalse(ActivityMain.metric);
		// altitudes 250, 200, 150, 150, 120, 140 ft: the first is the highest
		Host.addTraining(0, T0, fix(0, 30, 76.2, 2, T0),
				fix(0, 30.0108, 60.96, 5, T0 + 300000),		// 1202.25 m
				fix(0, 30.0108, 45.72, 4, T0 + 450000),		// 0 m: 150 s idle
				fix(0, 30.018, 45.72, 4, T0 + 750000),		// 801.50 m: the first split passes the mile
				fix(0, 30.0216, 36.576, 6, T0 + 900000),
				fix(0, 30.0252, 42.672, 5, T0 + 1080000));
		ActivityTraining tr = open(0);

		// 2805.25 m = 1.74 mi in 18 min: 5.81 mi/h, max 21.6 km/h = 13.42 mi/h, 10.32 min/mi,
		// 196.37 kcal, moving 18 min - 150 s; climb 20 ft, descent 50 ft, 120..250 ft, speed change 3 m/s = 9.84 ft/s
		assertStats(tr, "00:18:00", "1.74", "5.81", "13.42", "10.32", "196.37", "00:15:30", "00:02:30",
				"20.00", "50.00", "250.00", "120.00", "9.84");
		assertEquals(tr.getString(R.string.t_distance_mi), text(tr.mapHelper.distanceCaption));
		assertEquals(tr.getString(R.string.t_max_altitude_ft), text(tr.graphHelper.maxAltitudeCaption));
		// m/s · 3.6 / 1.609 in mi/h
		assertEquals(13.4245f, graph(tr, "speedPoints", new float[] {4.4748f, 11.1871f, 8.9497f, 8.9497f, 13.4245f, 11.1871f}), 0.001f);
		assertEquals(250f, graph(tr, "altitudePoints", new float[] {250, 200, 150, 150, 120, 140}), 0.001f);

		// one full mile and the rest, 1.74 mi in all
		assertEquals("mi", text(tr.splitHelper.distanceHead));
		// The header plus one row for the full mile and one for the remaining distance.
		assertEquals(3, tr.splitHelper.splitList.getAdapter().getCount());
		assertEquals("1.00", cell(tr, 1, R.id.tvDistance));
		assertEquals("1.74", cell(tr, 2, R.id.tvDistance));
	}

	@Test public void splitsCloseAtEachKilometreAndTheNextSegmentStartsTheNext() {
		host.startMain();
		long[] times = {0, 100000, 210000, 330000, 460000, 600000, 750000, 930000};
		Location[] fixes = new Location[8];
		// Seven points 0.0036 degree apart, then the eighth half a step further east at 30.0234,
		// which adds 200.38 m.
		for (int i = 0; i < 8; i++) fixes[i] = fix(0, i < 7 ? 30 + 0.0036 * i : 30.0234, 100, 3, T0 + times[i]);
		Host.addTraining(0, T0, fixes);	// 6 segments of 400.75 m (100..150 s), then 200.38 m in 180 s: 2604.88 m
		ActivityTraining tr = open(0);

		// A split takes segments until it holds >= 1000 m; the next segment starts the next split.
		// Segments 1-3 (1202.25 m, 330 s): 1 / (330 s) = 10.91; segments 4-6 (420 s): 8.57;
		// segment 7 (180 s) is the rest: (2.6049 - 2) km / (180 s) = 12.10.
		assertEquals("km", text(tr.splitHelper.distanceHead));
		String[][] rows = {{"1.00", "00:05:30", "10.91"}, {"2.00", "00:07:00", "8.57"}, {"2.60", "00:03:00", "12.10"}};
		// the same rows when the page's view is created again
		for (int pass = 0; pass < 2; pass++) {
			// Rebuilds the split page's view. The rows must come out the same, with no splits
			// added twice.
			if (pass == 1) tr.splitHelper.onCreateView(tr.getLayoutInflater(), null, null);
			// The header plus three split rows.
			assertEquals(4, tr.splitHelper.splitList.getAdapter().getCount());
			for (int r = 0; r < 3; r++) {
				assertEquals(rows[r][0], cell(tr, r + 1, R.id.tvDistance));
				assertEquals(rows[r][1], cell(tr, r + 1, R.id.tvTime));
				assertEquals(rows[r][2], cell(tr, r + 1, R.id.tvSpeed));
			}
		}
	}

	/**
	 * The selected tab has white text on the tab_selected drawable. The other tabs have
	 * translucent white text on a plain blue colour.
	 */
	static void assertTab(ActivityTraining a, ViewPager pager, int selected) {
		assertEquals(selected, pager.getCurrentItem());
		TextView[] tabs = {a.mapTab, a.graphTab, a.splitTab};
		for (int i = 0; i < 3; i++) {
			if (i == selected) {
				assertEquals(Color.WHITE, tabs[i].getCurrentTextColor());
				assertEquals(R.drawable.tab_selected, shadowOf(tabs[i].getBackground()).getCreatedFromResId());
			} else {
				assertEquals(0x8affffff, tabs[i].getCurrentTextColor());
				assertEquals(0xff2196f3, ((ColorDrawable) tabs[i].getBackground()).getColor());
			}
		}
	}

	@Test public void tabsFollowTapsAndSwipesAndPagesAreBuiltOnce() {
		host.startMain();
		Host.addTraining(0, T0, fix(0, 30, 100, 3, T0), fix(0, 30.0036, 100, 3, T0 + 100000));
		ActivityTraining tr = open(0);
		ViewPager pager = (ViewPager) tr.findViewById(R.id.vpTraining);
		assertTab(tr, pager, 0);
		tr.graphTab.performClick();
		assertTab(tr, pager, 1);
		tr.splitTab.performClick();
		assertTab(tr, pager, 2);
		tr.mapTab.performClick();
		assertTab(tr, pager, 0);
		// Moving the pager directly stands in for a swipe, and the tabs must follow it as they
		// follow taps.
		pager.setCurrentItem(2, false);
		Host.idle();
		assertTab(tr, pager, 2);
		pager.setCurrentItem(1, false);
		Host.idle();
		assertTab(tr, pager, 1);
		// no page was built twice: one route pair on the map, one split row (+ header)
		assertEquals(2, map(tr).polylines.size());
		assertEquals(2, tr.splitHelper.splitList.getAdapter().getCount());
	}

	@Test public void deleteAsksFirstCancelKeepsOkDeletesAndCloses() {
		host.startMain();
		// addTraining returns the stored track number.
		int older = Host.addTraining(0, T0, fix(0, 30, 100, 3, T0), fix(0, 30.0036, 100, 3, T0 + 100000));
		int newer = Host.addTraining(0, T0 + 86400000, fix(1, 30, 100, 3, T0 + 86400000), fix(1, 30.0036, 100, 3, T0 + 86500000));
		// Newest first, so list index 1 is the older training.
		ActivityTraining tr = open(1);	// list index 1: the older one
		assertEquals(older, tr.trainingNumber);
		TrackRepository r = new TrackRepository(tr);

		assertTrue(shadowOf(tr).clickMenuItem(R.id.action_delete));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(d.isShowing());
		assertFalse(tr.isFinishing());
		// Cancel closes the dialog and keeps both tracks and the screen.
		assertEquals(2, r.getTrackCount());

		assertTrue(shadowOf(tr).clickMenuItem(R.id.action_delete));
		d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(tr.isFinishing());
		assertEquals(1, r.getTrackCount());
		// The remaining track is now the only one, at list index 0.
		assertEquals(newer, r.getTrackNumberAt(0));
		r.loadPoints(older);
		// The deleted track's points are gone as well, so loading them gives an empty array.
		assertEquals(0, r.points.length);
	}
}
