/*
 * Overlay holding the station markers in a list. addOverlay appends a marker and calls populate,
 * after which the ItemizedOverlay base reads size() and createItem(i). A tap on a marker's dialog
 * opens NextStopsActivity with the station attached.
 */
package com.welbevio.transportaroundme.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.welbevio.transportaroundme.NextStopsActivity;

import java.util.ArrayList;

public class StationItemizedOverlay extends CustomItemizedOverlay<StationItem>
{
	public static final String EXTRA_STATION = "com.welbevio.transportaroundme.STATION";
	public static final String EXTRA_INITIAL_POSITION = "com.welbevio.transportaroundme.INITIAL_POSITION";
	
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Context mContext;

	public StationItemizedOverlay(Drawable defaultMarker, MapView mapView)
	{
		// Anchors each marker's bottom centre on its map point.
		super(boundCenterBottom(defaultMarker), mapView);
		mContext = mapView.getContext();
	}
	
	  @Override
	  protected boolean onDialogTap(int index, StationItem item) {
	    super.onDialogTap(index, item);
	    
	    Intent i = new Intent(mContext, NextStopsActivity.class);
	    // Only the station is sent here, with no initial position extra, unlike the line taps in
	    // the dialog view.
	    i.putExtra(EXTRA_STATION, item.getStation());
	    mContext.startActivity(i);
	    
	    return true;
	  }
	  
	@Override
	protected StationItem createItem(int i)
	{	    
	    // Items given to addOverlay must be StationItem instances, because this cast turns them
	    // back.
	    return (StationItem) mOverlays.get(i);
	}

	@Override
	public int size() {
	    return mOverlays.size();
	}
	
	/**
	* Add one marker to the current set of 'station' markers
	*/
	public void addOverlay(OverlayItem overlay) {
	    mOverlays.add(overlay);
	    populate();
	}
}
