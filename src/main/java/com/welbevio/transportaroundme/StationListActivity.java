/*
 * Lists the stations passed in the launching intent, one per id, each row showing the name, the
 * lines served, a compass arrow and a distance. Position fixes from the GPS and network providers
 * recompute each station's bearing and distance and re-sort the list, while orientation readings
 * update the heading the arrows are drawn against. Both paths end in notifyDataSetChanged, so the
 * adapter redraws from the shared mStations and mAzimut. Tapping a row or a line opens
 * NextStopsActivity with that station.
 */
package com.welbevio.transportaroundme;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.transportaroundme.data.ApixCorrespondance;
import com.welbevio.transportaroundme.data.Line;
import com.welbevio.transportaroundme.data.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationListActivity extends ListActivity implements LocationListener, SensorEventListener {

	private static final int REFRESH_DISTANCE = 20;

	private ArrayList<Station> mStations = new ArrayList<Station>();
	private StationListAdapter mAdapter;
	private LocationManager mLocationManager;
	private SensorManager mSensorManager;
	private Sensor mOrientationSensor;
	/**
	 * Latest heading in degrees from the orientation sensor, subtracted from each station's
	 * bearing when arrows are drawn; stays 0 until the first reading.
	 */
	private float mAzimut = 0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Duplicates by id are dropped before the adapter is built, and the adapter keeps this
		// same list, so later sorts and updates of mStations show in the rows.
		mStations = processDuplicateEntries(getIntent().getParcelableArrayListExtra("stations"));
				
		mAdapter = new StationListAdapter(this, mStations);
		setListAdapter(mAdapter);
		
		// Each row fades in over 100 ms while sliding down from one row height above over 200 ms;
		// the 0.5 delay starts each row half an animation length after the one before.
		AnimationSet animationSet = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		animationSet.addAnimation(animation);

		animation =
			new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		animationSet.addAnimation(animation);

		LayoutAnimationController controller =
			new LayoutAnimationController(animationSet, 0.5f);
		getListView().setLayoutAnimation(controller);

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mSensorManager =(SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, NextStopsActivity.class);
		i.putExtra("com.welbevio.transportaroundme.STATION", (Station)mAdapter.getItem(position));
		startActivity(i);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
    	mLocationManager.removeUpdates(this);
    	mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        // Both providers feed the same onLocationChanged, so whichever fix arrives last sets the
        // distances. The listeners are added here and removed in onPause, so no updates arrive
        // while the screen is hidden.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, REFRESH_DISTANCE, this);
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, REFRESH_DISTANCE, this);
        mSensorManager.registerListener(this, mOrientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
    	mLocationManager.removeUpdates(this);
    	mSensorManager.unregisterListener(this);
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		// A temporary Location carries each station's coordinates so bearingTo and distanceTo can
		// be used; the bearing is in degrees east of true north, from -180 to 180, and the
		// distance is in metres.
		for (Station s : mStations) {
			Location stationLocation = new Location(LocationManager.GPS_PROVIDER);
			stationLocation.setLongitude(s.getLongitude());
			stationLocation.setLatitude(s.getLatitude());
			
			s.setAngleToRef(location.bearingTo(stationLocation));
			s.setDistanceToRef(location.distanceTo(stationLocation));
		}
		
		// Sorting uses Station's natural order, and since the adapter shares this list the rows
		// reorder on the notify below.
		Collections.sort(mStations);
		
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onProviderDisabled(String provider) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// For the orientation sensor values[0] is the azimuth in degrees, 0 to 360; each reading
		// redraws all rows so the arrows turn with the device.
		mAzimut = event.values[0];
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sorts the given list in place by ascending id, then keeps only the first station of each run
	 * with an equal id; ids 5, 3, 5 become 3, 5. A list of zero or one station is returned as the
	 * same object, unsorted.
	 */
	private ArrayList<Station> processDuplicateEntries(ArrayList<Station> stations) {
		
		ArrayList<Station> result = new ArrayList<Station>();
		
		if (stations.size() > 1)
		{
			Collections.sort(stations, new StationComparator());
			
			int previousId = -1;
			
			for (Station s : stations)
			{
				int stationId = s.getId();
				
				if (previousId != stationId)
				{
					result.add(s);
				}
				
				previousId = stationId;
			}
			
			return result;
		}
		
		return stations;
	}
	
	public class StationComparator implements Comparator<Station> {
		
		@Override
		public int compare(Station first, Station second) {
			
			// Orders by ascending id: first 3 and second 5 give -1, equal ids give 0.
			return (second.getId() > first.getId() ? -1 : (second.getId() == first.getId() ? 0 : 1));
		}
	}

	
	private class StationListAdapter extends BaseAdapter {
		
		private LayoutInflater mLayoutInflater;
		private Context mContext;
		private List<Station> stations = new ArrayList<Station>();
		
		public StationListAdapter(Context context, ArrayList<Station> stations) {
			super();
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = context;
			this.stations = stations;
		}
		
		@Override
		public int getCount() {
			return stations.size();
		}
	
		@Override
		public Object getItem(int position) {
			return stations.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return stations.get(position).getId();
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// A recycled row still holds the previous station's views, so the line area is
				// cleared further down before it is refilled.
				convertView = mLayoutInflater.inflate(R.layout.stations_list, null);
			}
			
			LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.stationMainLayout);
			mainLayout.setBackgroundResource((position % 2 == 0 ? R.color.list1 : R.color.list2));
			
			TextView stationName = (TextView) convertView.findViewById(R.id.textViewStationName);
			stationName.setText(stations.get(position).getName());
			
			LinearLayout layoutLines = (LinearLayout) convertView.findViewById(R.id.linesLayout);
			List<Line> lines = stations.get(position).getLines();
			
			if (lines != null) {

				layoutLines.removeAllViews();
				layoutLines.setVisibility(View.VISIBLE);
				
				int initialPosition = 0;
				int width = 0;
				
				for (Line l : lines) {
					
					// Index of this line within the station's line list, counting icon and text
					// lines alike; NextStopsActivity receives it as INITIAL_POSITION.
					final int clickedPosition = initialPosition;
					
					// Lines with a mapped icon resource show that icon; other lines show their
					// name as black text, which does not add to the width total.
					if (ApixCorrespondance.lineIconMap.containsKey(l.getId())) {
						
						ImageView logo = new ImageView(mContext);
						logo.setImageResource(ApixCorrespondance.lineIconMap.get(l.getId()));
						width += logo.getDrawable().getIntrinsicWidth();
						
						// Once the summed icon widths reach the row width less 10 px, an ellipsis
						// replaces the remaining lines. A row not laid out yet has no width to fill.
						if (layoutLines.getWidth() > 0 && width >= layoutLines.getWidth() - 10) {
							
							TextView text = new TextView(mContext);
							text.setText("...");
							
							layoutLines.addView(text);
							// The icon that crossed the limit is not added, and no later lines are
							// shown.
							break;
						}
						
						logo.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i = new Intent(mContext, NextStopsActivity.class);
								i.putExtra("com.welbevio.transportaroundme.STATION", stations.get(position));
								i.putExtra("com.welbevio.transportaroundme.INITIAL_POSITION", clickedPosition);
					    		startActivity(i);
							}
						});
						
						layoutLines.addView(logo);
						
					} else {
						
						TextView text = new TextView(mContext);
						text.setText(l.getName() + " ");
						text.setTextColor(Color.BLACK);
						
						text.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i = new Intent(mContext, NextStopsActivity.class);
								i.putExtra("com.welbevio.transportaroundme.STATION", stations.get(position));
								i.putExtra("com.welbevio.transportaroundme.INITIAL_POSITION", clickedPosition);
					    		startActivity(i);
							}
						});
						
						layoutLines.addView(text);
					}
					
					initialPosition++;
				}
				
			} else {
				layoutLines.setVisibility(View.GONE);
			}
		    
			ImageView compass = (ImageView) convertView.findViewById(R.id.imageViewCompass);

			// -1 marks a bearing not yet computed, and then no arrow image is set here.
			if (stations.get(position).getAngleToRef() != -1) {
			
				Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_compass);
				Bitmap bMapRotate;
				
		        Matrix mat = new Matrix();
		        // The arrow points at the station relative to where the device faces. The bearing
		        // lies in -180 to 180 and the azimuth in 0 to 360, so adding 720 keeps the sum
		        // positive before the modulo; bearing -90 with azimuth 30 gives -120, then 600 %
		        // 360 = 240 degrees.
		        float angle = stations.get(position).getAngleToRef() - mAzimut;
		        
		        mat.postRotate((720 + angle) % 360);
		        bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true);
				
		        compass.setImageBitmap(bMapRotate);
			}
		    
		    TextView distance = (TextView) convertView.findViewById(R.id.textViewDistance);
		    
		    // Distance is rounded to whole metres, so 152.6 shows as "153 m"; -1 means no fix yet
		    // and shows N/A.
		    if (stations.get(position).getDistanceToRef() != -1) {
		    	distance.setText(Math.round(stations.get(position).getDistanceToRef()) + " m");
		    } else {
		    	distance.setText("N/A");
		    }

		    return convertView;
		}
	}
}
