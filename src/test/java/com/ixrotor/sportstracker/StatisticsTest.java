package com.ixrotor.sportstracker;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives ActivityStatistics, opened from ActivityMain's drawer or menu, against trainings written
 * straight to the database.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	Host host = new Host();
	long now = System.currentTimeMillis();
	@After public void tearDown() { host.stop(); }

	// A finished training days ago on the equator, from 0° to lng° east, lasting min minutes at speed m/s
	long add(int days, double lng, int min, float speed) {
		// The long literal keeps this from overflowing int. For example, 400 * 86400000 =
		// 34,560,000,000, which is above Integer.MAX_VALUE.
		long s = now - days * 86400000L;
		// Both fixes lie on the equator, so distance is lng * 111.3195 km. The speed given is the
		// one recorded as the max.
		Host.addTraining(0, s, Host.fix(0, 0, 0, speed, 5, s), Host.fix(0, lng, 0, speed, 5, s + min * 60000L));
		return s;
	}

	// Oldest first, so list index 0 is the newest; returns the start times newest first.
	// 1° of longitude on the equator = 111.3195 km
	long[] addFour() {
		long t400 = add(400, 0.12, 1500, 5);	// 13.3583 km, 25:00:00, 18 km/h: all time only
		long t200 = add(200, 0.045, 30, 4);		// 5.0094 km, 00:30:00, 14.4 km/h: all, year
		long t20 = add(20, 0.027, 20, 3);		// 3.0056 km, 00:20:00, 10.8 km/h: all, year, month
		long t2 = add(2, 0.018, 10, 2);			// 2.0038 km, 00:10:00, 7.2 km/h: all, year, month, week
		return new long[] {t2, t20, t200, t400};
	}

	// ActivityMain's drawer item 1 starts the statistics screen
	ActivityStatistics openByDrawer(ActivityMain a) {
		a.selectDrawerItem(1);
		return open(shadowOf(a).getNextStartedActivity());
	}

	ActivityStatistics open(Intent i) {
		assertEquals(ActivityStatistics.class.getName(), i.getComponent().getClassName());
		// setup() runs create, start, resume and visible.
		return Robolectric.buildActivity(ActivityStatistics.class, i).setup().get();
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// List position p (0 is the spacer under the header): date | distance | duration
	String row(ActivityStatistics s, int p) {
		View v = s.listView.getAdapter().getView(p, null, s.listView);
		return text(v, R.id.tvDate) + "|" + text(v, R.id.tvDistance) + "|" + text(v, R.id.tvTime);
	}

	// Moves the pager to page i: the page's count, distance, duration, calories # the header's bests
	String page(ActivityStatistics s, int i) {
		ViewPager p = (ViewPager) s.findViewById(R.id.vpStatistics);
		// false jumps straight to the page, with no smooth scroll to wait for.
		p.setCurrentItem(i, false);
		Host.idle();
		PagerAdapter pa = p.getAdapter();
		// instantiateItem returns the page's existing fragment. finishUpdate commits any pending
		// transaction, so the fragment has its views.
		StatisticsPageFragment f = (StatisticsPageFragment) pa.instantiateItem(p, i);
		pa.finishUpdate(p);
		return f.totalCaptionView.getText() + "|" + f.distanceView.getText() + "|" + f.timeView.getText() + "|"
				+ f.caloriesView.getText() + "#" + header(s);
	}

	String header(ActivityStatistics s) {
		return s.topDistanceView.getText() + "|" + s.topSpeedView.getText() + "|" + s.topDurationView.getText();
	}

	static String date(long t) {
		// Locale.US keeps the day names in English whatever the default locale is.
		return new SimpleDateFormat("EEE, dd.MM.yyyy HH:mm", Locale.US).format(t);
	}

	@Test public void listShowsTrainingsNewestFirst() {
		long[] t = addFour();
		ActivityStatistics s = openByDrawer(host.startMain());
		assertEquals(5, s.listView.getCount());	// spacer + 4 rows
		assertEquals(date(t[0]) + "|2.00 km|00:10:00", row(s, 1));
		assertEquals(date(t[1]) + "|3.01 km|00:20:00", row(s, 2));
		assertEquals(date(t[2]) + "|5.01 km|00:30:00", row(s, 3));
		assertEquals(date(t[3]) + "|13.36 km|25:00:00", row(s, 4));
	}

	@Test public void periodPagesAndHeaderInKm() {
		addFour();
		ActivityMain a = host.startMain();
		a.weightInput.setText("84");	// ratio 1.2: 84 kcal a km
		shadowOf(a).clickMenuItem(R.id.action_statistic);
		ActivityStatistics s = open(shadowOf(a).getNextStartedActivity());
		// On opening the header shows page 0, all time, whose bests are the 400-day-old training's
		assertEquals("Distance: 13.36 km|Speed: 18.00 km/h|Time: 25:00:00", header(s));
		// Week: 2.0038 km, 168.3 kcal
		assertEquals("Trainings: 1|Distance: 2.00 km|Duration: 0 d 00:10:00|Calories: 168"
				+ "#Distance: 2.00 km|Speed: 7.20 km/h|Time: 00:10:00", page(s, 1));
		// Month: 5.0094 km, 420.8 kcal
		assertEquals("Trainings: 2|Distance: 5.01 km|Duration: 0 d 00:30:00|Calories: 421"
				+ "#Distance: 3.01 km|Speed: 10.80 km/h|Time: 00:20:00", page(s, 2));
		// Year: 10.0188 km, 841.6 kcal
		assertEquals("Trainings: 3|Distance: 10.02 km|Duration: 0 d 01:00:00|Calories: 842"
				+ "#Distance: 5.01 km|Speed: 14.40 km/h|Time: 00:30:00", page(s, 3));
		// All: 23.3771 km, 1963.7 kcal, 26 h
		assertEquals("Trainings: 4|Distance: 23.38 km|Duration: 1 d 02:00:00|Calories: 1964"
				+ "#Distance: 13.36 km|Speed: 18.00 km/h|Time: 25:00:00", page(s, 0));
	}

	@Test public void totalsAndBestsInMiles() {
		long[] t = addFour();
		ActivityMain a = host.startMain();
		a.weightInput.setText("84");
		a.metricSwitch.performClick();	// on: imperial, 1.609 km a mile
		ActivityStatistics s = openByDrawer(a);
		assertEquals(date(t[0]) + "|1.25 mi|00:10:00", row(s, 1));	// 2.0038 km = 1.2453 mi
		// All: 23.3771 km = 14.5290 mi, calories still from km; best 8.3023 mi, 18 km/h = 11.1871 mi/h
		assertEquals("Distance: 8.30 mi|Speed: 11.19 mi/h|Time: 25:00:00", header(s));
		assertEquals("Trainings: 4|Distance: 14.53 mi|Duration: 1 d 02:00:00|Calories: 1964"
				+ "#Distance: 8.30 mi|Speed: 11.19 mi/h|Time: 25:00:00", page(s, 0));
		// Year: 10.0188 km = 6.2267 mi; best 5.0094 km = 3.1133 mi, 14.4 km/h = 8.9497 mi/h
		assertEquals("Trainings: 3|Distance: 6.23 mi|Duration: 0 d 01:00:00|Calories: 842"
				+ "#Distance: 3.11 mi|Speed: 8.95 mi/h|Time: 00:30:00", page(s, 3));
	}

	@Test public void scrollingSlidesHeaderAwayAndBack() {
		// Twelve trainings give enough rows to scroll down to position 8.
		for (int d = 12; d > 0; d--) add(d, 0.01, 10, 2);
		ActivityStatistics s = openByDrawer(host.startMain());
		// Header 200 dp, shadow 4 dp at mdpi: hidden at -196 px, the shadow left showing
		s.listView.setSelection(8);		// down: the list's ScrollListener sees the first position grow from 0
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));	// the 200 ms slide ends
		assertEquals(-196f, s.headerLayout.getTranslationY(), 0);
		s.listView.setSelection(0);		// up, back to the top
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0f, s.headerLayout.getTranslationY(), 0);
	}

	// Taps list position p as a finger would: the row's id (its list index) goes with it
	void tap(ActivityStatistics s, int p) {
		s.listView.performItemClick(s.listView.getChildAt(p), p, s.listView.getItemIdAtPosition(p));
	}

	@Test public void tappingRowOpensThatTraining() {
		addFour();
		ActivityStatistics s = openByDrawer(host.startMain());
		shadowOf(s).clickMenuItem(R.id.action_compare);	// compare mode: a tap picks, opens nothing
		tap(s, 2);
		assertNull(shadowOf(s).getNextStartedActivity());
		shadowOf(s).clickMenuItem(R.id.action_compare);	// off again
		tap(s, 2);	// the 20-day-old training: list index 1, track number 3
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(ActivityTraining.class.getName(), i.getComponent().getClassName());
		// The intent carries the list index, not the track number. Newest first, index 1 is track
		// 3 of 4.
		assertEquals(1L, i.getLongExtra("training_number", -1));
		ActivityTraining tr = Robolectric.buildActivity(ActivityTraining.class, i).setup().get();
		assertEquals(3, tr.trainingNumber);
	}

	@Test public void backShowsInterstitialOnlyAfterMoreThanThreeTrainings() {
		// This makes the fourth training started below the one that crosses the threshold.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putInt("countertracks", 3).commit();
		ActivityMain a = host.startMain();
		int opened = ActivityMain.adOpenCount;
		ActivityStatistics s = openByDrawer(a);
		s.onBackPressed();	// 3 trainings: just leaves
		assertTrue(s.isFinishing());
		assertEquals(opened, ActivityMain.adOpenCount);
		a.startButton.performClick();	// the 4th training
		host.tick();
		// A second press stops it, so the training counter reaches 4.
		a.startButton.performClick();
		host.tick();
		s = openByDrawer(a);
		s.onBackPressed();	// the ad opens, closes and its close finishes the screen
		assertEquals(opened + 1, ActivityMain.adOpenCount);
		assertTrue(s.isFinishing());
	}

	@Test public void emptyDatabaseShowsEmptyListAndZeros() {
		ActivityStatistics s = openByDrawer(host.startMain());
		assertEquals(1, s.listView.getCount());	// the spacer only
		assertEquals("Trainings: 0|Distance: 0.00 km|Duration: 0 d 00:00:00|Calories: 0"
				+ "#Distance: 0.00 km|Speed: 0.00 km/h|Time: 00:00:00", page(s, 0));
		assertEquals("Trainings: 0|Distance: 0.00 km|Duration: 0 d 00:00:00|Calories: 0"
				+ "#Distance: 0.00 km|Speed: 0.00 km/h|Time: 00:00:00", page(s, 3));
	}
}
