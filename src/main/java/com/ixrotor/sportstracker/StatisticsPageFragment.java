/*
 * Builds one page of the statistics pager, where a page index passed in the argument Bundle picks
 * which period's totals are shown. newInstance stores the index and onCreate reads it back.
 * onCreateView then inflates the layout, binds the five text views and fills them from the static
 * ActivityStatistics arrays and ActivityMain.distanceUnit. That order matters, because showPeriod
 * writes to the fields that bindViews sets.
 */
package com.ixrotor.sportstracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class StatisticsPageFragment extends Fragment {
	
  /**
   * Period index read in onCreate; it is also the index into each ActivityStatistics array.
   */
  int page;  
  TextView periodView; 
  TextView totalCaptionView;  
  TextView distanceView; 
  TextView timeView;
  TextView caloriesView;
  
  View rootView;
	
  /**
   * Build the fragment here rather than with its bare constructor, because onCreate reads the
   * argument Bundle and fails when it is missing.
   */
  public static Fragment newInstance(int page) {
    StatisticsPageFragment fragment = new StatisticsPageFragment();
    Bundle args = new Bundle();
    args.putInt("arg_page_number", page);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Needs rootView to be inflated first; the views found here are the ones showPeriod writes to.
   */
  void bindViews(){
	  periodView = (TextView)rootView.findViewById(R.id.tvPeriod);
	  totalCaptionView = (TextView)rootView.findViewById(R.id.tvTotalCaption);
	  distanceView = (TextView)rootView.findViewById(R.id.tvDistanceTotal);
	  timeView = (TextView)rootView.findViewById(R.id.tvTimeTotal);
	  caloriesView = (TextView)rootView.findViewById(R.id.tvCalories);
	  
  }
  
  // page 0: all time, 1: week, 2: month, 3: year
  void showPeriod(int id){
	  // Each case sets the same five texts from its own array index. An id outside 0 to 3 leaves
	  // the views as they were inflated.
	  switch(id){
	  case 0: periodView.setText(getResources().getText(R.string.p_all));
	  totalCaptionView.setText(getResources().getString(R.string.m_trainings) +" "+ ActivityStatistics.trainingCounts[0]);	  
	  // String.format with no locale uses the device default, so the decimal separator of the
	  // two-place distance follows the device setting.
	  distanceView.setText(getResources().getString(R.string.t_distance)+" "+String.format ("%.2f", ActivityStatistics.distances[0])+" "+ActivityMain.distanceUnit);	  
	  		// Splits the millisecond total into days plus the remaining hours, minutes and seconds
	  		// by subtracting the larger unit each time. For 93784000 ms: toDays gives 1; toHours
	  		// gives 26, minus 24 is 2; toMinutes gives 1563, minus 1560 is 3; toSeconds gives
	  		// 93784, minus 93780 is 4. The text reads 1, then the day string, then 02:03:04.
	  		timeView.setText(getResources().getString(R.string.t_duration) + " "+ String.format ("%d %s %02d:%02d:%02d",
					  TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[0]),
					  getResources().getString(R.string.d),
					  TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[0]) -
					  TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[0])),
		 		      TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[0]) -  
		 		      TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[0])),
		 		      TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.durations[0]) -  
		 		      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[0]))));
	  		// Calories are formatted with %d, so the array element must be an integral type.
	  		caloriesView.setText(getResources().getString(R.string.t_calories) + " "+String.format ("%d", ActivityStatistics.calories[0])); 
	 	break;	  
	  case 1: periodView.setText(getResources().getText(R.string.p_week));
	  			totalCaptionView.setText(getResources().getString(R.string.m_trainings) +" "+ ActivityStatistics.trainingCounts[1]);	  
	  			distanceView.setText(getResources().getString(R.string.t_distance)+" "+String.format ("%.2f", ActivityStatistics.distances[1])+" "+ActivityMain.distanceUnit);	  
		  		timeView.setText(getResources().getString(R.string.t_duration) +" "+ String.format ("%d %s %02d:%02d:%02d",
							  TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[1]),
							  getResources().getString(R.string.d),
							  TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[1]) -
							  TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[1])),
				 		      TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[1]) -  
				 		      TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[1])),
				 		      TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.durations[1]) -  
				 		      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[1]))));
		  		caloriesView.setText(getResources().getString(R.string.t_calories)+" "+String.format ("%d", ActivityStatistics.calories[1]));  
			break;
	  case 2: periodView.setText(getResources().getText(R.string.p_month));
	  			totalCaptionView.setText(getResources().getString(R.string.m_trainings)+" "+ ActivityStatistics.trainingCounts[2]);	  
	  			distanceView.setText(getResources().getString(R.string.t_distance)+" "+String.format ("%.2f", ActivityStatistics.distances[2])+" "+ActivityMain.distanceUnit);	  
		  		timeView.setText(getResources().getString(R.string.t_duration)+" "+ String.format ("%d %s %02d:%02d:%02d",
							  TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[2]),
							  		getResources().getString(R.string.d),
							  TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[2]) -
							  TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[2])),
				 		      TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[2]) -  
				 		      TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[2])),
				 		      TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.durations[2]) -  
				 		      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[2]))));
		  		caloriesView.setText(getResources().getString(R.string.t_calories)+" "+ String.format ("%d", ActivityStatistics.calories[2]));  
			break;
	  case 3: periodView.setText(getResources().getText(R.string.p_year));
	  			totalCaptionView.setText(getResources().getString(R.string.m_trainings)+" "+ ActivityStatistics.trainingCounts[3]);	  
	  			distanceView.setText(getResources().getString(R.string.t_distance)+" "+String.format ("%.2f", ActivityStatistics.distances[3])+" "+ActivityMain.distanceUnit);	  
		  		timeView.setText(getResources().getString(R.string.t_duration)+" "+ String.format ("%d %s %02d:%02d:%02d",
							  TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[3]),
							  		getResources().getString(R.string.d),
							  TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[3]) -
							  TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(ActivityStatistics.durations[3])),
				 		      TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[3]) -  
				 		      TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ActivityStatistics.durations[3])),
				 		      TimeUnit.MILLISECONDS.toSeconds(ActivityStatistics.durations[3]) -  
				 		      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ActivityStatistics.durations[3]))));
		  		caloriesView.setText(getResources().getString(R.string.t_calories)+" "+ String.format ("%d", ActivityStatistics.calories[3]));  
			break;
	  }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once here so that onCreateView can show the right page each time it builds the view.
    page = getArguments().getInt("arg_page_number");
  }

  @SuppressLint("InflateParams")
@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Kept in a field because bindViews looks the views up through it.
    rootView = inflater.inflate(R.layout.fragment_statistics, null);
    bindViews();
    // The statistics are read at this moment; nothing in this class refreshes them afterwards.
    showPeriod(page);
    return rootView;
  }  
}
