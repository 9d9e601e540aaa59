/*
 * Runs the comparison end to end under Robolectric, with Host standing in for Android. The first
 * test records two trainings through the main screen's buttons and simulated GPS fixes, opens
 * statistics from the drawer and picks both in compare mode. It then checks the compare button's
 * slide, the extras it sends, and the compare screen's lines, markers, camera, texts, tabs and map
 * types. The second test writes three trainings straight to the repository and checks that each
 * stat is blue where better, red where worse and grey where equal, in km and in miles.
 */
package com.ixrotor.sportstracker;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompareTest {
	/**
	 * Text and line colours as the screens set them: BLUE the better value, RED the worse, GREY
	 * equal or not compared, WHITE the selected tab and the outline lines, DIM the other tab.
	 */
	static final int BLUE = 0xFF1976D2, RED = 0xFFE53935, GREY = 0xFF333333, WHITE = 0xFFFFFFFF, DIM = 0x8AFFFFFF;
	/**
	 * P steps north along the meridian from the origin, Q steps east along the equator.
	 */
	static final LatLng P0 = new LatLng(0, 0), P1 = new LatLng(0.01, 0), P2 = new LatLng(0.02, 0), Q1 = new LatLng(0, 0.01), Q2 = new LatLng(0, 0.02);
	Host host = new Host();
	@After public void tearDown() { host.stop(); }

	/**
	 * Runs the main-looper work due within the next 300 ms of its clock, so delayed steps have run
	 * before a check.
	 */
	static void settle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); }

	// The app stamps the start with the real clock at the tick: the shown text is that of a moment in [from, to]
	static void shows(TextView v, String pattern, long from, long to) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
		// Either end of the bracket may match: a start between 12:00:59.9 and 12:01:00.1 shows as
		// 12:00:59 or as 12:01:00.
		assertTrue(v.getText().toString(), Arrays.asList(f.format(from), f.format(to)).contains(v.getText().toString()));
	}

	// Records a training through the Start and Stop buttons; returns the real-clock bracket of its start stamp
	long[] record(ActivityMain a, android.location.Location... fixes) {
		// The first click starts the training and the tick lets the service stamp its start, which
		// is why the clock is read around that tick; the second click and tick stop it.
		a.startButton.performClick();
		long from = System.currentTimeMillis();
		host.tick();
		long to = System.currentTimeMillis();
		for (android.location.Location f : fixes) host.gps(f);
		a.startButton.performClick();
		host.tick();
		return new long[] {from, to};
	}

	static void tap(ListView list, int position) {
		// Positions count the spacer as row 0, and the id passed is the adapter's id for that
		// position.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
	}

	static void line(Polyline p, int color, float width, LatLng... points) {
		assertEquals(color, p.getColor());
		assertEquals(width, p.getWidth(), 0);
		assertEquals(Arrays.asList(points), p.getPoints());
	}

	/**
	 * Takes statistics-list indexes, as the statistics screen sends them; setup runs the whole
	 * start of the activity's life.
	 */
	static ActivityCompare compare(long index1, long index2) {
		return Robolectric.buildActivity(ActivityCompare.class, new Intent(RuntimeEnvironment.getApplication(), ActivityCompare.class)
				.putExtra("training_number1", index1).putExtra("training_number2", index2)).setup().get();
	}

	static void pair(TextView v1, String s1, int c1, TextView v2, String s2, int c2) {
		assertEquals(s1, v1.getText().toString());
		assertEquals(c1, v1.getCurrentTextColor());
		assertEquals(s2, v2.getText().toString());
		assertEquals(c2, v2.getCurrentTextColor());
	}

	@Test public void pickTwoTrainingsInStatisticsAndCompareThem() {
		ActivityMain a = host.startMain();
		// Fix times begin a second after now, so every fix comes after the start stamp.
		long t = System.currentTimeMillis() + 1000;
		// A: north along the meridian at the equator, 0.02° = 2 x 1105.74 m = 2.21 km
		long[] startA = record(a, Host.fix(0, 0, 0, 5, 5, t), Host.fix(0.01, 0, 0, 5, 5, t + 60000), Host.fix(0.02, 0, 0, 5, 5, t + 120000));
		// B: east along the equator, 0.01° = 6378137 m x 0.01 x pi / 180 = 1.11 km
		long[] startB = record(a, Host.fix(0, 0.01, 0, 6, 5, t + 200000), Host.fix(0, 0.02, 0, 6, 5, t + 260000));

		ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
		Intent statistics = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityStatistics.class.getName(), statistics.getComponent().getClassName());
		ActivityStatistics s = Robolectric.buildActivity(ActivityStatistics.class, statistics).setup().get();
		shadowOf(s).clickMenuItem(R.id.action_compare);
		assertTrue(s.compareMode);

		// Rows: 0 the spacer, 1 = B (id 0, newest), 2 = A (id 1); the button hides at -height and
		// comes down to 10/12 of its height under the top of the row tapped second
		ListView list = s.listView;
		// Taken before any tap. Height is an int, so /12*10 rounds down first: a 48 px button
		// comes down to 40 px under the row's top.
		float h = s.compareButton.getHeight(), down = s.compareButton.getHeight() / 12 * 10 + list.getChildAt(1).getTop();
		assertTrue(h > 0);
		// One pick leaves the button hidden, the second shows it, tapping the second pick again
		// unpicks it and hides the button, and a fourth tap picks it again.
		tap(list, 2);
		assertEquals(-h, s.compareButton.getTranslationY(), 0);
		tap(list, 1);
		assertEquals(down, s.compareButton.getTranslationY(), 0);
		tap(list, 1);
		assertEquals(-h, s.compareButton.getTranslationY(), 0);
		tap(list, 1);
		assertEquals(down, s.compareButton.getTranslationY(), 0);

		s.compareButton.performClick();
		settle();
		assertEquals(-h, s.compareButton.getTranslationY(), 0);
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(ActivityCompare.class.getName(), intent.getComponent().getClassName());
		// Pick order decides the columns: A, tapped first at list index 1, is training 1 and B is
		// training 2.
		assertEquals(1L, intent.getLongExtra("training_number1", -9));
		assertEquals(0L, intent.getLongExtra("training_number2", -9));

		ActivityCompare c = Robolectric.buildActivity(ActivityCompare.class, intent).setup().get();
		GoogleMap map = ((MapFragment) c.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// White 10 px lines under the 6 px blue (A) and orange (B) ones
		assertEquals(4, map.polylines.size());
		// Both white lines come first, so the coloured lines are drawn over them.
		line(map.polylines.get(0), WHITE, 10, P0, P1, P2);
		line(map.polylines.get(1), WHITE, 10, Q1, Q2);
		line(map.polylines.get(2), 0xAA2196F3, 6, P0, P1, P2);
		line(map.polylines.get(3), 0xAAF39621, 6, Q1, Q2);
		List<Marker> m = map.markers;
		assertEquals(4, m.size());
		// Start and finish of A, then of B.
		LatLng[] at = {P0, P2, Q1, Q2};
		for (int i = 0; i < 4; i++) {
			assertEquals(at[i], m.get(i).getPosition());
			assertEquals(i % 2 == 0 ? "Start" : "Finish", m.get(i).getTitle());
		}
		// Both routes: from (0, 0) to (0.02, 0.02)
		assertEquals(P0, map.camera.bounds.southwest);
		assertEquals(new LatLng(0.02, 0.02), map.camera.bounds.northeast);
		CompareMapFragment page = c.mapFragment;
		// The date and time of each start must come from within its recorded bracket.
		shows(page.dateTextView1, "EEE, dd.MM.yyyy", startA[0], startA[1]);
		shows(page.timeTextView1, "HH:mm:ss", startA[0], startA[1]);
		shows(page.dateTextView2, "EEE, dd.MM.yyyy", startB[0], startB[1]);
		shows(page.timeTextView2, "HH:mm:ss", startB[0], startB[1]);
		assertEquals("2.21", page.distanceTextView1.getText().toString());
		assertEquals("1.11", page.distanceTextView2.getText().toString());
		// A went further, so its distance is blue and B's is red.
		pair(c.graphFragment.distance1, "2.21", BLUE, c.graphFragment.distance2, "1.11", RED);

		// Tabs follow taps and swipes
		ViewPager pager = (ViewPager) c.findViewById(R.id.vpCompare);
		assertEquals(WHITE, c.tabText1.getCurrentTextColor());
		assertEquals(DIM, c.tabText2.getCurrentTextColor());
		c.tabText2.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(DIM, c.tabText1.getCurrentTextColor());
		assertEquals(WHITE, c.tabText2.getCurrentTextColor());
		c.tabText1.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(WHITE, c.tabText1.getCurrentTextColor());
		// Changing the page without animation still recolours the tabs, as a tap does.
		pager.setCurrentItem(1, false);
		assertEquals(WHITE, c.tabText2.getCurrentTextColor());
		assertEquals(DIM, c.tabText1.getCurrentTextColor());
		pager.setCurrentItem(0, false);
		assertEquals(WHITE, c.tabText1.getCurrentTextColor());
		assertEquals(DIM, c.tabText2.getCurrentTextColor());

		// Map type: normal, satellite, terrain, hybrid, normal
		for (int type : new int[] {2, 3, 4, 1}) {
			// Each press moves to the next type: 1 normal, 2 satellite, 3 terrain, 4 hybrid, then
			// back to 1.
			page.mapTypeButton.performClick();
			assertEquals(type, map.mapType);
		}
	}

	@Test public void betterValueBlueWorseRedEqualUnchangedInKmAndMiles() {
		// A fixed clock; addTraining writes to the repository without the service.
		long t = 1700000000000L;
		// A: 1105.74 m in 5 min at 5 m/s; B: 2211.49 m in 20 min at 4 m/s; C: A again (route, 5 min, 5 m/s)
		Host.addTraining(0, t, Host.fix(0, 0, 0, 5, 5, t), Host.fix(0.01, 0, 0, 5, 5, t + 300000));
		Host.addTraining(0, t + 3600000, Host.fix(0, 0, 0, 4, 5, t + 3600000), Host.fix(0.02, 0, 0, 4, 5, t + 4800000));
		Host.addTraining(0, t + 7200000, Host.fix(0, 0, 0, 5, 5, t + 7200000), Host.fix(0.01, 0, 0, 5, 5, t + 7500000));
		ActivityMain a = host.startMain();

		// List indexes: C 0, B 1, A 2. A vs B in km: B goes further (more kcal, 70 a km), A is faster
		// A: 13.27 km/h avg, 18.00 max, 4.52 min/km, 77.40 kcal; B: 6.63, 14.40, 9.04, 154.80
		CompareMapFragment2 g = compare(2, 1).graphFragment;
		// Time stays grey in both columns although the times differ.
		pair(g.time1, "00:05:00", GREY, g.time2, "00:20:00", GREY);
		pair(g.distance1, "1.11", RED, g.distance2, "2.21", BLUE);
		pair(g.avgSpeed1, "13.27", BLUE, g.avgSpeed2, "6.63", RED);
		pair(g.maxSpeed1, "18.00", BLUE, g.maxSpeed2, "14.40", RED);
		// Lower pace is better, so A's 4.52 is blue.
		pair(g.avgPace1, "4.52", BLUE, g.avgPace2, "9.04", RED);
		// Calories go with distance, 70 a km: 1.10574 x 70 = 77.40, and twice that for B's 2.21149
		// km.
		pair(g.calories1, "77.40", RED, g.calories2, "154.80", BLUE);
		assertEquals("Distance, km", g.distanceCaption.getText().toString());

		// Miles (1.609 km): B vs A, distances and speeds / 1.609, pace x 1.609
		a.metricSwitch.performClick();
		assertFalse(ActivityMain.metric);
		ActivityCompare c = compare(1, 2);
		g = c.graphFragment;
		// B's 2.21149 km / 1.609 = 1.37 mi; speeds are divided the same way, so 18 km/h becomes
		// 11.19 mi/h, while calories stay in kcal.
		assertEquals("1.37", c.mapFragment.distanceTextView1.getText().toString());
		assertEquals("Distance, mi", c.mapFragment.distanceCaptionView.getText().toString());
		pair(g.distance1, "1.37", BLUE, g.distance2, "0.69", RED);
		pair(g.avgSpeed1, "4.12", RED, g.avgSpeed2, "8.25", BLUE);
		pair(g.maxSpeed1, "8.95", RED, g.maxSpeed2, "11.19", BLUE);
		pair(g.avgPace1, "14.55", RED, g.avgPace2, "7.28", BLUE);
		pair(g.calories1, "154.80", BLUE, g.calories2, "77.40", RED);
		assertEquals("Distance, mi", g.distanceCaption.getText().toString());
		assertEquals("Avg speed, mi/h", g.avgSpeedCaption.getText().toString());
		assertEquals("Max speed, mi/h", g.maxSpeedCaption.getText().toString());
		assertEquals("Avg pace, min/mi", g.avgPaceCaption.getText().toString());

		// A vs C: all values equal, so all keep the default colour
		g = compare(2, 0).graphFragment;
		pair(g.distance1, "0.69", GREY, g.distance2, "0.69", GREY);
		pair(g.avgSpeed1, "8.25", GREY, g.avgSpeed2, "8.25", GREY);
		pair(g.maxSpeed1, "11.19", GREY, g.maxSpeed2, "11.19", GREY);
		pair(g.avgPace1, "7.28", GREY, g.avgPace2, "7.28", GREY);
		pair(g.calories1, "77.40", GREY, g.calories2, "77.40", GREY);
	}
}
