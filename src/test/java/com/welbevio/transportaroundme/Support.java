/*
 * Shared test helpers: one local HTTP server for every test, a queue that holds the app's
 * AsyncTask work until a test lets it run, a simulated GPS fix, and a station builder.
 */
package com.welbevio.transportaroundme;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welbevio.transportaroundme.data.Line;
import com.welbevio.transportaroundme.data.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import apix.ApixServer;

/**
 * Starts the APIX stand-in once and points the parsers at it. The app's background fetches wait in
 * a queue until await runs them, so a test sees the screen before the answer too.
 */
public final class Support {

	/**
	 * Static, so one server serves the whole test run; port 0 lets the system pick a free port,
	 * which is read back for the URL.
	 */
	private static HttpServer server;
	private static final List<Runnable> BACKGROUND = new ArrayList<Runnable>();

	public static synchronized void startApix() throws Exception {
		if (server == null) {
			server = ApixServer.start(0);
		}
		System.setProperty("apix.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/APIX");
		// Done on every call: emptying the queue keeps work left over from an earlier test from
		// running, and from here on tasks land in the queue instead of running.
		BACKGROUND.clear();
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
	}

	/** Runs the queued fetches and the main looper, where their results arrive, until done. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Each pass drains the queue oldest first, including tasks queued meanwhile, then idles
		// the main looper; it gives up after 10 seconds.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			while (!BACKGROUND.isEmpty()) {
				BACKGROUND.remove(0).run();
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Gives the device a GPS fix. */
	public static void fix(LocationManager manager, double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** A station with lines named L and their id. */
	public static Station station(int id, String name, double latitude, double longitude, int... lineIds) {
		Station s = new Station();
		s.setId(id);
		s.setName(name);
		s.setLatitude(latitude);
		s.setLongitude(longitude);
		for (int lineId : lineIds) {
			Line l = new Line();
			l.setId(lineId);
			// Lines get names such as L429 and have no directions.
			l.setName("L" + lineId);
			s.getLines().add(l);
		}
		return s;
	}
}
