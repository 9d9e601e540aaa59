package com.ixrotor.sportstracker;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lists the trainings newest first under a header with the period totals and bests; the header
 * slides away while the list scrolls. In compare mode two trainings are picked for ActivityCompare.
 */
public class ActivityStatistics extends ActionBarActivity {

	// Views on this activity
	ListView listView;						// the trainings
	LinearLayout headerLayout;				// header over the list, holding the period pager
	View bottomShadow;
	Button compareButton;					// hidden above the screen until two trainings are picked
	ImageView pageIndicator;
	TextView topDistanceView, topSpeedView, topDurationView;

	// Compare mode: the number of picks, and the list indexes, positions and rows of the two picks
	boolean compareMode = false;
	int selectedCount = 0;
	long firstTraining = -1L, secondTraining = -1L;	// -1 for none
	int firstSelection, secondSelection;
	View firstRow, secondRow;				// rows of the first and second pick

	// Header slide, kept by ScrollListener: direction and the two translations animated between
	int lastFirstVisible = 0;
	int scrollDirection = 0;
	boolean directionChanged = false;
	float headerToY, headerFromY;
	ObjectAnimator translateAnimator;
	int selectedPage = 0;					// the selected period page

	InterstitialAd interstitial;
	boolean adShown = false;

	// Per period: 0 all time, 1 week, 2 month, 3 year (the last 7, 30 and 365 days)
	static int[] trainingCounts = new int[4];
	static float[] distances = new float[4];		// in the display unit
	static long[] durations = new long[4];			// ms
	static int[] calories = new int[4];				// kcal
	static float[] maxDistances = new float[4];		// km
	static float[] maxSpeeds = new float[4];		// km/h
	static long[] maxDurations = new long[4];		// ms

	/**
	 * Kilocalories burnt over a distance: 70 kcal a km for 70 kg, in proportion to the weight.
	 */
	static float caloriesBurnt(float distanceKm) {
		// E.g. 1.1057 km at a ratio of 1 gives 1.1057 x 70 = 77.40 kcal.
		return distanceKm * 70 * ActivityMain.weightRatio;
	}

	// Fills the list and the period totals from the database
	void loadStatistics() {

		TrackRepository database = new TrackRepository(this);
		TrackInfo info = database.currentTrack;
		ArrayList rows = new ArrayList();

		long now = System.currentTimeMillis();
		// Period 0 starts at 0, so every training counts toward all time. The other periods reach
		// back from the moment of loading.
		long[] periodStarts = {0, now - TimeUnit.DAYS.toMillis(7), now - TimeUnit.DAYS.toMillis(30), now - TimeUnit.DAYS.toMillis(365)};
		// Each load makes fresh arrays, so the reload in onResume replaces the totals instead of
		// adding to them.
		trainingCounts = new int[4];
		distances = new float[4];
		durations = new long[4];
		calories = new int[4];
		maxDistances = new float[4];
		maxSpeeds = new float[4];
		maxDurations = new long[4];

		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd.MM.yyyy HH:mm", Locale.getDefault());
		// List index 0 is the newest training
		int count = database.getTrackCount();
		for (int i = 0; i < count; i++) {
			// info is the repository's summary object and is overwritten for each row.
			database.loadTrackInfo(info, database.getTrackNumberAt(i));
			float km = info.distance / 1000;

			for (int p = 0; p < 4; p++) {
				if (info.startTime >= periodStarts[p]) {
					trainingCounts[p]++;
					// Distances are summed in the display unit; the calories below multiply them
					// back to km.
					distances[p] += km / ActivityMain.distanceFactor;
					durations[p] += info.duration;
					maxDistances[p] = Math.max(maxDistances[p], km);
					maxSpeeds[p] = Math.max(maxSpeeds[p], info.maxSpeed);
					maxDurations[p] = Math.max(maxDurations[p], info.duration);
				}
			}

			HashMap<String, String> row = new HashMap<String, String>();
			row.put("date", dateFormat.format(info.startTime));
			row.put("distance", String.format("%.2f %s", km / ActivityMain.distanceFactor, ActivityMain.distanceUnit));
			// Hours aren't capped at 24: 3725000 ms shows as 01:02:05 and 90000000 ms as 25:00:00.
			row.put("time", String.format("%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(info.duration),
					TimeUnit.MILLISECONDS.toMinutes(info.duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(info.duration)),
					TimeUnit.MILLISECONDS.toSeconds(info.duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(info.duration))));
			rows.add(row);
		}
		// Calories are rounded once per period from the summed distance, not per training.
		for (int p = 0; p < 4; p++) calories[p] = Math.round(caloriesBurnt(distances[p] * ActivityMain.distanceFactor));

		// A row's id is its list index, which getTrackNumberAt turns back into a track number
		listView.setAdapter(new AlternatingRowAdapter(this, rows, R.layout.list_item_training,
				new String[] {"date", "distance", "time"},
				new int[] {R.id.tvDate, R.id.tvDistance, R.id.tvTime}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		listView = (ListView) findViewById(R.id.lvStatistics);
		headerLayout = (LinearLayout) findViewById(R.id.LLHeader);
		bottomShadow = findViewById(R.id.vBottomShadow);
		compareButton = (Button) findViewById(R.id.btnCompare);
		pageIndicator = (ImageView) findViewById(R.id.ivPageIndicator);
		topDistanceView = (TextView) findViewById(R.id.tvTopDistance);
		topSpeedView = (TextView) findViewById(R.id.tvTopSpeed);
		topDurationView = (TextView) findViewById(R.id.tvTopDuration);

		// The header lies over the list; an empty first row of its height keeps the trainings below it
		View spacer = new View(this);
		spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.header_height)));
		// The spacer is list position 0 and can't be selected, so a training's position is its row
		// id plus one.
		listView.addHeaderView(spacer, null, false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new SelectionItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		compareButton.setOnClickListener(new CompareClickListener(this));

		ViewPager pager = (ViewPager) findViewById(R.id.vpStatistics);
		pager.setAdapter(new StatisticsPagerAdapter(this, getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageChangeListener(this));

		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new AdStatusListener(this));
		// The ad is requested at start and shown only from onBackPressed.
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each return, so a training deleted meanwhile is gone from the list
		loadStatistics();
		// Applies the kept period page again once the totals have been reloaded.
		new PageChangeListener(this).onPageSelected(selectedPage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_compare) {
			// Only the mode flag and the check mark change here; picks already made stay as they
			// are.
			compareMode = !compareMode;
			item.setChecked(compareMode);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// AdStatusListener closes this screen when the shown ad closes
		if (adShown) interstitial.show();
		else super.onBackPressed();
	}
}
