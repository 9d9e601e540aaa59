package com.ixrotor.sportstracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

// Gps locator service class
// Class is implemented to allow binding from activity
// Updates locations and broadcasts them to ActivityMain

public class ServiceGps extends Service implements LocationListener
{

    private final IBinder binder = new ServiceBinder(this);

    // Flag for GPS status
    static boolean gpsActive = false;
    // Flag for network status
    boolean networkEnabled = false;
    // PolyLine: points from current track to be drawn on map
    public static PolylineOptions route;
    /**
     * This is passed to the repository with each stored point and cleared after the first one. A
     * resumed training sets it false, so it does not restart at a first point.
     */
    public static boolean firstPoint = true;
    // Set while the service is started
    static boolean running = false;
    /**
     * Being static, the value outlives a service instance within the process. savePreferences
     * stores it so that onStartCommand can resume after a restart.
     */
    static int trainingStatus = 0; // 0 - idle, 1 - training in progress
    static int lastStatus = 0;
    /**
     * The application context is set in onCreate. loadPreferences, showNotification and
     * startLocationUpdates read it, so they must run after onCreate.
     */
    private static Context context;
    // Location manager
    protected static LocationManager locationManager;

    // Segment number; never set, so always 0
    static int segments = 0;
    // Type of sport stored with the track; ActivityMain.setActivityType keeps it equal to its own
    static int activityType = 0;
    /**
     * Holds milliseconds from System.currentTimeMillis. A value of 0 means not yet set, and it is
     * filled on the first tracked fix.
     */
    static long startTime = 0;
    static long elapsedTime = 0; // time passed from start, ms
    static boolean trainingStopped = false; // set when a training has just stopped
    boolean autoStart = true;
    // Shared preferences to be able to remember start time and set proper unit of measurement
    SharedPreferences settings;
    static Location lastLocation; // last location broadcasted
    Location lastTrackedLocation; // last point added to the track
    boolean gpsEnabled = false;
    static float distance = 0; // Distance of the current track in meters, read by a returning ActivityMain
    long lastUpdateTime = 0;
    static float unitFactor;
    static String unitLabel; // Kilometers or miles

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * locationManager is assigned only in startLocationUpdates, so this must not be called before
     * that has run.
     */
    public static boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
   // Worker thread to manage time-triggered events
    Thread workerThread = new Thread(new TickRunnable(this));
    BroadcastReceiver stopButtonReceiver; // a receiver for broadcasted commands
    String notificationText; // Text of the notification
    NotificationManager notificationManager;
    Notification notification;
    PendingIntent stopButtonPendingIntent; // This intent is triggered when stop button touched
    PendingIntent pi; // This intent is triggered when main notification touched
    TrackRepository tracksDatabase;

    // Reads unit settings and training state saved in preferences; returns saved status
    int loadPreferences() {
        settings =
                context.getSharedPreferences("prefs", MODE_PRIVATE);
        if (settings.getBoolean("metric", true)) {
            unitLabel = this.getResources().getString(R.string.m_km);
            unitFactor = 1;
        } else {
            unitLabel = this.getResources().getString(R.string.m_mi);
            // 1.609 km per mile.
            unitFactor = 1.609f;
        }
        // If training was in progress, restore its start time
        if (settings.getInt("status", 0) == 1) {
            // A stored 0 means no start time, and it is replaced by the current time.
            startTime = settings.getLong("starttime", 0);
            if (startTime == 0) startTime = System.currentTimeMillis();
        }
        // Returns the stored status, where 1 means a training was in progress.
        return settings.getInt("status", 0);
    }

    public void broadcastLocation(Location loc, float distance) {
        // loc can be null when this is sent from onRebind before any fix has arrived.
        Intent intent = new Intent("com.ixrotor.sportstracker");
        // Only this app's receivers get the position
        intent.setPackage(getPackageName());
        intent.putExtra("location", loc);
        intent.putExtra("distance", distance);
        sendBroadcast(intent);
    }

    void savePreferences() {
        settings = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("status", trainingStatus);
        editor.putLong("starttime", startTime);
        // commit writes synchronously, so the state is stored before onDestroy returns.
        editor.commit();
    }

    // Show notification with a stop action
    void showNotification() {
        String stopLabel = this.getResources().getText(R.string.stop_training).toString();
        NotificationCompat.Builder nc = new NotificationCompat.Builder(context)
                    .setContentTitle("Sports Time Tracker")
                    .setContentText(notificationText)
                    .setSmallIcon(R.drawable.ic_notify)
                    .setContentIntent(pi)
                    .setAutoCancel(false)
                    .addAction(R.drawable.ic_stop_training, stopLabel, stopButtonPendingIntent)
            ;

        notification = nc.build();
            // Uses id 1, the same id that onDestroy cancels.
            notificationManager.notify(1, notification);

    }

    public void startLocationUpdates() {
        // Any failure, such as a missing location permission, is only printed. The service then
        // keeps running without location updates.
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Updates come at most once a second and only after a move of at least 1 m.
            long minTime = 1000; // 1s
            float minDistance = 1f; // 1m
            // Both providers feed onLocationChanged, but network fixes are only broadcast and
            // never stored in the track.
            if (networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
            }
            if (gpsEnabled) {
                gpsActive = true;
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
            } else gpsActive = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // In a training the service runs in the foreground with its notification; a stop leaves the
    // foreground and finishes the track
    void updateForegroundState() {
        if (trainingStatus == 1) startForeground(1, notification);
        else {
            stopForeground(true);
            stopTracking();
        }
    }

    // Finishes the unfinished track and readies the service for the next training
    void stopTracking() {
        tracksDatabase.finishTrack(tracksDatabase.findUnfinishedTrack());
        firstPoint = true;
        distance = 0;
        lastTrackedLocation = null;
        // The next track's first point gets no distance from this track's last one
        tracksDatabase.lastLocation = null;
        route = new PolylineOptions();
    }

    // Being called from onDestroy to cancel all location updates
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // While training, accurate GPS fixes are added to the track
        if (trainingStatus == 1 && location.getProvider().equals(LocationManager.GPS_PROVIDER) && location.getAccuracy() < 15) {
            // The first tracked fix adds no distance. lastTrackedLocation is not saved, so after a
            // restart the first fix again adds 0.
            float tempDistance = lastTrackedLocation != null ? location.distanceTo(lastTrackedLocation) : 0;
            if (startTime == 0) startTime = System.currentTimeMillis();
            tracksDatabase.recordLocation(firstPoint, location, activityType, startTime);
            lastTrackedLocation = location;
            firstPoint = false;
            distance += tempDistance;
            // route is static, so the current track can be drawn on a map from it.
            route.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // Now broadcast about position change to a receiver in UI
        broadcastLocation(location, distance);
        lastLocation = location;
    }



    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        broadcastLocation(lastLocation, distance);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        if (trainingStatus == 0) {
            // Only an idle service stops when unbound. During a training it keeps running in the
            // foreground.
            stopForeground(true);
            stopSelf();
        }
        return true; // true for onRebind() to be called upon return to activity
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        tracksDatabase = new TrackRepository(this);
        route = new PolylineOptions(); // Current route: Google Maps polyline
        // Pending messages of this handler are removed in onDestroy.
        handler = new GpsTimerHandler(this,this);
        // Receiver of commands, e.g. stop from the notification
        stopButtonReceiver = new StopCommandReceiver(this);
        // This action must equal that of the stop button intent built in onStartCommand. Only
        // senders holding this app's signature permission, as its own stop button does, reach it.
        IntentFilter intFilt = new IntentFilter("command");
        registerReceiver(stopButtonReceiver, intFilt, getPackageName() + ".permission.COMMAND", null);
    }

    Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // Resume training that was in progress before the service was restarted
        if (trainingStatus == 0 && loadPreferences() == 1) {
            firstPoint = false;
            trainingStatus = 1;
            lastStatus = trainingStatus;
        }
        startLocationUpdates();
        // A Thread can be started only once, and this state check keeps repeated start commands
        // from throwing IllegalThreadStateException.
        if (workerThread.getState() == Thread.State.NEW) workerThread.start();
        notificationText = "Time to WIN!";

        // Reload main activity on click: new intent
        Intent mainIntent = new Intent(this, ActivityMain.class);
        Intent buttonIntent = new Intent("command");
        buttonIntent.putExtra("command", 1); // Stop command
        String stopLabel = this.getResources().getText(R.string.stop_training).toString();
        pi = PendingIntent.getActivity(this, 0, mainIntent, 0);
        stopButtonPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);
        NotificationCompat.Builder nc = new NotificationCompat.Builder(context)
                .setContentTitle("Sports Time Tracker")
                .setContentText(notificationText)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentIntent(pi)
                .setAutoCancel(false)
                .addAction(R.drawable.ic_stop_training, stopLabel, stopButtonPendingIntent);

        notification = nc.build();
        // A training resumed after a restart goes back to the foreground under the notification's id
        if (trainingStatus == 1) startForeground(1, notification);
        // START_STICKY lets the system recreate the service after killing it. The intent is not
        // read here, so a redelivered null intent changes nothing.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // savePreferences stores trainingStatus and startTime before startTime is zeroed, so the
        // next onStartCommand can resume the training.
        unregisterReceiver(stopButtonReceiver);
        notificationManager.cancel(1); // Delete and close this notification even if it is ongoing
        stopLocationUpdates();
        running = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if(workerThread!=null) {
            this.workerThread.interrupt();
            workerThread = null;
        }
        savePreferences();
        startTime = 0;
        super.onDestroy();
    }


}
