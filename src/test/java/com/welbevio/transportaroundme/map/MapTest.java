/*
 * Runs the map screen against the local server with Robolectric. A simulated fix at Homme de Fer
 * triggers a fetch, and the tests check the markers, their dialog, touch handling, the buttons and
 * stop-area grouping. Network 2 is stored before each activity is built, so the plan button has a
 * known value.
 */
package com.welbevio.transportaroundme.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.welbevio.transportaroundme.JsonStationsParser;
import com.welbevio.transportaroundme.NextStopsActivity;
import com.welbevio.transportaroundme.PlanActivity;
import com.welbevio.transportaroundme.PreferencesActivity;
import com.welbevio.transportaroundme.R;
import com.welbevio.transportaroundme.SplashScreenActivity;
import com.welbevio.transportaroundme.StationListActivity;
import com.welbevio.transportaroundme.Support;
import com.welbevio.transportaroundme.TAMMapActivity;
import com.welbevio.transportaroundme.data.Station;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private TAMMapActivity map;
	private CustomMapView mapView;

	@Before
	public void setUp() throws Exception {
		Support.startApix();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("list_network", "2").commit();
		map = Robolectric.buildActivity(TAMMapActivity.class).setup().get();
		mapView = (CustomMapView) map.findViewById(R.id.mapview);
	}

	/** Gives a fix at Homme de Fer and waits for the markers; returns their titles. */
	private List<String> fixAndWait() throws Exception {
		// Cleared first, so that await below waits for this fix's markers and not for leftovers.
		mapView.getOverlays().clear();
		Support.fix((LocationManager) map.getSystemService(Context.LOCATION_SERVICE), 48.58526, 7.73582);
		shadowOf(Looper.getMainLooper()).idle();
		// The progress bar is up while the fetch waits in the queue, and it is gone once the
		// result is shown.
		assertEquals(View.VISIBLE, map.findViewById(R.id.progressBarTopBar).getVisibility());
		Support.await(() -> !mapView.getOverlays().isEmpty());
		assertEquals(View.GONE, map.findViewById(R.id.progressBarTopBar).getVisibility());
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < overlay().size(); i++) {
			titles.add(overlay().createItem(i).getTitle());
		}
		return titles;
	}

	private StationItemizedOverlay overlay() {
		return (StationItemizedOverlay) mapView.getOverlays().get(0);
	}

	private Intent nextStarted() {
		return shadowOf(map).getNextStartedActivity();
	}

	@Test
	public void splashOpensTheMap() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Waits, running queued work, until the splash screen starts its next screen.
		Support.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(TAMMapActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void fixShowsOneMarkerPerStationOrPerStopArea() throws Exception {
		// Four stations, with Homme de Fer twice; the map centres on the fix, where 48.58526
		// becomes 48585260 microdegrees.
		assertEquals("[Homme de Fer, Homme de Fer, Langstross Grand'Rue, Broglie]", fixAndWait().toString());
		assertEquals(new GeoPoint(48585260, 7735820), mapView.getMapCenter());

		PreferenceManager.getDefaultSharedPreferences(map).edit().putBoolean("group_stop_points", true).commit();
		mapView.getOverlays().clear();
		shadowOf(map).clickMenuItem(R.id.itemRefresh);
		Support.await(() -> !mapView.getOverlays().isEmpty());
		// With grouping on, the two Homme de Fer points merge, so four stations give three
		// markers.
		assertEquals(3, overlay().size());
		assertEquals("Homme de Fer", overlay().createItem(0).getTitle());
	}

	@Test
	public void markerDialogOpensNextStopsAtLineOrStation() throws Exception {
		fixAndWait();
		StationItem homme = overlay().createItem(0);
		// The tap must be handled and must open the dialog inside the map view, where findViewById
		// reaches it.
		assertTrue(overlay().onTap(homme.getPoint(), mapView));
		assertEquals("Homme de Fer", ((TextView) mapView.findViewById(R.id.item_title)).getText().toString());
		LinearLayout lines = (LinearLayout) mapView.findViewById(R.id.linearLayoutLines);
		// Homme de Fer has three lines, and the first shows as an icon.
		assertEquals(3, lines.getChildCount());
		assertTrue(lines.getChildAt(0) instanceof ImageView);
		lines.getChildAt(1).performClick();
		Intent intent = nextStarted();
		assertEquals(NextStopsActivity.class.getName(), intent.getComponent().getClassName());
		// Tapping the second line opens next stops at page 1, carrying the station with its second
		// line.
		assertEquals(1, intent.getIntExtra(StationItemizedOverlay.EXTRA_INITIAL_POSITION, -1));
		assertEquals(homme.getStation().getLines().get(1).getId(), ((Station) intent.getParcelableExtra(StationItemizedOverlay.EXTRA_STATION)).getLines().get(1).getId());

		// Broglie's shuttle has no icon: its name is shown
		overlay().onTap(overlay().createItem(3).getPoint(), mapView);
		assertEquals("Navette ", ((TextView) lines.getChildAt(1)).getText().toString());

		View dialog = mapView.findViewById(R.id.linearLayoutDialog);
		// A down then an up on the dialog itself opens the station with no start page.
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		intent = nextStarted();
		assertEquals("Broglie", ((Station) intent.getParcelableExtra(StationItemizedOverlay.EXTRA_STATION)).getName());
		assertFalse(intent.hasExtra(StationItemizedOverlay.EXTRA_INITIAL_POSITION));
	}

	@Test
	public void doubleTapZoomsInAndQuickTapHidesDialog() throws Exception {
		fixAndWait();
		overlay().onTap(overlay().createItem(0).getPoint(), mapView);
		View dialog = mapView.getChildAt(0);
		assertEquals(View.VISIBLE, dialog.getVisibility());
		int zoom = mapView.getZoomLevel();
		long now = SystemClock.uptimeMillis();
		// Two downs at the same moment count as a double tap: the map zooms in one level and the
		// dialog stays open.
		mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(zoom + 1, mapView.getZoomLevel());
		assertEquals(View.VISIBLE, dialog.getVisibility());

		// Waiting 300 ms makes the next down a new single tap; together with its up it hides the
		// dialog without zooming.
		Thread.sleep(300);
		mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(zoom + 1, mapView.getZoomLevel());
		assertEquals(View.GONE, dialog.getVisibility());
	}

	@Test
	public void buttonsOpenListPlanAndSettings() throws Exception {
		fixAndWait();
		map.findViewById(R.id.imageButtonList).performClick();
		Intent intent = nextStarted();
		assertEquals(StationListActivity.class.getName(), intent.getComponent().getClassName());
		// The list receives all four stations from the last fetch.
		assertEquals(4, intent.getParcelableArrayListExtra("stations").size());

		map.findViewById(R.id.imageButtonPlan).performClick();
		intent = nextStarted();
		assertEquals(PlanActivity.class.getName(), intent.getComponent().getClassName());
		// Network 2 comes from the settings stored in setUp.
		assertEquals(2, intent.getIntExtra("network", -1));

		shadowOf(map).clickMenuItem(R.id.itemPref);
		intent = nextStarted();
		assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		// The settings screen offers "2" as its second network value and has the grouping and
		// radius entries.
		assertEquals("2", ((android.preference.ListPreference) prefs.findPreference("list_network")).getEntryValues()[1]);
		assertTrue(prefs.findPreference("group_stop_points") != null && prefs.findPreference("radius") != null);
	}

	@Test
	public void parserGroupsEqualIdsIntoStopAreas() {
		PreferenceManager.getDefaultSharedPreferences(map).edit().putBoolean("group_stop_points", true).commit();
		final ArrayList<Station> stations = new ArrayList<Station>(Arrays.asList(Support.station(5, "five-a", 0, 0),
				Support.station(3, "three", 1, 1), Support.station(5, "five-b", 0, 0.001), Support.station(5, "five-c", 0, 0.002)));
		// The anonymous subclass's initializer calls onPostExecute on the test thread, with no
		// fetch involved.
		new JsonStationsParser(map) { { onPostExecute(stations); } };
		// ids 5,3,5,5 give two stop areas; stop area 5 shows its station nearest its centre
		assertEquals(2, overlay().size());
		// Stop area 5's centre longitude is the mean of 0, 0.001 and 0.002, which is 0.001,
		// exactly five-b's.
		assertEquals("three five-b", overlay().createItem(0).getTitle() + " " + overlay().createItem(1).getTitle());
	}
}
