/*
 * Drives the map screen. While the activity is resumed it gets location updates from both the GPS
 * and the network provider. Each update is stored in mLastLocation and starts a JsonStationsParser
 * run, which is given this activity; its result reaches the screen through the public methods
 * below, as MapTest shows. The centre button, the refresh item and fetchStations all read
 * mLastLocation, which stays null until the first update. mStations and mStopAreas keep the latest
 * result for the list button and for the markers.
 */
package com.welbevio.transportaroundme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.welbevio.transportaroundme.data.Station;
import com.welbevio.transportaroundme.data.StopArea;
import com.welbevio.transportaroundme.map.CustomMapView;
import com.welbevio.transportaroundme.map.StationItem;
import com.welbevio.transportaroundme.map.StationItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: each location fix fetches the stations around it, which are shown as markers, one per
 * station or one per stop area as the settings say.
 */
public class TAMMapActivity extends MapActivity implements LocationListener {

	/**
	 * Minimum movement in metres between location updates, as in StationListActivity.
	 */
	private static final int REFRESH_DISTANCE = 20;

	private CustomMapView mMapView;
	private ProgressBar mProgressBar;
	private LocationManager mLocationManager;
	private SharedPreferences mSettings;
	/**
	 * Latest update from either provider, null until the first one, so every reader either checks
	 * it or runs only after an update has arrived.
	 */
	private Location mLastLocation;
	/**
	 * Kept as an ArrayList because putParcelableArrayListExtra needs one; it starts empty, so the
	 * list button pressed before any result sends an empty list.
	 */
	private ArrayList<Station> mStations = new ArrayList<Station>();
	/**
	 * Starts empty, so displayStations in stop-area mode before any result draws no markers.
	 */
	private List<StopArea> mStopAreas = new ArrayList<StopArea>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mMapView = (CustomMapView) findViewById(R.id.mapview);
		mMapView.getController().setZoom(16);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBarTopBar);
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		
		findViewById(R.id.imageButtonCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the first update the button does nothing.
				if (mLastLocation != null) {
					mMapView.getController().animateTo(toGeoPoint(mLastLocation));
				}
			}
		});
		findViewById(R.id.imageButtonList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TAMMapActivity.this, StationListActivity.class);
				i.putParcelableArrayListExtra("stations", mStations);
				startActivity(i);
			}
		});
		findViewById(R.id.imageButtonPlan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TAMMapActivity.this, PlanActivity.class);
				// Read at click time, so a network changed in the settings applies to the next
				// click.
				i.putExtra("network", getNetwork());
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Each provider is asked for updates spaced by 1000 ms and REFRESH_DISTANCE metres; both
		// report to this listener separately, so either one can start a fetch.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, REFRESH_DISTANCE, this);
		mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, REFRESH_DISTANCE, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Paired with onResume: while the screen is hidden no updates arrive, so no fetches start.
		mLocationManager.removeUpdates(this);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// The map never shows a route; MapActivity requires this answer.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.itemRefresh:
				// fetchStations reads mLastLocation, so before the first update the item is
				// consumed but nothing is fetched.
				if (mLastLocation != null) {
					fetchStations();
				}
				return true;
			case R.id.itemPref:
				startActivity(new Intent(this, PreferencesActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stored before fetching because fetchStations reads the field, not the argument.
		mLastLocation = location;
		fetchStations();
	}

	@Override
	public void onProviderDisabled(String provider) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	/**
	 * Fetches the stations around the last fix, within the radius setting.
	 */
	private void fetchStations() {
		mProgressBar.setVisibility(View.VISIBLE);
		// The setting is stored as a string, with "1000" metres as the default; a value that is
		// not a number makes parseDouble throw NumberFormatException.
		double radius = Double.parseDouble(mSettings.getString("radius", "1000"));
		// The arguments go in the order latitude, longitude, radius; the progress bar stays
		// visible until hideProgress runs.
		new JsonStationsParser(this).execute(mLastLocation.getLatitude(), mLastLocation.getLongitude(), radius);
	}

	public int getNetwork() {
		// Stored as a string, as NextStopsFragment reads it.
		return Integer.parseInt(mSettings.getString("list_network", "1"));
	}

	public boolean isGroupStopPoints() {
		return mSettings.getBoolean("group_stop_points", false);
	}

	public void hideProgress() {
		mProgressBar.setVisibility(View.GONE);
	}

	public void setStationsAround(ArrayList<Station> stations, List<StopArea> stopAreas) {
		// Keeps the lists it is given, not copies, and also hands the station list to the
		// application object.
		mStations = stations;
		mStopAreas = stopAreas;
		((TAMApplication) getApplication()).setStationsAround(stations);
	}

	/**
	 * mode 1 shows one marker per station, mode 2 one per stop area, at its station nearest the
	 * centre. The new markers replace the previous ones and the map centres on the last fix.
	 */
	public void displayStations(int mode) {
		// A new overlay is built on every call; the old one is dropped below.
		StationItemizedOverlay overlay = new StationItemizedOverlay(getResources().getDrawable(R.drawable.ic_pin), mMapView);
		// Any mode other than 2 falls through to one marker per station.
		if (mode == 2) {
			for (StopArea sa : mStopAreas) {
				// One marker per stop area: in MapTest, four stations where two belong to one stop
				// area give three markers.
				overlay.addOverlay(new StationItem(sa.getNearestStationFromCenter()));
			}
		} else {
			for (Station s : mStations) {
				overlay.addOverlay(new StationItem(s));
			}
		}
		
		// The previous markers and their dialog leave the map.
		mMapView.removeAllViews();
		// Clearing before adding leaves exactly one overlay, at index 0, where the tests look for
		// it.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(overlay);
		// Centring waits for an update, so a result that arrives with mLastLocation still null
		// keeps the current view.
		if (mLastLocation != null) {
			mMapView.getController().animateTo(toGeoPoint(mLastLocation));
		}
	}

	private static GeoPoint toGeoPoint(Location location) {
		// Degrees become integer microdegrees, truncated by the cast: latitude 48.58526 gives
		// 48585260, the centre that MapTest expects.
		return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}
}
