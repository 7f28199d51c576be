/*
 * Stand-in for the APIX realtime transit server, which no machine here reaches. It answers the two
 * commands the app sends (getStations, getNextStopsRealtime) from the data file beside it and the
 * clock, on 127.0.0.1 only. Run it alone with: java stubs/server/apix/ApixServer.java PORT
 */
package apix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ApixServer {

	public static final String DATA = "stubs/server/apix/stations.txt";

	/** line id to [name, headway in seconds, "id=name,id=name" directions] */
	private final Map<String, String[]> lines = new HashMap<>();
	/** rows of [stop area id, name, latitude, longitude, network, "line,line"] */
	private final List<String[]> stations = new ArrayList<>();

	public ApixServer(String dataFile) throws IOException {
		for (String row : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] f = row.split(";");
			if (f[0].equals("line")) {
				lines.put(f[1], new String[] {f[2], f[3], f[4]});
			} else if (f[0].equals("station")) {
				stations.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6]});
			}
		}
	}

	/** Starts the server on 127.0.0.1 at the given port (0 for any free one). */
	public static HttpServer start(int port) throws IOException {
		ApixServer apix = new ApixServer(DATA);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/APIX", apix::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("APIX stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/APIX");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String body;
		int status = 200;
		try {
			if ("getStations".equals(q.get("cmd"))) {
				body = stations(Double.parseDouble(q.get("geoposition_lat")), Double.parseDouble(q.get("geoposition_lon")),
						Double.parseDouble(q.get("geoposition_radius")), q.get("purposeOfGrouping"));
			} else if ("getNextStopsRealtime".equals(q.get("cmd"))) {
				body = nextStops(q.get("stopArea"), q.get("line"), System.currentTimeMillis() / 1000);
			} else {
				status = 400;
				body = "{\"error\":\"unknown cmd\"}";
			}
		} catch (RuntimeException e) {
			status = 400;
			body = "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The stations of the network within radius metres of the point. */
	String stations(double lat, double lon, double radius, String network) {
		StringBuilder json = new StringBuilder("{\"stations\":[");
		String sep = "";
		for (String[] s : stations) {
			double sLat = Double.parseDouble(s[2]), sLon = Double.parseDouble(s[3]);
			if (!s[4].equals(network) || distance(lat, lon, sLat, sLon) > radius) {
				continue;
			}
			json.append(sep).append("{\"id\":").append(s[0]).append(",\"name\":").append(quote(s[1]))
					.append(",\"position_lat\":").append(sLat).append(",\"position_lon\":").append(sLon)
					.append(",\"details\":{\"lines\":[");
			String lineSep = "";
			for (String id : s[5].split(",")) {
				String[] l = lines.get(id);
				json.append(lineSep).append("{\"id\":").append(id).append(",\"name\":").append(quote(l[0]))
						.append(",\"details\":{\"directions\":[");
				String dirSep = "";
				for (String d : l[2].split(",")) {
					String[] dir = d.split("=", 2);
					json.append(dirSep).append("{\"id\":").append(dir[0]).append(",\"name\":").append(quote(dir[1])).append('}');
					dirSep = ",";
				}
				json.append("]}}");
				lineSep = ",";
			}
			json.append("]}}");
			sep = ",";
		}
		return json.append("]}").toString();
	}

	/** The next three passages of each direction of the line at the stop area, from its headway. */
	String nextStops(String stopArea, String lineId, long now) {
		StringBuilder json = new StringBuilder("{\"currentTime\":").append(quote(time(now))).append(",\"nextStopsOnLines\":[");
		String[] line = null;
		for (String[] s : stations) {
			if (s[0].equals(stopArea) && ("," + s[5] + ",").contains("," + lineId + ",")) {
				line = lines.get(lineId);
			}
		}
		if (line != null) {
			long headway = Long.parseLong(line[1]);
			json.append("{\"lineId\":").append(lineId).append(",\"waitingTimeAccuracy\":60,\"nextStopTimeAccuracy\":60,\"nextStops\":[");
			String sep = "";
			for (String d : line[2].split(",")) {
				String[] dir = d.split("=", 2);
				for (int k = 1; k <= 3; k++) {
					// Passages fall on multiples of the headway, not on real vehicle times: with
					// now 1000 and headway 300, k from 1 to 3 gives 1200, 1500 and 1800, so
					// waitingTime is 200, 500 and 800. When now is itself a multiple, the first
					// passage is a full headway away, so waitingTime is never zero.
					long at = (now / headway + k) * headway;
					json.append(sep).append("{\"bDegradedMode\":false,\"bDeadMileage\":false,\"bStopInStation\":false")
							.append(",\"directionId\":").append(dir[0]).append(",\"destinationId\":").append(dir[0])
							.append(",\"servicePatternId\":").append(quote(dir[1]))
							.append(",\"waitingTime\":").append(at - now).append(",\"waitingTimeRaw\":").append(quote(String.valueOf(at - now)))
							.append(",\"nextStopTime\":").append(quote(time(at))).append('}');
					sep = ",";
				}
			}
			json.append("]}");
		}
		return json.append("]}").toString();
	}

	private static String time(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
