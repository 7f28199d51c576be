/*
 * Drives the station list with Robolectric. The list is built from a stations extra and re-sorted
 * once a GPS fix arrives. It opens the next-stops screen from a row or from one of the row's line
 * icons.
 */
package com.welbevio.transportaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.transportaroundme.data.Station;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void oneRowPerStationSortedOnFixAndTapsOpenNextStops() {
		// Far appears twice with the same id; the test expects two rows, one per station.
		ArrayList<Station> stations = new ArrayList<Station>(Arrays.asList(Support.station(2, "Far", 48.60, 7.73, 501, 502),
				Support.station(1, "Near", 48.5853, 7.7358, 503, 429), Support.station(2, "Far", 48.60, 7.73, 501, 502)));
		StationListActivity list = Robolectric.buildActivity(StationListActivity.class,
				new Intent().putParcelableArrayListExtra("stations", stations)).setup().get();
		ListView listView = list.getListView();
		assertEquals(2, listView.getAdapter().getCount());
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("Near", text(row, R.id.textViewStationName));
		// Before any fix no distance is known, so the row shows N/A.
		assertEquals("N/A", text(row, R.id.textViewDistance));
		// a row not laid out yet shows its line icons, not the ellipsis
		assertTrue(((LinearLayout) row.findViewById(R.id.linesLayout)).getChildAt(1) instanceof ImageView);

		Support.fix((LocationManager) list.getSystemService(Context.LOCATION_SERVICE), 48.60, 7.73);
		// Idling the main looper delivers the simulated fix to the activity.
		shadowOf(Looper.getMainLooper()).idle();
		View first = listView.getAdapter().getView(0, null, listView);
		View second = listView.getAdapter().getView(1, null, listView);
		// The fix sits exactly on Far, so Far sorts first at 0 m and Near follows at 1690 m.
		assertEquals("Far 0 m", text(first, R.id.textViewStationName) + " " + text(first, R.id.textViewDistance));
		assertEquals("Near 1690 m", text(second, R.id.textViewStationName) + " " + text(second, R.id.textViewDistance));
		assertEquals("L501 ", ((TextView) ((LinearLayout) first.findViewById(R.id.linesLayout)).getChildAt(0)).getText().toString());

		// A row tap opens next stops for that station with no start page.
		listView.performItemClick(second, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(NextStopsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Near", ((Station) intent.getParcelableExtra("com.welbevio.transportaroundme.STATION")).getName());
		assertFalse(intent.hasExtra("com.welbevio.transportaroundme.INITIAL_POSITION"));

		((LinearLayout) first.findViewById(R.id.linesLayout)).getChildAt(1).performClick();
		// Tapping the first row's second line opens Far at page 1, that line's position.
		intent = shadowOf(list).getNextStartedActivity();
		assertEquals("Far", ((Station) intent.getParcelableExtra("com.welbevio.transportaroundme.STATION")).getName());
		assertEquals(1, intent.getIntExtra("com.welbevio.transportaroundme.INITIAL_POSITION", -1));
	}
}
