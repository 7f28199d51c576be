/*
 * Shows the upcoming waiting times of one line at one station as a page of text views, and starts
 * their download. refresh opens a progress dialog and hands the station id and line id to
 * JsonNextStopsParser along with this fragment. displayResult rebuilds the page from a result and
 * keeps it in mResult, so onCreateView can redraw it when the view is recreated without a new
 * download. Only the page flagged as first loads by itself when its view is created; other pages
 * load only when refresh or forceRefresh is called.
 */
package com.welbevio.transportaroundme.data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welbevio.transportaroundme.JsonNextStopsParser;
import com.welbevio.transportaroundme.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NextStopsFragment extends Fragment {

	/**
	 * Minimum gap in milliseconds between two downloads; refresh calls that come closer together
	 * than this are dropped.
	 */
	private static final int REFRESH_MIN_TIME = 10000;
	private Station mStation;
	private int mPosition;
	private int mCurrentLineId;
	private LinearLayout mLinearLayout;
	private ProgressDialog mDialog;
	private SharedPreferences mSettings;
	/**
	 * -1 makes the first refresh always pass the time check, and forceRefresh resets it to this
	 * value to bypass the throttle.
	 */
	private long mLastRefresh = -1l;
	private boolean mFirstOne = false;
	private NextStopsRealtimeResultat mResult = null;
	/**
	 * Selected network from the list_network preference; only 1 and 2 have a layout, and any other
	 * value leaves the page empty.
	 */
	private int mNetwork = 1;
	
	
	public NextStopsFragment() {
	}
	
	public NextStopsFragment(Station station, int position, boolean firstOne) {
		mPosition = position;
		mStation = station;
		mCurrentLineId = station.getLines().get(position).getId();
		mFirstOne = firstOne;
	}

	/**
	 * A page that the system rebuilds through the empty constructor gets its station, position and
	 * line back from the state saved below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mPosition = savedInstanceState.getInt("position");
			mStation = savedInstanceState.getParcelable("station");
			mCurrentLineId = mStation.getLines().get(mPosition).getId();
			mFirstOne = savedInstanceState.getBoolean("firstOne");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The line id is not saved; onCreate derives it again from the station and position.
		outState.putInt("position", mPosition);
		outState.putParcelable("station", mStation);
		outState.putBoolean("firstOne", mFirstOne);
	}

	public ProgressDialog getDialog() {
		return mDialog;
	}

	public void setDialog(ProgressDialog mDialog) {
		this.mDialog = mDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (mFirstOne) {
			refresh();
		}
		mLinearLayout = new LinearLayout(getActivity());
		mLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(Color.WHITE);
		
		
		mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Integer.parseInt throws NumberFormatException if the stored preference is not a number.
		mNetwork = Integer.parseInt(mSettings.getString("list_network", "1"));
		
		if (mResult != null) {
			displayResult(mResult);
		}
		return mLinearLayout;
	}
	
	public void displayResult(NextStopsRealtimeResultat result) {
		// Without an attached activity no views can be built, so the result is only logged and is
		// not kept in mResult.
		if (this.getActivity() == null) {
			Log.e("TAM", "Activity null");
		} else {
			// Clears the previous drawing, so each call shows only this result.
			mLinearLayout.removeAllViews();
			if (result != null) {
				List<NextStopsOnLine> nextStopsOnLineList = result.getNextStopsOnLines();
				for (NextStopsOnLine nsol : nextStopsOnLineList) {
					// Only entries for this page's line are drawn; a result without them leaves
					// the page blank.
					if (nsol.getLineId() == mCurrentLineId) {
						List<NextStop> nextStopList = nsol.getNextStops();
						int accuracy = nsol.getWaitingTimeAccuracy();
						switch (mNetwork) {
						case 1: 
						case 2:
							// one block per service pattern, holding its waiting times
							Map<String,LinearLayout> mapDirection = new HashMap<String,LinearLayout>(); 
							for (NextStop ns : nextStopList) {
								String d = ns.getServicePatternId();
								if (!mapDirection.containsKey(d)) {
									LinearLayout dirLayout = new LinearLayout(getActivity());
									dirLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
									dirLayout.setOrientation(LinearLayout.VERTICAL);
									
									mapDirection.put(d, dirLayout);
									TextView direction = new TextView(getActivity());
									direction.setText(ns.getServicePatternId());
									direction.setTextColor(Color.BLACK);
									direction.setBackgroundResource(R.drawable.barre_titre);
									direction.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
									direction.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
									dirLayout.addView(direction);
									
									mLinearLayout.addView(dirLayout);
								}
								
								TextView waitingTime = new TextView(getActivity());
								int wt = ns.getWaitingTime();
								if (wt < 0) {
									wt = 0;
								}
								
								// With accuracy 60 the seconds are cut to whole minutes, so 59
								// shows as "0 min"; any other accuracy shows raw seconds.
								String waitingTimeStr = accuracy == 60 ? (wt / 60) + " min" : wt + " sec";
								waitingTime.setText(waitingTimeStr);
								waitingTime.setTextColor(Color.BLACK);
								mapDirection.get(d).addView(waitingTime);
							}
							break;
							
						default:
						}
							
						
					}
				}
			} else {
				// A null result is the only case that shows the no-results text.
				TextView noResults = new TextView(getActivity());
				noResults.setText(R.string.no_results);
				mLinearLayout.addView(noResults);
			}
			mResult = result;
		}
		
	}
	
	public void refresh() {
		// Example: a call 4000 ms after the last accepted one is ignored, while after forceRefresh
		// sets -1 any call passes.
		if (System.currentTimeMillis() - mLastRefresh > REFRESH_MIN_TIME) {
			mDialog = new ProgressDialog(this.getActivity());
			mDialog.setMessage(this.getText(R.string.progress_dialog_next_stops));
			mDialog.show();
			
			Integer[] params = {mStation.getId(),mStation.getLines().get(mPosition).getId()};
			new JsonNextStopsParser(this).execute(params);
			// The time is stamped when the download starts, not when it ends.
			mLastRefresh = System.currentTimeMillis();
		}
	}
	
	public void forceRefresh() {
		mLastRefresh = -1l;
		refresh();
	}
	
	public void navigateTo() {
		// Opens walking navigation to the station's coordinates; startActivity throws
		// ActivityNotFoundException if no app handles the google.navigation scheme.
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+mStation.getLatitude()+","+mStation.getLongitude()+"&mode=w"));
		startActivity(i);
	}
	
	
}
