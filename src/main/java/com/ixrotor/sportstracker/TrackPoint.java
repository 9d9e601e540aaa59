/*
 * Holder for one stored location row; TrackRepository.loadPoints fills one per array slot.
 */
package com.ixrotor.sportstracker;

public class TrackPoint {
	
	final TrackRepository track;
	
	long time;
	double latitude;
	double longitude;
	double altitude;		
	float speed;
	float distance;
	
	public TrackPoint (TrackRepository track){
		this.track= track;	
	}

}
