/*
 * Shows the splash layout, then after about 750 ms on a background thread closes itself and opens
 * TAMMapActivity.
 */
package com.welbevio.transportaroundme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenActivity extends Activity {
    
	private Thread mThread;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.splash_screen);
    	
    	final Activity activity = this;
    	
    	mThread = new Thread() {
    		
    		@Override
    		public void run() {
    			
    			try {
    				
    				// An interrupted wait is only logged, and the map then opens early.
    				sleep(750);
    				
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    			
    			finish();
    			Intent i = new Intent();
    			i.setClass(activity, TAMMapActivity.class);
    			startActivity(i);
    		}
    	};
    	
    	mThread.start();
    }
}
