/*
 * Checks the plain data types: a station's parcel round trip with nested lines and directions, the
 * ordering by distance, and how a stop area derives its centre and its nearest station.
 */
package com.welbevio.transportaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.welbevio.transportaroundme.data.Direction;
import com.welbevio.transportaroundme.data.Station;
import com.welbevio.transportaroundme.data.StopArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

	@Test
	public void stationTravelsInAParcelWithItsLines() {
		Station s = Support.station(7, "Gare", 48.5, 7.7, 427, 999);
		Direction d = new Direction();
		d.setId(3);
		d.setName("Nord");
		// The direction goes on the second line, so the test proves nested lists survive beyond
		// their first element.
		s.getLines().get(1).getDirections().add(d);
		s.setAngleToRef(12.5f);
		s.setDistanceToRef(340f);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(s, 0);
		// Rewinds before reading; without this the read would start after the written data.
		parcel.setDataPosition(0);
		Station back = parcel.readParcelable(Station.class.getClassLoader());
		assertEquals("7 Gare 48.5 7.7 12.5 340.0", back.getId() + " " + back.getName() + " " + back.getLatitude() + " "
				+ back.getLongitude() + " " + back.getAngleToRef() + " " + back.getDistanceToRef());
		assertEquals("L427 L999", back.getLines().get(0).getName() + " " + back.getLines().get(1).getName());
		assertEquals(999, back.getLines().get(1).getId());
		assertEquals("3 Nord", back.getLines().get(1).getDirections().get(0).getId() + " " + back.getLines().get(1).getDirections().get(0).getName());
		// A new station starts at -1, the value for no known distance.
		assertEquals(-1f, new Station().getDistanceToRef(), 0f);
	}

	@Test
	public void stationsSortByDistance() {
		Station far = Support.station(1, "far", 0, 0), near = Support.station(2, "near", 0, 0), mid = Support.station(3, "mid", 0, 0);
		far.setDistanceToRef(900);
		near.setDistanceToRef(20);
		mid.setDistanceToRef(300);
		ArrayList<Station> list = new ArrayList<Station>(Arrays.asList(far, near, mid));
		// Sorts through compareTo: 900, 20 and 300 metres come out as 20, 300, 900.
		Collections.sort(list);
		assertEquals(Arrays.asList(near, mid, far), list);
	}

	@Test
	public void stopAreaCentreIsTheMeanAndNearestStationWins() {
		StopArea sa = new StopArea();
		sa.addStopPoint(Support.station(5, "a", 10, 20));
		sa.addStopPoint(Support.station(5, "b", 10, 24));
		assertEquals(10, sa.getLatitude(), 1e-9);
		// Traced: both latitudes are 10 and the longitudes 20 and 24 give a centre of 22, so each
		// station lies 2 away from it.
		assertEquals(22, sa.getLongitude(), 1e-9);
		// equal distances: the earlier station
		assertEquals("a", sa.getNearestStationFromCenter().getName());
		Station middle = Support.station(5, "c", 10.01, 22.01);
		// The centre moves to about (10.0033, 22.0033), which c lies closest to.
		sa.addStopPoint(middle);
		assertSame(middle, sa.getNearestStationFromCenter());
	}
}
