/*
 * Robolectric tests drive the main screen through Host. Host starts the activity and binds the GPS
 * service, host.gps feeds location fixes, and host.tick or Host.idle runs pending work. The tests
 * then check the screen's views, the map's markers, circles and polylines, the foreground
 * notification and the tracks table. State is read straight from static fields of ActivityMain and
 * ServiceGps. Each test gets a fresh Host from the field, and tearDown stops whichever Host the
 * field holds at the end. Tests that simulate a process restart stop the old Host and assign a new
 * one.
 */
package com.ixrotor.sportstracker;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import java.time.Duration;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * A new Host for each test instance. A test that replaces it must stop the old one itself,
	 * because tearDown only stops the Host the field holds last.
	 */
	Host host = new Host();
	/**
	 * Base time for fixes, one second past the test's start. Later fixes add millisecond offsets
	 * to it, for example t + 10000 is ten seconds later.
	 */
	long t = System.currentTimeMillis() + 1000;
	@After public void tearDown() { host.stop(); }

	static Application app() { return RuntimeEnvironment.getApplication(); }
	/**
	 * Every fix made here lies at longitude 30 and altitude 100. Distances in these tests
	 * therefore come from latitude steps alone, for example 0.001 degree at 50 N gives 111.23 m.
	 */
	static Location fix(double lat, float speed, float accuracy, long time) { return Host.fix(lat, 30, 100, speed, accuracy, time); }
	static GoogleMap map() { return ActivityMain.mapFragment.getMap(); }
	static String text(TextView v) { return v.getText().toString(); }
	/**
	 * Gives the resource id the background drawable was created from, so it can be compared with
	 * R.drawable ids. Colour backgrounds set at run time are read as ColorDrawable instead.
	 */
	static int bg(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }
	static Fragment popup(ActivityMain a) {
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.FLType);
		// A fragment that is hidden and no fragment at all both give null, so null means no popup
		// is on screen.
		return f != null && f.isVisible() ? f : null;
	}
	static Notification notification() {
		// Id 1 is the id the service uses for its foreground notification, as the tests check. The
		// result is null once the notification is cancelled.
		return shadowOf((NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1);
	}
	static String note() { return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString(); }
	static void item(ActivityMain a, int i) {
		ListView list = (ListView) a.findViewById(R.id.left_drawer);
		// Builds the row view for position i and clicks it with id equal to its position. The idle
		// afterwards lets posted work, such as starting an activity, run before the test checks
		// the result.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Host.idle();
	}
	static Intent started() { return shadowOf(app()).getNextStartedActivity(); }
	/**
	 * The tick after the click lets the start or stop reach the service and the screen before the
	 * test asserts anything.
	 */
	void press(ActivityMain a) { a.startButton.performClick(); host.tick(); }
	static void pick(ActivityMain a, int button) {
		a.typeButton.performClick(); Host.idle();
		// Idling after each click commits the popup's fragment transaction, so popup(a) finds the
		// fragment and the second click closes it.
		popup(a).getView().findViewById(button).performClick(); Host.idle();
	}
	// Time passes and frames are drawn, so the drawer's slide runs to its end
	static void frames(ActivityMain a) {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		}
	}
	static Cursor tracks() {
		// Column order is what row() reads by index: 0 number, 1 type, 2 finish time, 3 points, 4
		// distance, 5 max speed, 6 tag, 7 start time. Rows come in ascending track number.
		return new DatabaseHelper(app()).getReadableDatabase().rawQuery("select track_number, track_type, finish_time,"
				+ " points_number, distance, max_speed, tag_a, start_time from tracks order by track_number", null);
	}
	// The next summary row: number, type, finish time, points, distance in m, max speed in km/h, "finished"
	static void row(Cursor c, int number, int type, long finish, int points, double metres, double kmh) {
		assertTrue(c.moveToNext());
		assertEquals(number, c.getInt(0));
		assertEquals(type, c.getInt(1));
		assertEquals(finish, c.getLong(2));
		assertEquals(points, c.getInt(3));
		// Distances are checked to within 0.5 m and speeds to within 0.01 km/h, so rounding in the
		// computed values passes.
		assertEquals(metres, c.getDouble(4), 0.5);
		assertEquals(kmh, c.getDouble(5), 0.01);
		assertEquals("finished", c.getString(6));
	}

	static void end(Cursor c) {
		// Fails if the cursor has any row left, then closes the cursor.
		assertFalse(c.moveToNext());
		c.close();
	}

	@Test public void startScreenShowsStoredUnitsAndTypeAndBindsTheService() {
		// Stored metric=false means imperial. Type 2 is shown as the bicycle icon.
		app().getSharedPreferences("prefs", 0).edit().putBoolean("metric", false).putInt("type", 2).commit();
		ActivityMain a = host.startMain();
		assertTrue(ServiceGps.running);
		assertTrue(a.serviceBound);
		assertSame(host.service.get(), a.serviceGps);
		assertEquals("Distance, mi", text(ActivityMain.captionTopLeft));
		assertEquals("Avg speed, mi/h", text(ActivityMain.captionTopRight));
		assertEquals("0.00", text(ActivityMain.counterTopLeft));
		// The switch is on when units are imperial, so metric=false shows it checked.
		assertTrue(a.metricSwitch.isChecked());
		assertEquals(R.drawable.bicycle, bg(ActivityMain.typeButton));
		assertEquals(2, ServiceGps.activityType);
		assertEquals("Start", text(a.startButton));
		assertEquals(R.drawable.blue_button_bg, bg(a.startButton));
	}

	@Test public void markerAndAccuracyCircleFollowEachFixWithoutStoringIt() {
		host.startMain();
		host.gps(fix(50, 0, 20, t));
		// The circle's radius follows the fix's accuracy: this fix has 8, the earlier one 20.
		host.gps(Host.fix(50.001, 30.002, 100, 0, 8, t + 5000));
		LatLng here = new LatLng(50.001, 30.002);
		assertEquals(1, map().markers.size());
		assertEquals(here, map().markers.get(0).getPosition());
		assertEquals(here, map().camera.position.target);
		assertEquals(1, map().circles.size());
		assertEquals(here, map().circles.get(0).getCenter());
		assertEquals(8, map().circles.get(0).getRadius(), 0);
		assertEquals(0, map().polylines.size());
		// No training is running, so fixes move the marker but no track is written.
		assertEquals(0, new TrackRepository(app()).getTrackCount());
		// the position goes to this app's receivers only
		java.util.List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals(app().getPackageName(), sent.get(sent.size() - 1).getPackage());
	}

	@Test public void buttonTrainingStoresAccurateFixesUnderANewTrackOfTheChosenType() {
		// One finished training already exists, so the one started here is stored as track 2.
		Host.addTraining(0, t - 90000, fix(49, 1, 5, t - 90000), fix(49.001, 1, 5, t - 80000));
		ActivityMain a = host.startMain();
		pick(a, R.id.btnRun);
		press(a);
		assertEquals("Stop", text(a.startButton));
		assertEquals(R.drawable.red_button_bg, bg(a.startButton));
		// Starting a training puts the service in the foreground under notification id 1.
		assertEquals(1, shadowOf(host.service.get()).getLastForegroundNotificationId());
		host.gps(fix(50, 3, 5, t));
		host.gps(fix(50.001, 4, 5, t + 10000));
		// This fix has 20 m accuracy. It moves the marker and the circle, but it is left out of
		// the track, the distance and the maximum speed.
		host.gps(fix(50.002, 9, 20, t + 15000));
		assertEquals(new LatLng(50.002, 30), map().markers.get(0).getPosition());
		assertEquals(20, map().circles.get(0).getRadius(), 0);
		a.elapsedHandler.sendEmptyMessage(0); // a timer tick: the average speed needs a running time
		host.gps(fix(50.003, 5, 5, t + 20000));
		host.tick();
		// 0.001 degree of latitude at 50 N is 111.23 m; stored 50, 50.001, 50.003: 333.69 m
		assertEquals("0.33", text(ActivityMain.counterTopLeft));
		assertTrue(Float.parseFloat(text(ActivityMain.counterTopRight)) > 0);
		Polyline line = map().polylines.get(map().polylines.size() - 1);
		assertEquals(3, line.getPoints().size());
		assertEquals(new LatLng(50.003, 30), line.getPoints().get(2));
		assertEquals(0xff2196f3, line.getColor());
		// the screen left and opened again keeps the training's count, counters and clock
		int trainings = ActivityMain.trainingCounter;
		// Takes the screen through a full stop and restart while the service keeps running, so the
		// values below must come back from the service or from statics.
		host.main.pause().stop().restart().resume();
		Host.idle();
		assertEquals(trainings, ActivityMain.trainingCounter);
		assertEquals("0.33", text(ActivityMain.counterTopLeft));
		assertEquals(ServiceGps.startTime, ActivityMain.startTime);
		assertEquals("Stop", text(a.startButton));
		// The notification text starts with the same distance followed by the unit.
		assertTrue(note().startsWith("0.33km "));
		press(a);
		assertEquals("Start", text(a.startButton));
		assertEquals(R.drawable.blue_button_bg, bg(a.startButton));
		assertNull(notification());
		assertTrue(shadowOf(host.service.get()).isForegroundStopped());
		Cursor c = tracks();
		c.moveToNext(); // row 1 is the older training
		// the 20 m fix (9 m/s) is not stored: 3 points, max 5 m/s = 18 km/h
		row(c, 2, 1, t + 20000, 3, 333.69, 18);
		end(c);
	}

	@Test public void singlePointTrainingIsDeletedAndNotificationStopDoesNotCountTheJump() {
		ActivityMain a = host.startMain();
		press(a);
		host.gps(fix(50, 2, 5, t));
		host.gps(fix(50.001, 2, 5, t + 10000));
		press(a);
		// Two fixes 0.001 degree apart give 111.23 m, shown as 0.11 after the stop.
		assertEquals("0.11", text(ActivityMain.counterTopLeft));
		press(a);
		// A new start sets the counters back to zero.
		assertEquals("0.00", text(ActivityMain.counterTopLeft));
		host.gps(fix(50.5, 2, 5, t + 50000));
		press(a);
		// The second training has one point only, so it is not kept and the table still holds one
		// track.
		assertEquals(1, new TrackRepository(app()).getTrackCount());
		// 111 km north of the first training, stopped by the notification's Stop action
		press(a);
		host.gps(fix(51, 3, 5, t + 100000));
		host.gps(fix(51.001, 4, 5, t + 110000));
		host.tick();
		// The counter starts from the first fix of this training, so it shows only the 111.25 m
		// step.
		assertEquals("0.11", text(ActivityMain.counterTopLeft));
		Notification.Action stop = notification().actions[0];
		assertEquals("Stop", stop.title.toString());
		// Sends the action's PendingIntent the way the system would. Any failure becomes an
		// assertion error.
		try { stop.actionIntent.send(); } catch (Exception e) { throw new AssertionError(e); }
		Host.idle();
		// Status 0 means no training is running; status 1 during a training is checked at the end
		// of this test.
		assertEquals(0, ServiceGps.trainingStatus);
		assertTrue(shadowOf(host.service.get()).isForegroundStopped());
		assertTrue(shadowOf(host.service.get()).isStoppedBySelf());
		host.tick();
		assertNull(notification());
		Cursor c = tracks();
		// 111.23 m at a maximum of 2 m/s, which is 7.2 km/h. Only two rows remain, numbered 1 and
		// 2.
		row(c, 1, 0, t + 10000, 2, 111.23, 7.2);
		// 0.001 degree of latitude at 51 N is 111.25 m
		row(c, 2, 0, t + 110000, 2, 111.25, 14.4);
		end(c);
		// the screen's next timer tick sees the stop: Start, and the timer stands still
		a.elapsedHandler.sendEmptyMessage(0);
		Host.idle();
		String time = text(ActivityMain.counterMain);
		// The time is read after the stop, then read again two seconds later and compared, so a
		// running clock would fail the test.
		assertTrue(time.startsWith("00:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		a.elapsedHandler.sendEmptyMessage(0);
		Host.idle();
		assertEquals(time, text(ActivityMain.counterMain));
		assertEquals("Start", text(a.startButton));
		assertEquals(R.drawable.blue_button_bg, bg(a.startButton));
		// so it stays after the app is left and opened again, and the next press starts a training
		host.main.pause().stop().restart().resume();
		Host.idle();
		assertEquals("Start", text(a.startButton));
		press(a);
		a.elapsedHandler.sendEmptyMessage(0);
		Host.idle();
		assertEquals("Stop", text(a.startButton));
		assertEquals(1, ServiceGps.trainingStatus);
	}

	@Test public void startWithGpsOffOffersLocationSettingsAndStartsNothing() {
		ActivityMain a = host.startMain();
		// GPS is switched off after the screen has started, so the Start press hits the
		// disabled-provider path.
		shadowOf((LocationManager) app().getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		press(a);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		// The positive button opens the system location settings.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", started().getAction());
		press(a);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(dialog.isShowing());
		// The settings intent was already taken by started() above, so null here shows that Cancel
		// started nothing.
		assertNull(started());
		assertEquals(0, ServiceGps.trainingStatus);
		assertEquals("Start", text(a.startButton));
		assertNull(notification());
	}

	@Test public void typePickerSetsTheTypeAndDuringTrainingTheStartButtonBlinksInstead() {
		ActivityMain a = host.startMain();
		pick(a, R.id.btnBicycle);
		assertEquals(R.drawable.bicycle, bg(ActivityMain.typeButton));
		assertEquals(2, ServiceGps.activityType);
		assertNull(popup(a));
		press(a);
		// While a training runs, the type button opens no popup.
		a.typeButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(popup(a));
		// the blink animates the button's colour and ends on red_button_normal
		assertEquals(a.getResources().getColor(R.color.red_button_normal), ((ColorDrawable) a.startButton.getBackground()).getColor());
	}

	@Test public void unitsWeightAndTypeSurviveARestartAndImperialCountsInMiles() {
		ActivityMain a = host.startMain();
		a.weightInput.setText("");
		// weightRatio is the weight divided by 70 kg. Both empty text and text that is not an int
		// fall back to 70 kg, which gives 1.
		assertEquals(1f, ActivityMain.weightRatio, 0); // empty: 70 kg
		// This value is too large for an int.
		a.weightInput.setText("99999999999");
		assertEquals(1f, ActivityMain.weightRatio, 0); // no int: 70 kg
		a.weightInput.setText("84");
		assertEquals(1.2f, ActivityMain.weightRatio, 1e-6); // 84 / 70
		// Turning the switch on selects imperial units, which changes the captions and the weight
		// unit.
		a.metricSwitch.performClick();
		assertEquals("Distance, mi", text(ActivityMain.captionTopLeft));
		assertEquals("Avg speed, mi/h", text(ActivityMain.captionTopRight));
		assertEquals("Weight, lbs", text((TextView) a.drawerFooter.findViewById(R.id.tvWeight)));
		a.weightInput.setText("200"); // 0.45 * 200 = 90 kg
		assertEquals(90f / 70, ActivityMain.weightRatio, 1e-6);
		pick(a, R.id.btnSki);
		// Destroys the screen and stops the service to simulate a restart. Only stored preferences
		// carry units, weight and type into the new Host.
		host.main.pause().stop().destroy();
		host.stop();
		host = new Host();
		a = host.startMain();
		assertTrue(a.metricSwitch.isChecked());
		assertEquals("Distance, mi", text(ActivityMain.captionTopLeft));
		assertEquals("200", text(a.weightInput));
		assertEquals(90f / 70, ActivityMain.weightRatio, 1e-6);
		assertEquals(R.drawable.ski, bg(ActivityMain.typeButton));
		// The ski type is stored as 7.
		assertEquals(7, ServiceGps.activityType);
		assertEquals(2, ActivityMain.runCounter);
		// 0.01 degree of latitude at 50 N = 1112.3 m = 0.69 mi
		press(a);
		host.gps(fix(50, 2, 5, t));
		host.gps(fix(50.01, 2, 5, t + 60000));
		host.tick();
		// 1112.3 m divided by 1609 m per mile is 0.69.
		assertEquals("0.69", text(ActivityMain.counterTopLeft));
		assertTrue(note().startsWith("0.69mi "));
	}

	@Test public void mapTypeButtonCyclesNormalSatelliteTerrainHybrid() {
		ActivityMain a = host.startMain();
		// These are GoogleMap's type constants: 1 normal, 2 satellite, 3 terrain, 4 hybrid. Each
		// click moves to the next one, and after hybrid it wraps back to normal.
		assertEquals(1, map().mapType);
		for (int type : new int[] {2, 3, 4, 1}) {
			a.mapTypeButton.performClick();
			assertEquals(type, map().mapType);
		}
	}

	@Test public void drawerItemsOpenTheirPagesAndBackClosesPopupThenDrawerThenLeaves() {
		ActivityMain a = host.startMain();
		View list = a.findViewById(R.id.left_drawer);
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// Drawer item 1 and the statistics menu item both open ActivityStatistics. Item 3 opens
		// the publisher's store search, and item 4 shows the About popup.
		item(a, 1);
		assertEquals(ActivityStatistics.class.getName(), started().getComponent().getClassName());
		shadowOf(a).clickMenuItem(R.id.action_statistic);
		assertEquals(ActivityStatistics.class.getName(), started().getComponent().getClassName());
		item(a, 3);
		assertEquals("market://search?q=pub:SampleApps", started().getDataString());
		item(a, 4);
		assertTrue(popup(a) instanceof AboutFragment);
		shadowOf(a).clickMenuItem(android.R.id.home);
		frames(a);
		assertTrue(drawer.isDrawerOpen(list));
		// Back first closes the popup, then the drawer, and only the third press finishes the
		// activity.
		a.onBackPressed();
		frames(a);
		assertNull(popup(a));
		assertTrue(drawer.isDrawerOpen(list));
		a.onBackPressed();
		frames(a);
		assertFalse(drawer.isDrawerOpen(list));
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	/**
	 * One pause and resume counts as one resume. The result is whether the vote popup is showing
	 * after it.
	 */
	boolean resumeShowsVote(ActivityMain a) {
		host.main.pause().resume();
		Host.idle();
		return popup(a) instanceof VoteFragment;
	}

	@Test public void votePopupComesEveryFourthResumeAfterThreeTrainingsUntilVoted() {
		// Three stored trainings. The popup is not shown until there are more than three.
		app().getSharedPreferences("prefs", 0).edit().putInt("countertracks", 3).commit();
		ActivityMain a = host.startMain(); // resume 1
		for (int i = 2; i <= 4; i++) assertFalse(resumeShowsVote(a));
		press(a);
		press(a); // the 4th training
		for (int i = 5; i <= 7; i++) assertFalse(resumeShowsVote(a));
		// With four trainings, the eighth resume shows the popup and resumes 5 to 7 do not, so it
		// comes on every fourth resume.
		assertTrue(resumeShowsVote(a));
		((VoteFragment) popup(a)).laterButton.performClick();
		Host.idle();
		assertNull(popup(a));
		// Later closes the popup without sending an analytics hit.
		assertEquals(0, ActivityMain.tracker.hits.size());
		for (int i = 9; i <= 11; i++) assertFalse(resumeShowsVote(a));
		assertTrue(resumeShowsVote(a));
		((VoteFragment) popup(a)).likeButton.performClick();
		Host.idle();
		assertNull(popup(a));
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ixrotor.sportstracker", store.getDataString());
		assertEquals(1, ActivityMain.tracker.hits.size());
		assertEquals("UX", ActivityMain.tracker.hits.get(0).get("&ec"));
		assertEquals("click", ActivityMain.tracker.hits.get(0).get("&ea"));
		assertEquals("Like", ActivityMain.tracker.hits.get(0).get("&el"));
		// After Like, not even resume 16, a multiple of four, shows the popup.
		for (int i = 13; i <= 16; i++) assertFalse(resumeShowsVote(a));
		// the drawer's Feedback item still opens it
		item(a, 2);
		((VoteFragment) popup(a)).dontLikeButton.performClick();
		Host.idle();
		assertNull(popup(a));
		assertEquals(2, ActivityMain.tracker.hits.size());
		assertEquals("DontLike", ActivityMain.tracker.hits.get(1).get("&el"));
		assertNull(shadowOf(a).getNextStartedActivity());
		// with no store on the device, Like and the publisher's page open nothing
		shadowOf(app()).checkActivities(true);
		item(a, 2);
		((VoteFragment) popup(a)).likeButton.performClick();
		Host.idle();
		assertNull(popup(a));
		item(a, 3);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test public void trainingResumesAfterTheServiceRestartsAndAppendsToTheSameTrack() {
		ActivityMain a = host.startMain();
		press(a);
		long start = ServiceGps.startTime;
		host.gps(fix(50, 2, 5, t));
		host.gps(fix(50.001, 2, 5, t + 10000));
		// the process dies mid-training; the sticky service is started again, then the app is opened
		host.main.pause().stop().destroy();
		host.stop();
		host = new Host();
		Intent intent = new Intent(app(), ServiceGps.class);
		// Flags 0 and start id 1, as when the system restarts a sticky service. The service comes
		// back with the running training and the original start time.
		host.service = Robolectric.buildService(ServiceGps.class, intent).create().startCommand(0, 1);
		assertEquals(1, ServiceGps.trainingStatus);
		assertEquals(start, ServiceGps.startTime);
		assertEquals(1, shadowOf(host.service.get()).getLastForegroundNotificationId());
		host.tick();
		host.main = Robolectric.buildActivity(ActivityMain.class).create();
		// Binding from the new activity gets the restarted service's binder, so the screen
		// attaches to that same instance.
		shadowOf(app()).setComponentNameAndServiceForBindService(intent.getComponent(), host.service.get().onBind(intent));
		a = host.main.start().postCreate(null).resume().visible().get();
		Host.idle();
		assertSame(host.service.get(), a.serviceGps);
		assertEquals("Stop", text(a.startButton));
		a.elapsedHandler.sendEmptyMessage(0);
		Host.idle();
		assertEquals(start, ActivityMain.startTime);
		// A fix at the last stored position adds 0 m but still counts as a point, so the track
		// ends with 4 points.
		host.gps(fix(50.001, 2, 5, t + 20000)); // still where it stopped
		host.gps(fix(50.002, 3, 5, t + 30000));
		press(a);
		Cursor c = tracks();
		// 2 x 111.23 m, max 3 m/s = 10.8 km/h
		row(c, 1, 0, t + 30000, 4, 222.46, 10.8);
		// Column 7 is start_time. It keeps the time from before the restart, so the fixes were
		// appended to the same row.
		assertEquals(start, c.getLong(7));
		end(c);
	}
}
