/*
 * Exercises the next-stops screen with Robolectric. There is one pager page per line of the
 * station, and each page fetches from the local server through the queued background tasks that
 * Support.await runs. Other tests feed a page a hand-built result, run the JSON parser on inline
 * answers, start walking navigation from the menu, and open the plan screen for two networks.
 */
package com.welbevio.transportaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.android.viewpagerindicator.TitlePageIndicator;
import com.welbevio.transportaroundme.data.NextStop;
import com.welbevio.transportaroundme.data.NextStopsFragment;
import com.welbevio.transportaroundme.data.NextStopsOnLine;
import com.welbevio.transportaroundme.data.NextStopsRealtimeResultat;
import com.welbevio.transportaroundme.data.Station;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NextStopsTest {

	private ActivityController<NextStopsActivity> controller;
	private NextStopsActivity activity;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		// Runs before the activity is built, so the first page's fetch lands in a fresh queue.
		Support.startApix();
		// Broglie in the stand-in's data: line C (429, with an icon) and the shuttle (900, without)
		Station broglie = Support.station(1003, "Broglie", 48.5846, 7.7485, 429, 900);
		// setup() takes the activity through create, start and resume; the station travels as a
		// parcelable extra under this key.
		controller = Robolectric.buildActivity(NextStopsActivity.class,
				new Intent().putExtra("com.welbevio.transportaroundme.STATION", broglie)).setup();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
	}

	/**
	 * Position 0 is the station's first line, 429, and position 1 its second, 900, as the
	 * indicator titles below confirm.
	 */
	private NextStopsFragment page(int position) {
		return (NextStopsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
	}

	/** The page's own layout, inside the frame that the support library wraps it in. */
	private static ViewGroup content(NextStopsFragment page) {
		return (ViewGroup) ((ViewGroup) page.getView()).getChildAt(0);
	}

	/** Each block's heading, then its waiting times. */
	private static String blocks(NextStopsFragment page) {
		StringBuilder text = new StringBuilder();
		ViewGroup root = content(page);
		for (int i = 0; i < root.getChildCount(); i++) {
			View block = root.getChildAt(i);
			// A group is one block: its first child is the heading and the rest are times, so
			// heading A with 2 min and 0 min reads "[A,2 min,0 min]". A lone TextView, such as the
			// no-result message, is appended as it stands.
			if (block instanceof ViewGroup) {
				for (int j = 0; j < ((ViewGroup) block).getChildCount(); j++) {
					text.append(j == 0 ? "[" : ",").append(((TextView) ((ViewGroup) block).getChildAt(j)).getText());
				}
				text.append("]");
			} else {
				text.append(((TextView) block).getText());
			}
		}
		return text.toString();
	}

	@Test
	public void eachLinePageShowsItsWaitingTimes() throws Exception {
		assertEquals("Broglie", ((TextView) activity.findViewById(R.id.textViewStationName)).getText().toString());
		assertEquals(2, pager.getAdapter().getCount());
		TitlePageIndicator indicator = (TitlePageIndicator) activity.findViewById(R.id.indicator);
		assertEquals("L429", indicator.getText().toString());
		assertNotNull(indicator.getCompoundDrawables()[0]);
		// The loading dialog shows while the fetch still waits in the queue, and it closes once
		// await has run the fetch and the page has content.
		assertTrue(page(0).getDialog().isShowing());
		Support.await(() -> content(page(0)).getChildCount() > 0);
		assertFalse(page(0).getDialog().isShowing());
		// Each direction block must hold exactly three waiting times; the numbers vary, so only
		// their format is matched.
		assertTrue(blocks(page(0)), blocks(page(0)).matches("\\[Gare Centrale(,\\d+ min){3}\\]\\[Neuhof Rodolphe Reuss(,\\d+ min){3}\\]"));

		// swiping to the shuttle's page fetches it
		pager.setCurrentItem(1);
		assertEquals("L900", indicator.getText().toString());
		assertNull(indicator.getCompoundDrawables()[0]);
		Support.await(() -> content(page(1)).getChildCount() > 0);
		assertTrue(blocks(page(1)), blocks(page(1)).matches("\\[Parc(,\\d+ min){3}\\]\\[Port(,\\d+ min){3}\\]"));
	}

	@Test
	public void refreshWaitsTenSecondsUnlessForced() throws Exception {
		Support.await(() -> content(page(0)).getChildCount() > 0);
		ProgressDialog first = page(0).getDialog();
		// Called again right after a load, refresh keeps the same dialog, so no new fetch starts;
		// the menu item forces a fetch, and a new dialog appears.
		page(0).refresh();
		assertSame(first, page(0).getDialog());
		shadowOf(activity).clickMenuItem(R.id.itemRefresh);
		assertNotSame(first, page(0).getDialog());
		assertTrue(page(0).getDialog().isShowing());
	}

	@Test
	public void recreatedPagesKeepTheirLineAndRefresh() throws Exception {
		pager.setCurrentItem(1);
		controller.recreate();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
		Support.await(() -> content(page(1)).getChildCount() > 0);
		assertTrue(blocks(page(1)), blocks(page(1)).matches("\\[Parc(,\\d+ min){3}\\]\\[Port(,\\d+ min){3}\\]"));
		shadowOf(activity).clickMenuItem(R.id.itemRefresh);
		assertTrue(page(1).getDialog().isShowing());
	}

	private static NextStop stop(String pattern, int waitingTime) {
		NextStop ns = new NextStop();
		ns.setServicePatternId(pattern);
		ns.setWaitingTime(waitingTime);
		return ns;
	}

	/**
	 * Sets only the fields the page reads: the line id, the waiting-time accuracy and the stops.
	 */
	private static NextStopsOnLine onLine(int lineId, int accuracy, NextStop... stops) {
		NextStopsOnLine nsol = new NextStopsOnLine();
		nsol.setLineId(lineId);
		nsol.setWaitingTimeAccuracy(accuracy);
		nsol.setNextStops(Arrays.asList(stops));
		return nsol;
	}

	@Test
	public void pageShowsMinutesSecondsAndNoResults() {
		NextStopsRealtimeResultat result = new NextStopsRealtimeResultat();
		result.getNextStopsOnLines().add(onLine(429, 60, stop("A", 125), stop("B", 30), stop("A", -5)));
		result.getNextStopsOnLines().add(onLine(900, 60, stop("other line", 60)));
		result.getNextStopsOnLines().add(onLine(429, 1, stop("C", 125), stop("C", -1)));
		page(0).displayResult(result);
		assertEquals("[A,2 min,0 min][B,0 min][C,125 sec,0 sec]", blocks(page(0)));
		// A null result replaces all blocks with the single message.
		page(0).displayResult(null);
		assertEquals("No results", blocks(page(0)));
	}

	private static NextStopsRealtimeResultat parse(final String json) {
		return new JsonNextStopsParser(null) {
			@Override
			protected InputStream getData(String url) {
				return new ByteArrayInputStream(json.getBytes());
			}
		}.doInBackground(1003, 429);
	}

	@Test
	public void parserDropsBadAnswersAndKeepsWhatParses() {
		// The answer uses single quotes, which the parser is expected to read.
		String stop = "{'bDegradedMode':false,'bDeadMileage':false,'bStopInStation':false,'directionId':3,"
				+ "'servicePatternId':'Nord','waitingTime':90,'waitingTimeRaw':'90','nextStopTime':'%s'}";
		String answer = "{'currentTime':'%s','nextStopsOnLines':[{'lineId':429,'waitingTimeAccuracy':60,'nextStops':[" + stop + "]}]}";
		// the times are UTC, whatever the device's zone
		TimeZone zone = TimeZone.getDefault();
		// Moving the default zone away from UTC proves the times are read with their own offset;
		// the finally block restores the zone so later tests see the usual one.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		NextStopsRealtimeResultat result;
		try {
			result = parse(String.format(answer, "2026-12-16T10:00:00+00:00", "2026-12-16T10:01:30+00:00"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// The expected value is the epoch milliseconds of the answer's currentTime; the stop time
		// is 90 seconds later, which is 90000 ms.
		assertEquals(1797415200000L, result.getCurrentTime().getTime());
		NextStop ns = result.getNextStopsOnLines().get(0).getNextStops().get(0);
		assertEquals("Nord 90 3", ns.getServicePatternId() + " " + ns.getWaitingTime() + " " + ns.getDirectionId());
		assertEquals(90000, ns.getNextStopTime().getTime() - result.getCurrentTime().getTime());

		// an unparseable time leaves only that field unset
		result = parse(String.format(answer, "soon", "later"));
		assertNull(result.getCurrentTime());
		assertNull(result.getNextStopsOnLines().get(0).getNextStops().get(0).getNextStopTime());
		assertEquals(90, result.getNextStopsOnLines().get(0).getNextStops().get(0).getWaitingTime());

		// a missing required key, or no answer at all, gives null
		assertNull(parse(String.format(answer, "soon", "later").replace("'waitingTimeRaw':'90',", "")));
		assertNull(parse(String.format(answer, "soon", "later").replace("'nextStops'", "'stops'")));
		assertNull(parse("not json"));
	}

	@Test
	public void navigateStartsWalkingNavigationToTheStation() {
		shadowOf(activity).clickMenuItem(R.id.itemNavigate);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The coordinates come from the station passed in setUp, and mode=w asks for walking.
		assertEquals("google.navigation:q=48.5846,7.7485&mode=w", intent.getDataString());
	}

	@Test
	public void planShowsTheBundledImageForNetworkTwo() throws Exception {
		// Network 2 loads the bundled plan image, and reading the asset's first byte shows the
		// file really ships with the app; network 1 loads nothing.
		PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, new Intent().putExtra("network", 2)).setup().get();
		assertEquals("file:///android_asset/map_cts.png", shadowOf((WebView) plan.findViewById(R.id.webviewPlan)).getLastLoadedUrl());
		InputStream image = plan.getAssets().open("map_cts.png");
		assertEquals(0x89, image.read());
		plan = Robolectric.buildActivity(PlanActivity.class, new Intent().putExtra("network", 1)).setup().get();
		assertNull(shadowOf((WebView) plan.findViewById(R.id.webviewPlan)).getLastLoadedUrl());
	}
}
