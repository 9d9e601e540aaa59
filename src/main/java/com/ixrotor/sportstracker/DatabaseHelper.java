/*
 * Opens the "tracks" SQLite database at schema version 1 and, on first creation, makes two tables:
 * tracks, with track-level fields such as times, distance and max_speed, and track, with timed
 * location samples; both carry a track_number column.
 */
package com.ixrotor.sportstracker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private static String databaseName = "tracks";

	public DatabaseHelper(Context con) {
		super(con, databaseName, null, 1);
		context = con;
	}
	
	/**
	 * Runs only when the database file does not exist yet, so later column changes here do not
	 * reach databases already created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table tracks (id integer primary key autoincrement,track_number integer, track_name text, track_type integer, start_time long, finish_time long, points_number long, distance float, max_speed float, tag_a text, tag_b text, tag_c text);";
		
		db.execSQL(sql);
		
		sql = "create table track (id integer primary key autoincrement,track_number integer, provider text, accuracy text, time long, latitude double, longitude double, altitude double, bearing float, distance float, speed float, tag_a text, tag_b text, tag_c text);";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	

}
