/*
 * Builds the about screen from its layout and hands its OK button a click listener that is given
 * this fragment.
 */
package com.ixrotor.sportstracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class AboutFragment extends Fragment {

	Button okButton;

	/**
	 * Suppressed because inflate gets a null root, so the layout root's parameters are not
	 * resolved against container.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_about, null);

		okButton = (Button) v.findViewById(R.id.btnOk);
		AboutOkClickListener listener = new AboutOkClickListener(this);
		okButton.setOnClickListener(listener);

		return v;
	}

}
