/*
 * Keeps one activity-type toggle checked. Each click unchecks the button of the current
 * ActivityMain.activityType, records the clicked button's code with setActivityType, checks that
 * button and asks the hosting ActivityMain to hide the picker. Codes run 0 walk, 1 run, 2 bicycle,
 * 3 roller, 4 skateboard, 5 padding, 6 skiing, 7 ski, 8 skate, 9 moto, 10 car, 11 plane, and both
 * switches must keep that mapping.
 */
package com.ixrotor.sportstracker;

import android.view.View;

class TypeClickListener implements View.OnClickListener{
	
	final ActivityTypeFragment fragment;
	
	TypeClickListener(ActivityTypeFragment fragment){
		this.fragment= fragment;		
	}
	@Override
	public void onClick(View v) {
		// uncheck the button of the currently selected activity type
		switch (ActivityMain.activityType) {
		// A code outside 0 to 11 unchecks nothing.
		case 0:
			fragment.walkButton.setChecked(false);
			break;
		case 1:
			fragment.runButton.setChecked(false);
			break;
		case 2:
			fragment.bicycleButton.setChecked(false);
			break;
		case 3:
			fragment.rollerButton.setChecked(false);
			break;
		case 4:
			fragment.skateboardButton.setChecked(false);
			break;
		case 5:
			fragment.paddingButton.setChecked(false);
			break;
		case 6:
			fragment.skiingButton.setChecked(false);
			break;
		case 7:
			fragment.skiButton.setChecked(false);
			break;
		case 8:
			fragment.skateButton.setChecked(false);
			break;
		case 9:
			fragment.motoButton.setChecked(false);
			break;
		case 10:
			fragment.carButton.setChecked(false);
			break;
		case 11:
			fragment.planeButton.setChecked(false);
			break;
		}
		
		// Setting the state explicitly overrides the toggle the click already made, so tapping the
		// selected button leaves it checked. Example: with type 2, a tap on Run unchecks bicycle,
		// sets 1 and checks run.
		switch (v.getId()) {
		case R.id.btnWalk:
			ActivityMain.setActivityType(0);
			fragment.walkButton.setChecked(true);	
			break;
		case R.id.btnRoller:
			ActivityMain.setActivityType(3);
			fragment.rollerButton.setChecked(true);			
			break;
		case R.id.btnSkiing:
			ActivityMain.setActivityType(6);
			fragment.skiingButton.setChecked(true);			
			break;
		case R.id.btnMoto:
			ActivityMain.setActivityType(9);
			fragment.motoButton.setChecked(true);			
			break;
		case R.id.btnRun:
			ActivityMain.setActivityType(1);
			fragment.runButton.setChecked(true);			
			break;
		case R.id.btnSkateboard:
			ActivityMain.setActivityType(4);
			fragment.skateboardButton.setChecked(true);			
			break;
		case R.id.btnSki:
			ActivityMain.setActivityType(7);
			fragment.skiButton.setChecked(true);			
			break;
		case R.id.btnCar:
			ActivityMain.setActivityType(10);
			fragment.carButton.setChecked(true);			
			break;
		case R.id.btnBicycle:
			ActivityMain.setActivityType(2);
			fragment.bicycleButton.setChecked(true);			
			break;
		case R.id.btnPadding:
			ActivityMain.setActivityType(5);
			fragment.paddingButton.setChecked(true);			
			break;
		case R.id.btnSkate:
			ActivityMain.setActivityType(8);
			fragment.skateButton.setChecked(true);			
			break;
		case R.id.btnPlane:
			ActivityMain.setActivityType(11);
			fragment.planeButton.setChecked(true);			
			break;			
		}

		((ActivityMain)fragment.getActivity()).hideTypeFragment();
	}

}
