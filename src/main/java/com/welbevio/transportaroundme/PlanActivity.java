/*
 * Displays the network plan for the network id passed in the intent, defaulting to 1. Only network
 * 2 loads a bundled image into a zoomable WebView; network 1 and any other value leave it empty.
 */
package com.welbevio.transportaroundme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PlanActivity extends Activity {

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_plan);
        
        final Intent intent = getIntent();
        int network = intent.getIntExtra("network", 1);
        
        WebView wv = (WebView)findViewById(R.id.webviewPlan);
        wv.getSettings().setBuiltInZoomControls(true);
        switch (network) {
        case 1:
        	break;
        case 2:
        	wv.loadUrl("file:///android_asset/map_cts.png");
        	break;
        }
        // Applied after loadUrl is called, which is fine because the load completes
        // asynchronously.
        wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    }
}
