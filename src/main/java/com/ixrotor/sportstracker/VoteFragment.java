/*
 * Inflates the rating prompt and wires its Like, Don't like and Later buttons to one
 * VoteClickListener, which acts on the click and asks the hosting activity to hide this fragment.
 */
package com.ixrotor.sportstracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class VoteFragment extends Fragment {

	Button likeButton;
	Button dontLikeButton;
	Button laterButton;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_vote, null);
		
		likeButton= (Button) v.findViewById(R.id.btnLike);
		dontLikeButton= (Button) v.findViewById(R.id.btnDontLike);
		laterButton = (Button) v.findViewById(R.id.btnLater);
		
		// One listener serves all three buttons and tells them apart by view id.
		VoteClickListener listener= new VoteClickListener(this);
		
		likeButton.setOnClickListener(listener);
		dontLikeButton.setOnClickListener(listener);
		laterButton.setOnClickListener(listener);
					
		return v;
	}
	
	
}
