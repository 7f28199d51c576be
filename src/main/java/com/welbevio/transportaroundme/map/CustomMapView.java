/*
 * Map view that treats two touch-downs less than 250 ms apart as a double tap and zooms in around
 * the touched pixel. It also hides every station dialog when a finger lifts within 250 ms of the
 * touch-down that began it. Every event is still passed on to the MapView handler afterwards.
 */
package com.welbevio.transportaroundme.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

public class CustomMapView extends MapView
{
	private long mLastTouchTime = -1l;

	public CustomMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Take note of the time when the first tap occurs
		long thisTime = System.currentTimeMillis();
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			if ( thisTime - mLastTouchTime < 250 )
			{
				// Two taps within the timeout: zoom in on the tapped point
				getController().zoomInFixing((int) ev.getX(), (int) ev.getY());
				// Setting the time back to -1 makes the gap on the next down very large, so a
				// third quick tap starts a new pair and does not zoom again, and the following up
				// does not hide dialogs.
				mLastTouchTime = -1L;
			}
			else
			{
				mLastTouchTime = thisTime;
			}
		}
		
		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			if ( thisTime - mLastTouchTime < 250 )
			{
				hideStationItem();
			}
		}

		return super.onTouchEvent(ev);
	}
	
	public void hideStationItem ()
	{
		List<Overlay> mapOverlays = this.getOverlays();
		for (Overlay o : mapOverlays) {
			if (o instanceof StationItemizedOverlay) {
				((StationItemizedOverlay)o).hideDialog();
			}
		}
		// Asks for a redraw so the hidden dialogs disappear from the screen.
		this.postInvalidate();
	}
}
