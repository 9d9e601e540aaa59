/*
 * Shows two recorded trainings together: the start date, start time and distance of each, and both
 * routes with start and finish markers on one map. onCreateView finds the views, sets the distance
 * caption from ActivityMain.metric, takes the map from the activity's MapFragment and the two
 * polylines from static ActivityCompare fields, and then calls populateViews, which reads the
 * other ActivityCompare statics. The markers and route options are static, so they outlive a
 * single fragment instance. A MapTypeClickListener holding this fragment changes the map type
 * through mapType and mapFragment.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CompareMapFragment extends Fragment {

    /**
     * Read by MapTypeClickListener, which sets the map type through it.
     */
    MapFragment mapFragment;
    GoogleMap map;
    TextView distanceTextView1,timeTextView1,dateTextView1;
    TextView distanceTextView2,timeTextView2,dateTextView2;
    TextView distanceCaptionView;
    Button mapTypeButton;

    /**
     * Only MapTypeClickListener changes this value, so the first click moves it from
     * MAP_TYPE_NORMAL (1) to 2.
     */
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Static so that a later populateViews, even in a new fragment instance, can remove the
     * markers an earlier call added instead of stacking duplicates.
     */
    static Marker startMarkerA = null;
    static Marker finishMarkerA = null;
    static Marker startMarkerB = null;
    static Marker finishMarkerB  = null;
    /**
     * These hold the same PolylineOptions objects as ActivityCompare.route1 and route2, so the
     * color and width set in populateViews also change those objects.
     */
    static PolylineOptions routeOptionsA = null;
    static PolylineOptions routeOptionsB = null;

    // Fills date, time and distance views and draws both routes with start/finish markers
    private void populateViews() {
        // Convert millis to readable strings
        String strDate, strTime;
        strDate = new SimpleDateFormat("EEE, dd.MM.yyyy", Locale.getDefault()).format(ActivityCompare.startTime1);
        dateTextView1.setText(strDate);
        strDate = new SimpleDateFormat("EEE, dd.MM.yyyy", Locale.getDefault()).format(ActivityCompare.startTime2);
        dateTextView2.setText(strDate);
        strTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ActivityCompare.startTime1);
        timeTextView1.setText(strTime);
        strTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ActivityCompare.startTime2);
        timeTextView2.setText(strTime);
        // distances are already calculated
        distanceTextView1.setText(String.format("%.2f", ActivityCompare.distance1/ActivityMain.distanceFactor));
        distanceTextView2.setText(String.format("%.2f", ActivityCompare.distance2/ActivityMain.distanceFactor));
        // Both routes are drawn twice: a wide white line under a narrower translucent one
        routeOptionsA.color(0xFFFFFFFF).width(10).geodesic(true);
        map.addPolyline(routeOptionsA);
        routeOptionsB.color(0xFFFFFFFF).width(10).geodesic(true);
        map.addPolyline(routeOptionsB);
        routeOptionsA.color(0xAA2196F3).width(6).geodesic(true);
        map.addPolyline(routeOptionsA);
        routeOptionsB.color(0xAAF39621).width(6).geodesic(true);
        map.addPolyline(routeOptionsB);
        // Show start and finish of each record on map
        if (startMarkerA != null) startMarkerA.remove();
        if (finishMarkerA != null) finishMarkerA.remove();
        if (startMarkerB != null) startMarkerB.remove();
        if (finishMarkerB != null) finishMarkerB.remove();
        // Anchor 0.5, 0.5 centres each icon on its point instead of pinning its bottom edge there.
        startMarkerA = map.addMarker(new MarkerOptions().position(ActivityCompare.startPoint1).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_start)).anchor(0.5f, 0.5f).title("Start"));
        finishMarkerA = map.addMarker(new MarkerOptions().position(ActivityCompare.finishPoint1).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish)).anchor(0.5f, 0.5f).title("Finish"));
        startMarkerB = map.addMarker(new MarkerOptions().position(ActivityCompare.startPoint2).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_start)).anchor(0.5f, 0.5f).title("Start"));
        finishMarkerB = map.addMarker(new MarkerOptions().position(ActivityCompare.finishPoint2).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish)).anchor(0.5f, 0.5f).title("Finish"));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Padding is one eighth of the screen width, so a 1080 px wide screen leaves 135 px on
        // each side.
        int padding = dm.widthPixels/8;

        // Total record bounds
        LatLngBounds bounds = LatLngBounds.builder().include(new LatLng(ActivityCompare.bounds1Lat1, ActivityCompare.bounds1Lng1)).include(new LatLng(ActivityCompare.bounds1Lat2,ActivityCompare.bounds1Lng2)).include(new LatLng(ActivityCompare.bounds2Lat1, ActivityCompare.bounds2Lng1)).include(new LatLng(ActivityCompare.bounds2Lat2, ActivityCompare.bounds2Lng2)).build();
        // A square of screen width by screen width is passed as the map size. The camera moves
        // over 200 ms with no callback.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dm.widthPixels, dm.widthPixels, padding),200,null);
    }

    // Change distance caption to KM/MI
    void updateDistanceCaption(boolean m) {
        if (m) {
            distanceCaptionView.setText(getResources().getString(R.string.t_distance_km));
        } else {
            distanceCaptionView.setText(getResources().getString(R.string.t_distance_mi));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_compare_graph, container, false);
        dateTextView1 = (TextView) rootView.findViewById(R.id.tvDate1);
        distanceTextView1 = (TextView) rootView.findViewById(R.id.tvDistance1);
        timeTextView1 = (TextView) rootView.findViewById(R.id.tvDateTime1);
        dateTextView2 = (TextView) rootView.findViewById(R.id.tvDate2);
        distanceTextView2 = (TextView) rootView.findViewById(R.id.tvDistance2);
        timeTextView2 = (TextView) rootView.findViewById(R.id.tvDateTime2);
        mapTypeButton = (Button) rootView.findViewById(R.id.btnMapType);
        // Set caption for the total distance
        distanceCaptionView = (TextView) rootView.findViewById(R.id.tvDistanceCaption);
        updateDistanceCaption(ActivityMain.metric);
        // Acquire Map fragment
        mapFragment = (MapFragment) getActivity().getFragmentManager()
                .findFragmentById(R.id.map);
        map = mapFragment.getMap();
        // Polyline data of both records
        routeOptionsA = ActivityCompare.route1;
        routeOptionsB = ActivityCompare.route2;
        // Populate gui views
        populateViews();
        MapTypeClickListener mapTypeClickListener = new MapTypeClickListener(this);
        mapTypeButton.setOnClickListener(mapTypeClickListener);
        return rootView;
    }

}
