/*
 * Drives the app's start-up under Robolectric in a fixed order: Support.startApix runs before any
 * activity is built, and the location fix is given only once the map activity exists. Each
 * activity is built from the intent Android would deliver. The second activity's intent is taken
 * from the first activity's shadow once it appears. The run ends by reading the markers back
 * through each overlay's size and createItem.
 */
package com.welbevio.transportaroundme.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.welbevio.transportaroundme.R;
import com.welbevio.transportaroundme.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric: the APIX stand-in, the launcher activity,
 * then the map it opens, one location fix (-Dlat, -Dlon), and prints the map's markers. Not part
 * of the test run: see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Support.startApix();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class is loaded by name from the package's launch intent, so the run
		// follows whichever activity the manifest marks as launcher; setup() takes it through
		// create, start and resume.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + splash.getLocalClassName());
		// Polls until the splash has asked for another activity; peek leaves that intent queued,
		// so getNextStartedActivity below still finds it.
		Support.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity map = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Then " + map.getLocalClassName());

		// Defaults apply when -Dlat or -Dlon is absent; a value that is not a number throws
		// NumberFormatException and ends the run.
		double latitude = Double.parseDouble(System.getProperty("lat", "48.85837"));
		double longitude = Double.parseDouble(System.getProperty("lon", "2.34700"));
		MapView mapView = (MapView) map.findViewById(R.id.mapview);
		Support.fix((LocationManager) map.getSystemService(Context.LOCATION_SERVICE), latitude, longitude);
		Support.await(() -> !mapView.getOverlays().isEmpty());
		System.out.println("Fix " + latitude + "," + longitude + ": the map shows");
		for (Overlay overlay : mapView.getOverlays()) {
			// Every overlay is cast, so an overlay of any other kind on the map ends the run with
			// ClassCastException.
			StationItemizedOverlay stations = (StationItemizedOverlay) overlay;
			for (int i = 0; i < stations.size(); i++) {
				System.out.println("  marker: " + stations.createItem(i).getTitle());
			}
		}
	}
}
