/*
 * Holder for one track's summary row, filled field by field by TrackRepository.loadTrackInfo.
 */
package com.ixrotor.sportstracker;

public class TrackInfo {
	final TrackRepository repository;
		
	String name;
	int number;
	int type;
	long startTime;
	long duration;
	float distance;
	float maxSpeed;
	
		
	public TrackInfo(TrackRepository repository){
		this.repository= repository;
	}

}
