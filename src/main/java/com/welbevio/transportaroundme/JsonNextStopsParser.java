/*
 * Fetches real-time next departures for one stop area and line from the transit web service in the
 * background and hands the parsed result to a next-stops fragment. doInBackground builds the query
 * URL, downloads the JSON body through getData, and maps each line entry and its list of stops
 * into NextStopsRealtimeResultat. AsyncTask then calls onPostExecute on the UI thread, which
 * closes the fragment's dialog and passes it the result. Any network, JSON or other error yields
 * null instead of a partial result, so the fragment must handle a null result.
 */
package com.welbevio.transportaroundme;

import android.os.AsyncTask;
import android.util.Log;

import com.welbevio.transportaroundme.data.NextStop;
import com.welbevio.transportaroundme.data.NextStopsFragment;
import com.welbevio.transportaroundme.data.NextStopsOnLine;
import com.welbevio.transportaroundme.data.NextStopsRealtimeResultat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNextStopsParser extends AsyncTask<Integer, Integer, NextStopsRealtimeResultat> {

	/**
	 * Base address can be overridden with the apix.url system property; doInBackground appends the
	 * stop area and line parameters to this fixed query.
	 */
	private String urlStr = System.getProperty("apix.url", "http://api.transit.example/APIX") + "?keyapp=YOUR_APP_KEY&apixFormat=json&cmd=getNextStopsRealtime";
	
	/**
	 * Fragment that both owns the progress dialog and receives the parsed result; it is only used
	 * on the UI thread in onPostExecute.
	 */
	private NextStopsFragment mFragment;
	
	public JsonNextStopsParser(NextStopsFragment fragment) {
		super();
		mFragment = fragment;
	}
	
	@Override
	protected void onPostExecute(NextStopsRealtimeResultat nsResult) {
		super.onPostExecute(nsResult);
		// The dialog is dismissed before displayResult, including when nsResult is null after a
		// failure.
		mFragment.getDialog().dismiss();
		mFragment.displayResult(nsResult);
	}
	
	@Override
	protected void onProgressUpdate (Integer... values) {
		super.onProgressUpdate(values);
	}
	
	/**
	 * Returns the raw response body of a single GET, whatever the HTTP status; the caller reads
	 * and closes nothing beyond consuming it line by line.
	 */
	protected InputStream getData(String url) throws Exception {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet request = new HttpGet(new URI(url));
        HttpResponse response = httpclient.execute(request);
        
        return response.getEntity().getContent();
	}

	@Override
	protected NextStopsRealtimeResultat doInBackground(Integer... params) {
		NextStopsRealtimeResultat result = new NextStopsRealtimeResultat();
		try {
			// params[0] is the stop area id and params[1] the line id, so execute(123, 4) appends
			// "&stopArea=123&line=4".
			String url = urlStr.concat("&stopArea=" + params[0] + "&line=" + params[1]);

			StringBuilder json = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(getData(url)));
            String line = rd.readLine();
            // Lines are joined without their line breaks, which JSON parsing tolerates.
            while (line != null) {
            	json.append(line);
            	line = rd.readLine();
            }
            JSONObject jsonObj = new JSONObject(json.toString());
            
        	try {
        		String dateStr = jsonObj.getString("currentTime");
                // The "+00:00" suffix is matched as literal text, so the time is read in UTC. Any
                // other offset fails to parse and leaves the current time unset.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
					Date d = dateFormat.parse(dateStr);
					result.setCurrentTime(d);
				} catch (ParseException e) {
					// An unparseable current time is ignored
				}
				
        		
        		// Each element becomes one NextStopsOnLine; optional numeric fields are set only
        		// when present and not JSON null, otherwise left at their default.
        		JSONArray nextStopsOnLinesArray = jsonObj.getJSONArray("nextStopsOnLines");
        		for (int i=0; i<nextStopsOnLinesArray.length(); i++) {
        			JSONObject nextStopsOnLine = nextStopsOnLinesArray.getJSONObject(i);
        			NextStopsOnLine nsol = new NextStopsOnLine();
        			if (!nextStopsOnLine.isNull("lineId")) {
        				nsol.setLineId(nextStopsOnLine.getInt("lineId"));
        			}
        			if (!nextStopsOnLine.isNull("waitingTimeAccuracy")) {
        				nsol.setWaitingTimeAccuracy(nextStopsOnLine.getInt("waitingTimeAccuracy"));
        			}
        			if (!nextStopsOnLine.isNull("nextStopTimeAccuracy")) {
        				nsol.setNextStopTimeAccuracy(nextStopsOnLine.getInt("nextStopTimeAccuracy"));
        			}
        			
        			JSONArray nextStopsArray = nextStopsOnLine.getJSONArray("nextStops");
        			List<NextStop> nextStopList = new ArrayList<NextStop>();
            		for (int j=0; j<nextStopsArray.length(); j++) {
            			JSONObject nextStop = nextStopsArray.getJSONObject(j);
            			NextStop ns = new NextStop();
            			// The three flags, servicePatternId and waitingTimeRaw are required: if
            			// any is missing, getBoolean or getString throws JSONException and the
            			// whole task returns null.
            			ns.setDegradedMode(nextStop.getBoolean("bDegradedMode"));
            			ns.setDeadMileage(nextStop.getBoolean("bDeadMileage"));
            			ns.setStopInStation(nextStop.getBoolean("bStopInStation"));
            			if (!nextStop.isNull("directionId")) {
            				ns.setDirectionId(nextStop.getInt("directionId"));
            			}
            			try {
							// This uses the same UTC literal-offset format as currentTime, so an
							// unparseable stop time leaves only this field unset.
							ns.setNextStopTime(dateFormat.parse(nextStop.getString("nextStopTime")));
						} catch (ParseException e) {
							// An unparseable stop time is ignored
						}
            			ns.setServicePatternId(nextStop.getString("servicePatternId"));
            			if (!nextStop.isNull("waitingTime")) {
            				ns.setWaitingTime(nextStop.getInt("waitingTime"));
            			}
            			ns.setWaitingTimeRaw(nextStop.getString("waitingTimeRaw"));
            			if (!nextStop.isNull("destinationId")) {
            				ns.setDestinationId(nextStop.getInt("destinationId"));
            			}
            			
            			nextStopList.add(ns);
            		}
            		nsol.setNextStops(nextStopList);
        			
            		// Entries are appended to the list already held by the result, so line order
            		// follows the response array.
            		result.getNextStopsOnLines().add(nsol);
        		}
        		
        	} catch (JSONException e) {
        		// A structural JSON error discards everything parsed so far rather than returning
        		// a partial result.
        		return null;
        	}
		} catch (ConnectTimeoutException e) {
			Log.w("TAM", "Connection timeout");
			result = null;
        } catch (Exception e) {
        	Log.e("TAM", "Exception getting data");
        	result = null;
        }
		return result;
	}

}
