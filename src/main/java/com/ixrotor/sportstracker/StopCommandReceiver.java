package com.ixrotor.sportstracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopCommandReceiver extends BroadcastReceiver{
	
	final ServiceGps service;
	
	StopCommandReceiver(ServiceGps service){
		this.service= service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only command 1 is handled; a missing extra defaults to 0 and does nothing.
		int command= intent.getIntExtra("command",0);	
		switch(command){			
			// The state is reset before stopTracking, so finishTrack sees trainingStatus 0 and
			// marks the track finished.
			case 1: ServiceGps.trainingStatus=0;
					ServiceGps.elapsedTime=0;
					service.stopTracking();
					service.stopForeground(true);
					service.stopSelf();					
					break;
		}
	}

}
