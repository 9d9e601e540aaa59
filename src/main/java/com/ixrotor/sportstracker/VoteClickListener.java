/*
 * Handles the three rating-prompt buttons. Like opens the app's store listing; Like and Don't like
 * both set ActivityMain.votedFlag to 1 and send an analytics click event. Later sets the flag to
 * 0, and every button closes the prompt through the hosting ActivityMain.
 */
package com.ixrotor.sportstracker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class VoteClickListener implements View.OnClickListener{

	final VoteFragment fragment;
	
	VoteClickListener(VoteFragment fragment){
		this.fragment= fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLike:
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		    .setData(Uri.parse("market://details?id=com.ixrotor.sportstracker"));
			// A device without a store has nothing to open it with
			try {
				fragment.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// The flag and the event are still set when no app could open the listing.
			ActivityMain.votedFlag= 1;
			ActivityMain.tracker.setScreenName("ActivityMain");
			ActivityMain.tracker.send(new HitBuilders.EventBuilder()
			.setCategory("UX")
			.setAction("click")
			.setLabel("Like")
			.build());			
			((ActivityMain)fragment.getActivity()).hideVoteFragment();
			break;
		case R.id.btnDontLike:
			ActivityMain.votedFlag= 1;
			ActivityMain.tracker.setScreenName("ActivityMain");
			ActivityMain.tracker.send(new HitBuilders.EventBuilder()
			.setCategory("UX")
			.setAction("click")
			.setLabel("DontLike")
			.build());
			((ActivityMain)fragment.getActivity()).hideVoteFragment();
			break;
		case R.id.btnLater:
			// Later sends no analytics event.
			ActivityMain.votedFlag= 0;
			((ActivityMain)fragment.getActivity()).hideVoteFragment();
			break;
		}
	}
	
	
}
