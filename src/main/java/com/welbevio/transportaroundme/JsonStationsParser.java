/*
 * Downloads the stations within a radius of a position for the activity's network, groups them by
 * id into stop areas, and hands both lists to TAMMapActivity for display. doInBackground builds
 * the query, reads the JSON body via getData and maps each station with its lines and directions;
 * AsyncTask then runs onPostExecute on the UI thread. There processDuplicateEntries sorts the
 * station list in place with StationComparator and folds equal ids into one StopArea each. Errors
 * are logged, and whatever stations were parsed before the failure are still displayed.
 */
package com.welbevio.transportaroundme;

import android.os.AsyncTask;
import android.util.Log;

import com.welbevio.transportaroundme.data.Direction;
import com.welbevio.transportaroundme.data.Line;
import com.welbevio.transportaroundme.data.Station;
import com.welbevio.transportaroundme.data.StopArea;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonStationsParser extends AsyncTask<Double, Integer, ArrayList<Station> > {

	/**
	 * Base address can be overridden with the apix.url system property; position, radius and
	 * network parameters are appended in doInBackground.
	 */
	private String urlStr = System.getProperty("apix.url", "http://api.transit.example/APIX") + "?keyapp=YOUR_APP_KEY&apixFormat=json&cmd=getStations&withDetails=true";
	
	private TAMMapActivity activity;
	
	/**
	 * Read once in the constructor, so a network change in the activity after creation does not
	 * affect this task.
	 */
	private int network;
	
	public JsonStationsParser(TAMMapActivity context) {
		super();
		activity = context;
		
		// Network to query
		network = activity.getNetwork();
	}
	
	@Override
	protected void onPostExecute(ArrayList<Station>  stations) {
		activity.hideProgress();
		
		// Process station groups
		List<StopArea> stopAreas = processDuplicateEntries(stations);
		// stations is already sorted by id at this point, because processDuplicateEntries sorts it
		// in place.
		activity.setStationsAround(stations, stopAreas);
		// Display
		if (activity.isGroupStopPoints()) {
			// Display mode 2 is used when stop points are grouped, mode 1 otherwise.
			activity.displayStations(2);
		} else {
			activity.displayStations(1);
		}
	}

	protected InputStream getData(String url) throws Exception {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet request = new HttpGet(new URI(url));
        HttpResponse response = httpclient.execute(request);
        
        return response.getEntity().getContent();
	}
	
	/*
	 * Process the stations list to put stations having the same StopAreaId in the same group
	 */
	private List<StopArea> processDuplicateEntries(ArrayList<Station> stations) {
		// An empty input list yields an empty result.
		List<StopArea> stopAreas = new ArrayList<StopArea>();
		
		if (!stations.isEmpty()) {
			if (stations.size() > 1) {
				// Sort by stop area id
				Collections.sort(stations, new StationComparator());
				
				StopArea sa;
				int previousId, id;
				// Starting value is taken to differ from every station id, so the first station
				// always opens a new stop area and stopAreas is never read while empty.
				previousId = -1;
				for (Station s : stations) {
					id = s.getId();
					
					if (previousId == id) {
						// id's equal, add to previous stop area
						sa = stopAreas.get(stopAreas.size()-1);
						sa.addStopPoint(s);
					} else {
						// id's are different, add new stop area
						sa = new StopArea();
						sa.setId(s.getId());
						sa.setName(s.getName());
						sa.addStopPoint(s);
						stopAreas.add(sa);
					}
					
					previousId = id;
				}
			} else {
				// Only one stop point, no need to sort
				StopArea sa = new StopArea();
				sa.setId(stations.get(0).getId());
				sa.setName(stations.get(0).getName());
				// The single stop area shares the stations list object itself instead of copying
				// its element.
				sa.setStopPoints(stations);
				stopAreas.add(sa);
			}
		}
		
		return stopAreas;
	}
	
	@Override
	protected ArrayList<Station> doInBackground(Double... params) {
		ArrayList<Station> stations = new ArrayList<Station>();
		try {
			// params are latitude, longitude and radius in that order, followed by the network
			// read at construction.
			String url = urlStr.concat("&geoposition_lat=" + params[0] + "&geoposition_lon=" + params[1] + "&geoposition_radius=" + params[2] + "&purposeOfGrouping=" + network);

			StringBuilder json = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(getData(url)));
            String line = rd.readLine();
            while (line != null) {
            	json.append(line);
            	line = rd.readLine();
            }
            JSONObject jsonObj = new JSONObject(json.toString());
            
        	JSONArray stationArray = jsonObj.getJSONArray("stations");
        	for (int i=0; i<stationArray.length(); i++) {
        		    JSONObject stationObject = stationArray.getJSONObject(i);
        		    
	                // A station is added only after all its lines and directions parse, so a
	                // failure mid-station leaves that station out of the returned list.
	                Station s = new Station();
	                s.setId(stationObject.getInt("id"));
	                s.setName(stationObject.getString("name"));
	                s.setLatitude(stationObject.getDouble("position_lat"));
	                s.setLongitude(stationObject.getDouble("position_lon"));
	                
	                // Process lines & directions
	                
	                JSONObject stationDetails = stationObject.getJSONObject("details");
	                JSONArray lineArray = stationDetails.getJSONArray("lines");
	                for (int j=0; j<lineArray.length(); j++) {
    		    		JSONObject lineObject = lineArray.getJSONObject(j);
    		    		Line l = new Line();
    		    		l.setId(lineObject.getInt("id"));
    		    		l.setName(lineObject.getString("name"));
    		    		
    		    		JSONObject lineDetails = lineObject.getJSONObject("details");
    		    		JSONArray directionArray = lineDetails.getJSONArray("directions");
    		    		for (int k=0; k<directionArray.length(); k++) {
    		    			JSONObject directionObject = directionArray.getJSONObject(k);
    		    			Direction d = new Direction();
    		    			d.setId(directionObject.getInt("id"));
    		    			d.setName(directionObject.getString("name"));
    		    			
    		    			l.getDirections().add(d);
    		    		}
    		    		
    		    		s.getLines().add(l);
	                }
	                stations.add(s);
        	}
		} catch (ConnectTimeoutException e) {
			Log.w("TAM", "Connection timeout");
        } catch (Exception e) {
        	Log.e("TAM", "Exception getting data");
        }
		// On error, the stations parsed so far are returned
		return stations;
	}
	
	/**
	 * Orders stations by ascending id using comparisons rather than subtraction, so large ids
	 * cannot overflow; compare(id 3, id 5) returns -1.
	 */
	public class StationComparator implements Comparator<Station> {

		@Override
		public int compare(Station object1, Station object2) {
			
			return (object2.getId() > object1.getId() ? -1 : (object2.getId() == object1.getId() ? 0 : 1));
		}
		
	}

}
