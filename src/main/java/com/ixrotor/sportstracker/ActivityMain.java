package com.ixrotor.sportstracker;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMain extends ActionBarActivity implements OnMapReadyCallback {

	private DrawerLayout drawerLayout;		// drawer container for the main menu
	private ListView drawerList;			// the drawer itself
	private ArrayList menuItems;			// drawer elements list
	private ActionBarDrawerToggle drawerToggle;

	BroadcastReceiver receiver;				// broadcast receiver
	SharedPreferences prefs;

	public static GoogleAnalytics analytics;
	public static Tracker tracker;			// Event tracker

	boolean serviceBound = false;
	FragmentTransaction transaction;

	// Views on this activity
	static MapFragment mapFragment;
	int mapType = GoogleMap.MAP_TYPE_NORMAL;
	boolean mapReady = false;
	boolean fragmentShown = false;			// flag for popup windows
	boolean followLocation = true;
	static Circle accuracyCircle;			// circle on map
	static Button typeButton;				// large button - icon for sports type

	static TextView counterMain, counterTopLeft, counterTopRight, captionTopLeft, captionTopRight;
	Button mapTypeButton, startButton;
	FrameLayout typeFrame;
	RelativeLayout buttonsLayout;
	LinearLayout mainLayout;

	View drawerFooter;
	SwitchCompat metricSwitch;
	private TextView weightCaption;
	EditText weightInput;

	// Fragments
	Fragment typeFragment;
	private Fragment aboutFragment;			// info fragment
	private Fragment voteFragment;		// feedback fragment

	// Service to listen to GPS positions
	ServiceGps serviceGps;

	// Timer
	Handler elapsedHandler;					// handler to get updates from a timer thread
	boolean timerRunning = true;			// the timer thread loops while the activity lives

	/**
	 * In milliseconds from System.currentTimeMillis.
	 */
	static long startTime = 0L;				// moment when run is started
	static long elapsedTime = 0L;			// time passed from start
	static float speed = 0F;				// current speed

	// Applying measure units
	public static int activityType = 0;		// type of sport user chosen
	/**
	 * This is copied from the service in onStart when the service is already running.
	 */
	static int trackingMode = 0;			// 0 - standby; 1 - tracking run

	static boolean metric = true;			// true is metric system, false is imperial
	public float weight;					// user's weight
	/**
	 * Weight divided by 70 kg.
	 */
	public static float weightRatio = 1F;	// user's weight relative to 70
	static float distanceFactor = 1F;		// converting factor from km to miles
	static float altitudeFactor = 1F;		// converting factor from m to ft

	static String distanceUnit; 	// km or mi
	static String speedUnit;		// km/h or mi/h
	static String paceUnit;
	static String altitudeUnit;
	static String distanceLabel;
	static String avgSpeedLabel;
	static String speedLabel;

	static Marker positionMarker = null;
	static int markerCount = 0;

	public static int runCounter = 0;
	public static int adOpenCount = 0;
	public static int trainingCounter = 0;
	public static int votedFlag = 0;		// 0 if not voted; 1 if voted

	static Context context;

	public static void setActivityType(int type) {
		activityType = type;
		// The service keeps its own copy of the type, so both must be changed together.
		ServiceGps.activityType = type;

		switch (activityType) {		
		case 0:
			typeButton.setBackgroundResource(R.drawable.walk);		
			break;
		case 1:
			typeButton.setBackgroundResource(R.drawable.run);
			break;
		case 2:
			typeButton.setBackgroundResource(R.drawable.bicycle);
			break;
		case 3:
			typeButton.setBackgroundResource(R.drawable.roller);
			break;
		case 4:
			typeButton.setBackgroundResource(R.drawable.skateboard);
			break;
		case 5:
			typeButton.setBackgroundResource(R.drawable.padding);
			break;
		case 6:
			typeButton.setBackgroundResource(R.drawable.skiing);
			break;
		case 7:
			typeButton.setBackgroundResource(R.drawable.ski);
			break;
		case 8:
			typeButton.setBackgroundResource(R.drawable.skate);
			break;
		case 9:
			typeButton.setBackgroundResource(R.drawable.moto);
			break;
		case 10:
			typeButton.setBackgroundResource(R.drawable.car);
			break;
		case 11:
			typeButton.setBackgroundResource(R.drawable.plane);
			break;
		// Unknown types keep the current icon.
		default:
			break;
		}
	}

	// Redrawing labels and map elements when receiving a update
	public static void updateLocation(Location location, float passedDistance) {

		CircleOptions accuracyCircleOp;

		if (location != null) {

			// The old accuracy circle is removed so that only the current fix's circle is visible.
			if (accuracyCircle != null) accuracyCircle.remove();

			// The radius is the fix's accuracy in metres, so a poorer fix draws a larger circle.
			accuracyCircleOp = new CircleOptions()
			.center(new LatLng(location.getLatitude(), location.getLongitude()))
			.radius(location.getAccuracy())
			// border color
			.strokeColor(0xff0088ff)
			// border thickness    			
			.strokeWidth(1)  
			// circle fill color
			.fillColor(0x220088ff);

			// The map may not be ready yet; in that case the whole redraw is skipped for this fix.
			if (mapFragment.getMap() != null) {
				accuracyCircle = mapFragment.getMap().addCircle(accuracyCircleOp);

				// Drawing a marker on the path traveled
				placeMarker (mapFragment.getMap(), location.getLatitude(), location.getLongitude());

				// Draw polyline if tracking is on
				if (trackingMode == 1) updatePolyline(mapFragment.getMap(), location, passedDistance);
			}
		}
	}

	// Displaying a marker on a path traveled
	public static void placeMarker(GoogleMap map, double latitude, double longitude) {

		// Counting placed markers
		markerCount++;
		// Only one position marker is kept; the previous one is removed before the new one is
		// added.
		if (positionMarker != null)
			positionMarker.remove();
		
			// Putting a marker at the current position
			positionMarker = map.addMarker(new MarkerOptions()
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map))
			.anchor(0.5f, 0.5f)
			.position(new LatLng(latitude, longitude))
			.title("Marker"));

			// Move the camera to new marker
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(latitude, longitude))      // Sets the new camera position
			.zoom(16)                   // Sets the zoom
			.build();               // Creates a CameraPosition from the builder

			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));        
	}

	// Drawing lines between points; also calculate speed
	private static void updatePolyline(GoogleMap map, Location location, float passedDistance) {

		if (trackingMode == 1) {

			// Drawing white background of the line
			ServiceGps.route.color(Color.WHITE).width(10).geodesic(true);
			// The same shared options object is drawn twice: first as a wide white line, then as a
			// narrower blue line on top, so the track gets a white outline. The white pass must
			// come first or it would cover the blue line.
			map.addPolyline(ServiceGps.route);

			// Drawing main track color
			ServiceGps.route.color(0xff2196f3).width(6).geodesic(true);
			// Each update adds two more polylines over the whole path so far. Earlier ones are not
			// removed.
			map.addPolyline(ServiceGps.route);

			// Calculating speed
			speed = passedDistance/elapsedTime*3600;
			// When elapsedTime is 0, a zero distance gives NaN and a positive distance gives
			// Infinity. Both are shown as 0 rather than printed.
			if (Float.isNaN(speed) || Float.isInfinite(speed)) speed = 0f;

			// Updating UI: distance and speed
			counterTopLeft.setText(String.format("%.2f", passedDistance/1000/distanceFactor));
			// Dividing by 1.609 turns km/h into mi/h, so 10 km/h displays as 6.21 in imperial
			// mode. In metric mode the factor is 1 and the value is unchanged.
			counterTopRight.setText(String.format("%.2f", speed/distanceFactor));
		}
	}

	// Listening to item clicks in ListView
	final void selectDrawerItem(int position) {

		drawerList.setItemChecked(position, true);

		// Position 0 is the training screen, which is already shown, so it only marks the item as
		// checked. Positions 1 to 4 match the order items are added in setupDrawerMenu.
		switch(position){

		case 1:	// Statistic
			Intent intent = new Intent (this, ActivityStatistics.class);
			startActivity(intent);
			break;

		case 2: // Feedback - vote fragment
			showVoteFragment();
			break;

		case 3: // Publisher page
			// Opening the publisher's page on Google Play
			Intent intent2 = new Intent(Intent.ACTION_VIEW); 
			intent2.setData(Uri.parse("market://search?q=pub:SampleApps")); 
			// A device without a store has nothing to open it with
			try {
				startActivity(intent2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case 4: // Info
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.FLType, aboutFragment);
			transaction.commit();
			// fragmentShown makes the back button close the popup instead of leaving the activity.
			fragmentShown = true;			
			break;

		};

		drawerLayout.closeDrawer(drawerList);
	}

	// Things to do when hitting start training
	// resumed: the screen comes back to a training in progress, which keeps its count, counters
	// and start time
	final void startTraining(boolean resumed) {

		// The training count cycles through 1..20. After 20 the next training is counted as 1.
		if (!resumed) {
			if (trainingCounter < 20) trainingCounter++; // Number of training session
			else trainingCounter = 1;
		}

		// Changing app state
		startButton.setText(R.string.stop_training);
		startButton.setBackgroundResource(R.drawable.red_button_bg);
		buttonsLayout.setBackgroundResource(R.color.red_button_normal);

		// Resetting counters
		if (!resumed) {
			counterTopLeft.setText("0.00");
			counterTopRight.setText("0.00");
			counterMain.setText("00:00:00");
			startTime = System.currentTimeMillis();
		}
		// A Thread can be started only once. Calling start() again would throw
		// IllegalThreadStateException, so it is started only while still NEW, and later trainings
		// reuse the running timer.
		if (elapsedThread.getState() == Thread.State.NEW) elapsedThread.start();
	}

	// Things to do when hitting stop training
	final void stopTraining() {

		startButton.setText(R.string.start_training);
		startButton.setBackgroundResource(R.drawable.blue_button_bg);
		buttonsLayout.setBackgroundResource(R.color.blue_button_normal);		
	}

	// Blink start button
	final void blinkStartButton () {

		int colorFrom = getResources().getColor(R.color.red_button_normal);
		int colorTo = getResources().getColor(R.color.red_button_alert);

		// The animation alternates between the two colours: 6 passes of 100 ms, about 600 ms in
		// total. Because an even number of passes runs in reverse mode, it ends back at
		// red_button_normal.
		ObjectAnimator colorAnim = ObjectAnimator.ofObject(startButton, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
		colorAnim.setDuration(100);
		colorAnim.setRepeatCount(5);
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		colorAnim.start();		
	}

	// Check if GPS is turned on. If not, offer to open location settings
	final boolean checkGpsEnabled() {

		// When GPS is off, this returns false right away; the dialog only offers settings and does
		// not wait for the user.
		if (!ServiceGps.isGpsEnabled()) {

			AlertDialog.Builder noGpsDialog = new AlertDialog.Builder(context);

			noGpsDialog.setTitle(getResources().getString(R.string.d_gps_settings));
			noGpsDialog.setMessage(getResources().getString(R.string.d_gps_settings_text));
			noGpsDialog.setPositiveButton(getResources().getString(R.string.d_gps_settings_settings), new LocationSettingsListener(this));
			noGpsDialog.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener(this));
			noGpsDialog.show();

			return false;
		}
		else return true;		
	}

	public void setupDrawerMenu() {

		final String TEXT = "textfromraw";
		final String ICON = "iconfromraw";

		// Filling in Menu Drawer
		menuItems = new ArrayList();

		HashMap<String, Object> drawerItem = new HashMap<String, Object>();
		drawerItem.put(ICON, R.drawable.ic_menu_training);
		drawerItem.put(TEXT, getResources().getString(R.string.m1));
		menuItems.add(drawerItem);

		drawerItem = new HashMap<String, Object>();
		drawerItem.put(ICON, R.drawable.ic_menu_statistic);
		drawerItem.put(TEXT, getResources().getString(R.string.m2));
		menuItems.add(drawerItem);

		drawerItem = new HashMap<String, Object>();
		drawerItem.put(ICON, R.drawable.ic_menu_feedback);
		drawerItem.put(TEXT, getResources().getString(R.string.m3));
		menuItems.add(drawerItem);	

		drawerItem = new HashMap<String, Object>();
		drawerItem.put(ICON, R.drawable.ic_menu_ixrotor);
		drawerItem.put(TEXT, getResources().getString(R.string.m4));
		menuItems.add(drawerItem);

		drawerItem = new HashMap<String, Object>();
		drawerItem.put(ICON, R.drawable.ic_menu_info);
		drawerItem.put(TEXT, getResources().getString(R.string.m5));
		menuItems.add(drawerItem);

		SimpleAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.drawer_list_item,
				new String[] {ICON, TEXT}, new int[] {R.id.ivDrawerItem, R.id.tvDrawerItem});

		// The footer, which holds the units switch and weight input, must exist before this call,
		// so drawerFooter is inflated first in onCreate. It is added before setAdapter. As a
		// footer it sits at list position 5, after the five menu items.
		drawerList.addFooterView(drawerFooter, null, true);
		drawerList.setAdapter(adapter);
		drawerList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}

	void applyUnits(boolean metricOn) {

		if (metricOn) {

			distanceUnit = getResources().getString(R.string.m_km);
			speedUnit = getResources().getString(R.string.m_km_h);
			paceUnit = getResources().getString(R.string.m_min_km);
			distanceLabel = getResources().getString(R.string.m_distance_km);
			avgSpeedLabel = getResources().getString(R.string.m_avg_speed_km_h);
			speedLabel = getResources().getString(R.string.g_speed_km_h);
			altitudeUnit = getResources().getString(R.string.g_altitude_m);

			distanceFactor = 1;
			altitudeFactor = 1;

			weightCaption.setText(getResources().getText(R.string.d_weight_kg));

		}

		else {
			distanceUnit = getResources().getString(R.string.m_mi);
			speedUnit = getResources().getString(R.string.m_mi_h);
			paceUnit = getResources().getString(R.string.m_min_mi);
			distanceLabel = getResources().getString(R.string.m_distance_mi);
			avgSpeedLabel = getResources().getString(R.string.m_avg_speed_mi_h);
			speedLabel = getResources().getString(R.string.g_speed_mi_h);
			altitudeUnit = getResources().getString(R.string.g_altitude_ft);

			// 1.609 km per mile; displayed distances and speeds are divided by it.
			distanceFactor = 1.609f;
			// 0.3048 m per foot.
			altitudeFactor = 0.3048f;

			weightCaption.setText(getResources().getText(R.string.d_weight_lbs));
		}

		captionTopLeft.setText(distanceLabel);
		captionTopRight.setText(avgSpeedLabel);
	}

	public void hideTypeFragment() {

		transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_type_in, R.anim.fragment_type_out);
		transaction.remove(typeFragment);
		transaction.commit();

		final Drawable drawable = typeFrame.getBackground();
		((TransitionDrawable) drawable).reverseTransition(300);

		fragmentShown = false;
	}

	public void hideAboutFragment () {

		transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		transaction.remove(aboutFragment);
		transaction.commit();

		fragmentShown = false;
	}

	public void hideVoteFragment() {

		transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		transaction.remove(voteFragment);
		transaction.commit();

		fragmentShown = false;
	}

	void showVoteFragment() {

		transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		transaction.replace(R.id.FLType, voteFragment);
		transaction.commit();

		fragmentShown = true;
	}

	void savePreferences() {

		prefs = getSharedPreferences("prefs", MODE_PRIVATE);		
		SharedPreferences.Editor editor = prefs.edit();				

		editor.putInt("counterruns", runCounter);
		editor.putInt("countertracks", trainingCounter);
		editor.putInt("type", activityType);
		editor.putBoolean("metric", metric);
		editor.putInt("voted", votedFlag);
		editor.putFloat("weight", weight);
		// commit writes synchronously, so the values are saved before onDestroy continues.
		editor.commit();
	}

	void loadPreferences() {

		prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		runCounter = prefs.getInt("counterruns", 0);
		trainingCounter = prefs.getInt("countertracks", 0);
		activityType = prefs.getInt("type", 0);
		// This sets the type button's icon, so typeButton must already be looked up before
		// preferences are loaded.
		setActivityType(activityType);

		metric = prefs.getBoolean("metric", true);
		votedFlag = prefs.getInt("voted", 0);

		// The switch is on for imperial units, so it shows the opposite of metric.
		metricSwitch.setChecked(!metric);

		if (metric) {

			weightCaption.setText(getResources().getText(R.string.d_weight_kg));
			// Weight is always stored in kilograms; only its display depends on the unit system.
			weight = prefs.getFloat("weight", 70f);
			weightInput.setText(String.format("%.0f", weight));
		}
		else {
			weightCaption.setText(getResources().getText(R.string.d_weight_lbs));
			weight = prefs.getFloat("weight", 70f);
			// Kilograms are shown as pounds using 0.45 kg per lb, so 70 kg displays as 156.
			weightInput.setText(String.format("%.0f", weight/0.45f));
		}

		// Weight is expressed relative to 70 kg, so 70 gives 1.0 and 84 gives 1.2.
		weightRatio = weight/70f;
	}

	// Back button is pressed
	@Override
	public void onBackPressed() {

		// Closing popup fragments
		if (fragmentShown) {

			// Every visible popup is removed, since more than one flag-setting fragment may have
			// been shown.
			if (typeFragment.isVisible()) hideTypeFragment();
			if (aboutFragment.isVisible()) hideAboutFragment();
			if (voteFragment.isVisible()) hideVoteFragment();
		}

		// Closing drawer
		else if (drawerLayout.isDrawerOpen(drawerList)) {

			drawerLayout.closeDrawer(drawerList);
		}

		else super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		 
		// Pass any configuration change to the drawer toggle
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A static reference is kept for the dialog in checkGpsEnabled.
		context = this;

		// Enabling Google Analytics tracking
		analytics = GoogleAnalytics.getInstance(this);
		analytics.setLocalDispatchPeriod(600);
		tracker = analytics.newTracker("UA-00000000-0");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);

		// Timer-related variables
		elapsedHandler = new ElapsedTimeHandler(this);

		// Setting up the drawer
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		// Drawer header is actually the footer for ListView
		drawerFooter = getLayoutInflater().inflate(R.layout.drawer_footer, null);
		metricSwitch = (SwitchCompat) drawerFooter.findViewById(R.id.swMetric);
		weightCaption = (TextView) drawerFooter.findViewById(R.id.tvWeight);
		weightInput = (EditText) drawerFooter.findViewById(R.id.etWeight);
		// Changes to the weight are handled while the user types.
		weightInput.addTextChangedListener(new WeightWatcher(this));

		// Defining purpose of certain elements on the screen
		mainLayout = (LinearLayout) findViewById(R.id.LLMain);
		typeFrame = (FrameLayout) findViewById(R.id.FLType);
		typeButton = (Button) findViewById(R.id.btnType);
		buttonsLayout = (RelativeLayout) findViewById(R.id.RLButtons);

		// Loading fragments
		typeFragment = new ActivityTypeFragment();		
		aboutFragment = new AboutFragment();
		voteFragment = new VoteFragment();

		setupDrawerMenu();
		drawerList.setOnItemClickListener(new MainItemClickListener(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		drawerToggle = new MainDrawerToggle(
				this,                  					/* host Activity */
				this,									/* Context */
				drawerLayout,                           /* DrawerLayout object */
				R.drawable.ic_drawer,                   /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,                   /* "open drawer" description for accessibility */
				R.string.drawer_close                   /* "close drawer" description for accessibility */
				);

		drawerLayout.setDrawerListener(drawerToggle);

		// On a fresh start only, the first drawer item is checked.
		if (savedInstanceState == null) {
			// on first time display view for first nav item
			selectDrawerItem(0);
		}

		// Initiating the map
		mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// mapReady stays false until onMapReady is called.
		mapFragment.getMapAsync(this);

		// Defining global parameters
		counterMain = (TextView) findViewById(R.id.tvCounterMain);
		counterTopLeft = (TextView) findViewById(R.id.tvCounterTopLeft);
		counterTopRight = (TextView) findViewById(R.id.tvCounterTopRight);
		captionTopLeft = (TextView) findViewById(R.id.tvCounterTopLeftCaption);
		captionTopRight = (TextView) findViewById(R.id.tvCounterTopRightCaption);

		mapTypeButton = (Button) findViewById(R.id.btnMapType);
		startButton = (Button) findViewById(R.id.btnStartTraining);

		// Setting up event listeners
		MainClickListener eListener = new MainClickListener(this);
		mapTypeButton.setOnClickListener(eListener);
		startButton.setOnClickListener(eListener);
		typeButton.setOnClickListener(eListener);
		metricSwitch.setOnClickListener(eListener);

		// Loading data from preferences
		loadPreferences();
		// This must run after loadPreferences, because metric is only known once it has been read.
		applyUnits(metric);

		// Initiating broadcast receiver
		receiver = new LocationReceiver(this);
		IntentFilter filter = new IntentFilter("com.ixrotor.sportstracker");
		// This is registered here and unregistered in onDestroy, so the receiver lives for the
		// whole activity.
		registerReceiver(receiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		statisticItem = menu.findItem(R.id.action_statistic);
		return super.onPrepareOptionsMenu(menu);
	}

	MenuItem statisticItem; 


	// Stop activity updates and save data
	@Override
	public void onDestroy() {		

		// Stopping broadcast receiver
		unregisterReceiver(receiver);

		// The service is let go only while in standby. During a run it keeps going after the
		// activity is destroyed, and onStart picks the state up again.
		if (trackingMode == 0) {

			ServiceGps.running = false;
		}
		// The binding and the timer belong to this activity and end with it
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}

		// Removing every pending message stops the timer from updating views of a destroyed
		// activity.
		if (elapsedHandler != null) elapsedHandler.removeCallbacksAndMessages(null);
		if (elapsedThread != null) {
			elapsedThread.interrupt();
			elapsedThread = null;
		}

		//saving everything we need to save to preferences
		savePreferences();

		super.onDestroy();

	}

	@Override
	public void onMapReady(GoogleMap map) {

		mapReady = true;
		map.setMapType(mapType);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		switch(item.getItemId()){

		case R.id.action_statistic:
			Intent intent = new Intent(ActivityMain.this,	ActivityStatistics.class);								
			startActivity(intent);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public void onResume() {

		// Showing feedback popup
		if (runCounter > 10000) runCounter = 0;

		runCounter++;

		// The feedback popup appears on every fourth resume, but only after more than three
		// trainings and only if the user has not voted. For example, runCounter 4, 8, 12, and so
		// on.
		if (votedFlag < 1 && trainingCounter > 3 && runCounter%4 == 0) {
			showVoteFragment();
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent intent = new Intent (this, ServiceGps.class);

		// If the service already exists, its tracking mode and last fix are copied back so the
		// screen matches a run that continued in the background.
		if (!ServiceGps.running)
			this.startService(intent);
		else {
			// Updating last known location and tracking status
			trackingMode = ServiceGps.trainingStatus;
			updateLocation(ServiceGps.getLastLocation(), ServiceGps.distance);
		}

		if (!serviceBound)
			bindService(intent, serviceConnection, BIND_AUTO_CREATE); 

		// This restores the red stop-button UI and the timer when a run is still in progress.
		if (trackingMode == 1) startTraining(true);
	}

	@Override
	protected void onStop() {		
		super.onStop();
	}

	private ServiceConnection serviceConnection = new MainServiceConnection(this); 

	//////// Threads

	// thread for changing TextView in every second
	Thread elapsedThread = new Thread(new TimerRunnable(this));
}
