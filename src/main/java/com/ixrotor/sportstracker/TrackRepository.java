/*
 * Stores GPS tracks in two SQLite tables through DatabaseHelper: tracks holds one summary row per
 * track_number, and track holds every recorded point. recordLocation opens a track and appends
 * points. finishTrack totals the points into the summary and may mark it finished, and the loaders
 * read rows back into TrackInfo and the points array. Every method closes the helper before
 * returning, and trackNumber, started and lastLocation carry state across recordLocation calls on
 * one instance.
 */
package com.ixrotor.sportstracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

public class TrackRepository {
	
	Context context;
	
	DatabaseHelper database;
	
	TrackInfo currentTrack;
	TrackPoint[] points;
	int trackNumber= 0;
	boolean started = false;
	/**
	 * Previous recorded point, used to measure each step's distance; it is null until the first
	 * point.
	 */
	Location lastLocation = null;
	String trackName;
	ContentValues values;

	public TrackRepository(Context context){
		this.context= context;
		database= new DatabaseHelper(context);
		currentTrack= new TrackInfo(this);
	}
	
	/**
	 * Returns the track_number of the first tracks row, in query order, whose tag_a is null or
	 * anything other than finished. It returns -1 when the table is empty or every row is
	 * finished.
	 */
	public int findUnfinishedTrack(){
		int n;
		SQLiteDatabase db= database.getWritableDatabase();
		Cursor cursor= db.query("tracks", null, null, null, null, null, null);
		if (cursor.getCount() < 1){
			cursor.close();
			database.close();
			n= -1;
		}else {
			if (cursor.moveToFirst()){
				do {
					if (cursor.getString(cursor.getColumnIndex("tag_a"))==null){
						n=cursor.getInt(cursor.getColumnIndex("track_number"));
						cursor.close();
						database.close();
						return n;
					}else{
						if (!cursor.getString(cursor.getColumnIndex("tag_a")).equals("finished")){
							n=cursor.getInt(cursor.getColumnIndex("track_number"));
							cursor.close();
							database.close();
							return n;
						}
					}					
				}while (cursor.moveToNext());
				
			}
			cursor.close();
			database.close();
			n= -1;
		}
		
		return n;
	}

	/**
	 * With newTrack the number becomes the last number plus 1 and a summary row is inserted;
	 * otherwise the first call resumes the last number. Example: if the rows end at 7, a new track
	 * gets 8 and a resumed one gets 7.
	 */
	public void recordLocation(boolean newTrack, Location location, int activityType, long time){
		if(newTrack){
			trackNumber= getLastTrackNumber() +1;
			started = true;
		}else{
			if(!started){
				trackNumber= getLastTrackNumber(); 
				started = true; 
			}
		}
			
		SQLiteDatabase db= database.getWritableDatabase();
				
		if (newTrack){
            values = new ContentValues();
			values.put("track_number", trackNumber);
			values.put("track_name", trackName);
			values.put("track_type", activityType);
			values.put("start_time", time); 
			db.insert("tracks", null, values);			
		}

		values = new ContentValues();		
		if (lastLocation != null ){
			// distanceTo gives the metres between this fix and the previous one; the first point
			// of this instance gets 0.
			values.put("distance", location.distanceTo(lastLocation));
		}else{
			values.put("distance", 0);
		}
		values.put("track_number", trackNumber);
		values.put("provider", location.getProvider());
		values.put("accuracy", location.getAccuracy());
		values.put("time", location.getTime());
		values.put("latitude", location.getLatitude());
		values.put("longitude", location.getLongitude());
		values.put("altitude", location.getAltitude());
		values.put("bearing", location.getBearing());
		values.put("speed", location.getSpeed());
		values.put("tag_a", "");
		values.put("tag_b", "");
		values.put("tag_c", "");
	
		db.insert("track", null, values);
		lastLocation= location;
		database.close();
	}
	
	/**
	 * Sums the point distances, keeps the highest speed and takes the last row's time as the
	 * finish time, then writes these to the summary row. A track with fewer than two points is
	 * deleted instead. With no points, the summary gets zeros.
	 */
	public boolean finishTrack(int t){
		SQLiteDatabase db= database.getWritableDatabase();
		long finishTime =0;
		long pointsNumber =0;
		float distance =0;
		float maxSpeed= 0;
		
		Cursor cursor= db.query("track", null,
				"track_number" + " = " + t, null, null, null, null);
		if (cursor.moveToFirst()){
			do{				
				distance +=cursor.getFloat(cursor.getColumnIndex("distance"));				
				// Speeds are stored in metres per second, so multiplying by 3.6 gives km/h: 5 m/s
				// becomes 18.
				maxSpeed= Math.max(maxSpeed, cursor.getFloat(cursor.getColumnIndex("speed"))*3.6f);
				finishTime=cursor.getLong(cursor.getColumnIndex("time"));				
			} while(cursor.moveToNext());
			pointsNumber = cursor.getCount();
			if (pointsNumber < 2){
				deleteTrack(t);
				cursor.close();
				database.close();
				return true;
			}			
			cursor.close();		
		}
		// A track without points has no rows to read
		else cursor.close();
		
		values = new ContentValues();
		values.put("finish_time", finishTime);
		values.put("points_number", pointsNumber);
		values.put("distance", distance);
		values.put("max_speed", maxSpeed);
		// Marked finished only when no training is running; otherwise the totals are saved but
		// findUnfinishedTrack still returns this track.
		if(ServiceGps.trainingStatus == 0){
		values.put("tag_a", "finished");
		}
		db.update("tracks", values, 
				"track_number" + " = " + t, null);
		database.close();		
		return true;
	}
	
	/**
	 * Duration is finish_time minus start_time, so it is meaningful only after finishTrack has
	 * written finish_time. With no matching row, trackInfo is left unchanged and true is still
	 * returned.
	 */
	public boolean loadTrackInfo(TrackInfo trackInfo, int t){
		SQLiteDatabase db= database.getWritableDatabase();
		Cursor cursor= db.query("tracks", null,
				"track_number" + " = " + t, null, null, null, null);
		if (cursor.moveToFirst()){
			trackInfo.number = t;
			trackInfo.name = cursor.getString(cursor.getColumnIndex("track_name"));
			trackInfo.type = cursor.getInt(cursor.getColumnIndex("track_type"));
			trackInfo.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
			trackInfo.duration = (cursor.getLong(cursor.getColumnIndex("finish_time")))
					-trackInfo.startTime;
			trackInfo.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
			trackInfo.maxSpeed = cursor.getFloat(cursor.getColumnIndex("max_speed"));
			
			
		}
		cursor.close();
		database.close();
		return true;
	}
	
	public int getTrackCount(){
		int count;
		SQLiteDatabase db= database.getReadableDatabase();		
		Cursor cursor= db.query("tracks", null, null, null, null, null, null);		
		count = cursor.getCount();		
		cursor.close();
		database.close();		
		return count;
	}
	
	/**
	 * List index 0 maps to the last row: with 5 tracks, n 0 reads position 4 and n 4 reads
	 * position 0. An index out of range returns 0.
	 */
	public int getTrackNumberAt(int n){
		int trackNumber=0;
		n= getTrackCount()-n-1;		//converting list index to absolute index
		SQLiteDatabase db= database.getReadableDatabase();		
		Cursor cursor= db.query("tracks", null, null, null, null, null, null);
		if (cursor.moveToPosition(n)){
			trackNumber= cursor.getInt(cursor.getColumnIndex("track_number"));
		}		
		cursor.close();
		database.close();
		
		return trackNumber;
	}
	
	public int getLastTrackNumber(){
		int trackNumber=0;
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor= db.query("tracks", null, null, null, null, null, null);
		// An empty table gives 0, so the first track recorded gets number 1.
		if (cursor.getCount()== 0){
			trackNumber = 0;
		}else if (cursor.moveToLast()){
			trackNumber = cursor.getInt(cursor.getColumnIndex("track_number"));
		}		
		
		cursor.close();
		database.close();
		return trackNumber;
	}	
	
	/**
	 * Reads the count that finishTrack wrote, not a live count of point rows; a missing track
	 * gives 0.
	 */
	public int getPointsCount(int trackNumber){
		int pointsNumber= 0;
		SQLiteDatabase db= database.getReadableDatabase();
		Cursor c= db.query("tracks", null, "track_number"
				+ " = " + trackNumber, null, null, null, null);
		if (c.moveToFirst()){
		pointsNumber= c.getInt(c.getColumnIndex("points_number"));
		}
		c.close();
		database.close();
		return pointsNumber;
	}	
	
	public boolean loadPoints(int trackNumber){		
		SQLiteDatabase db= database.getReadableDatabase();		
		Cursor c= db.query("track", null, "track_number"
				+ " = " + trackNumber, null, null, null, null);
		int pointsNumber= c.getCount();
		
		// One TrackPoint per point row, in query order; a track with no points gives an empty
		// array.
		points = new TrackPoint[pointsNumber];

		
		for (int i=0; i<pointsNumber; i++){
			points[i]= new TrackPoint(this);
		}
		
		for (int i=0; i<pointsNumber; i++){
			if(c.moveToPosition(i)){				
				points[i].time = c.getLong(c.getColumnIndex("time"));
				points[i].latitude = c.getDouble(c.getColumnIndex("latitude"));
				points[i].longitude =c.getDouble(c.getColumnIndex("longitude"));
				points[i].altitude = c.getDouble(c.getColumnIndex("altitude"));
				points[i].speed = c.getFloat(c.getColumnIndex("speed"));
				points[i].distance = c.getFloat(c.getColumnIndex("distance"));
				
				
			}
		}
		c.close();
		database.close();
		return true;	
	}
	
	public boolean deleteTrack (int n){
		SQLiteDatabase db= database.getWritableDatabase();
		long result = db.delete("tracks", "track_number"
				+ " = " + n, null);
		// Points are deleted only when a summary row was removed. The result is true only when
		// both deletes remove at least one row, so a summary without points is deleted yet returns
		// false.
		if (result > 0){
			result = db.delete("track", "track_number"
					+ " = " + n, null);
		}else{
			database.close();
			return false;
		}		
		if (result > 0){
			database.close();
			return true;			
		} else {
			database.close();
			return false;
		}					
	}	
}
