/*
 * Inflates the activity-type picker, looks up its twelve toggle buttons and gives them all one
 * shared TypeClickListener. The listener reads and changes these button fields directly, so they
 * must be set before any click can arrive. onCreateView sets them all before it returns the view.
 */
package com.ixrotor.sportstracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

public class ActivityTypeFragment extends Fragment {

	/**
	 * Package-visible so that TypeClickListener can uncheck and check them. Each button maps to
	 * one activity-type code from 0 to 11 there.
	 */
	ToggleButton walkButton;
	ToggleButton runButton;
	ToggleButton bicycleButton;
	ToggleButton rollerButton;
	ToggleButton skateboardButton;
	ToggleButton paddingButton;
	ToggleButton skiingButton;
	ToggleButton skiButton;
	ToggleButton skateButton;
	ToggleButton motoButton;
	ToggleButton carButton;
	ToggleButton planeButton;

	public ActivityTypeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the container's layout parameters are not applied to the
		// root view.
		View v = inflater.inflate(R.layout.fragment_type, null);
		
		walkButton= (ToggleButton)v.findViewById(R.id.btnWalk);
		runButton= (ToggleButton)v.findViewById(R.id.btnRun);
		bicycleButton= (ToggleButton)v.findViewById(R.id.btnBicycle);
		rollerButton= (ToggleButton)v.findViewById(R.id.btnRoller);
		skateboardButton= (ToggleButton)v.findViewById(R.id.btnSkateboard);
		paddingButton= (ToggleButton)v.findViewById(R.id.btnPadding);
		skiingButton= (ToggleButton)v.findViewById(R.id.btnSkiing);
		skiButton= (ToggleButton)v.findViewById(R.id.btnSki);
		skateButton= (ToggleButton)v.findViewById(R.id.btnSkate);
		motoButton= (ToggleButton)v.findViewById(R.id.btnMoto);
		carButton= (ToggleButton)v.findViewById(R.id.btnCar);
		planeButton= (ToggleButton)v.findViewById(R.id.btnPlane);
				
		// One listener serves every button and tells them apart by view id.
		TypeClickListener listener= new TypeClickListener(this);
		
		walkButton.setOnClickListener(listener);
		runButton.setOnClickListener(listener);
		bicycleButton.setOnClickListener(listener);
		rollerButton.setOnClickListener(listener);
		skateboardButton.setOnClickListener(listener);
		paddingButton.setOnClickListener(listener);
		skiingButton.setOnClickListener(listener);
		skiButton.setOnClickListener(listener);
		skateButton.setOnClickListener(listener);
		motoButton.setOnClickListener(listener);
		carButton.setOnClickListener(listener);
		planeButton.setOnClickListener(listener);
		
		return v;
	}	
}
