/*
 * Binder returned to bound clients, giving them the running ServiceGps instance through
 * getService.
 */
package com.ixrotor.sportstracker;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final ServiceGps service;
	public ServiceBinder(ServiceGps service){
		this.service= service;
	}
	ServiceGps getService(){
		return service;
	}
}
