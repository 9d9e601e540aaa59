/*
 * Loop for a background thread that posts empty message 0 to the service's handler every half
 * second while ServiceGps.running stays true.
 */
package com.ixrotor.sportstracker;

import java.util.concurrent.TimeUnit;

class TickRunnable implements Runnable{
	
	final ServiceGps service;
	
	TickRunnable(ServiceGps service){
		this.service = service;
	}

	@Override
	public void run() {
		
		try{
			while(ServiceGps.running){
				TimeUnit.MILLISECONDS.sleep(500);
				service.handler.sendEmptyMessage(0);				
			}
		}catch (InterruptedException e){
			e.printStackTrace();
		}
	}	

}
