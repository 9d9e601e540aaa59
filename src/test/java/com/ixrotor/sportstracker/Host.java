package com.ixrotor.sportstracker;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android's part, which Robolectric only records: ServiceGps is created, handed to ActivityMain's
 * bindService, and started when the activity starts it, as Android would.
 */
class Host {

	ActivityController<ActivityMain> main;
	ServiceController<ServiceGps> service;

	Host() {
		// A new process: the app's static state starts over
		ServiceGps.trainingStatus = 0;
		ServiceGps.lastStatus = 0;
		ServiceGps.running = false;
		ServiceGps.firstPoint = true;
		ServiceGps.startTime = 0;
		ServiceGps.distance = 0;
		ServiceGps.trainingStopped = false;
		ServiceGps.lastLocation = null;
		ActivityMain.trackingMode = 0;
		ActivityMain.positionMarker = null;
		ActivityMain.accuracyCircle = null;
	}

	ActivityMain startMain() {
		main = Robolectric.buildActivity(ActivityMain.class).create();
		// The binder must be known before the activity's bindService is answered
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(application, ServiceGps.class);
		service = Robolectric.buildService(ServiceGps.class, intent).create();
		// The binder comes from the service's own onBind, so the activity binds to this very
		// instance.
		shadowOf(application).setComponentNameAndServiceForBindService(intent.getComponent(), service.get().onBind(intent));
		main.start();
		// The service is started only if the activity asked for it, running onStartCommand as the
		// system would.
		if (shadowOf(application).getNextStartedService() != null) service.startCommand(0, 1);
		main.postCreate(null).resume().visible();
		// Runs whatever start-up posted to the main looper before the test sees the activity.
		idle();
		return main.get();
	}

	// One tick of the service's worker thread
	void tick() {
		// idle() then runs any main-thread work that the tick posted.
		service.get().handler.sendEmptyMessage(0);
		idle();
	}

	// A GPS fix delivered by the location manager at the fix's time
	void gps(Location fix) {
		long ahead = fix.getTime() - System.currentTimeMillis();
		// Moves the main looper clock up to the fix time, so the app sees each fix arrive when it
		// was taken. A fix in the past is delivered at once.
		if (ahead > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ahead));
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
	}

	// Ends the service's worker thread and the screen's timer thread, which outlives an activity
	// destroyed in a training and would take a later test's stop signal
	void stop() {
		if (main != null) {
			main.get().timerRunning = false;
			if (main.get().elapsedThread != null) main.get().elapsedThread.interrupt();
		}
		if (service != null) service.destroy();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Location fix(double latitude, double longitude, double altitude, float speed, float accuracy, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setSpeed(speed);
		location.setAccuracy(accuracy);
		location.setTime(time);
		// Milliseconds become nanoseconds, so a time of 5 ms gives 5000000 ns.
		location.setElapsedRealtimeNanos(time * 1000000L);
		return location;
	}

	// Writes a finished training through TrackRepository, as ServiceGps and a stop do
	static int addTraining(int type, long startTime, Location... fixes) {
		TrackRepository repository = new TrackRepository(RuntimeEnvironment.getApplication());
		// The first fix opens the track, and every fix carries the same type and start time.
		for (int i = 0; i < fixes.length; i++) repository.recordLocation(i == 0, fixes[i], type, startTime);
		repository.finishTrack(repository.trackNumber);
		// Returns the number of the track just finished, read from the repository afterwards.
		return repository.trackNumber;
	}
}
