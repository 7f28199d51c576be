/*
 * Shows next departures for one station as swipeable pages, one NextStopsFragment per page
 * supplied by NextStopsFragmentAdapter. The station and starting page come from the launching
 * intent; the title indicator is bound to the pager at that page and reports page changes back to
 * this activity. mCurrentPosition tracks the visible page, so the refresh and navigate menu items
 * act on that page's fragment, and selecting a page triggers a refresh of its fragment.
 */
package com.welbevio.transportaroundme;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.welbevio.transportaroundme.data.NextStopsFragment;
import com.welbevio.transportaroundme.data.NextStopsFragmentAdapter;
import com.welbevio.transportaroundme.data.Station;
import com.jakewharton.android.viewpagerindicator.TitlePageIndicator;

public class NextStopsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
    private NextStopsFragmentAdapter mAdapter;
    
    private Station mStation;
    private int mCurrentPosition;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.next_stops);
           
        final Intent intent = getIntent();
        // The STATION extra is required: without it mStation is null and getName below throws.
        mStation = intent.getParcelableExtra("com.welbevio.transportaroundme.STATION");
        // Missing INITIAL_POSITION falls back to the first page.
        int position = intent.getIntExtra("com.welbevio.transportaroundme.INITIAL_POSITION", 0);
        
        TextView stationName = (TextView) findViewById(R.id.textViewStationName);
        stationName.setText(mStation.getName());

        mPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new NextStopsFragmentAdapter(getSupportFragmentManager(), mStation, position);
        mPager.setAdapter(mAdapter);

        // Bind the title indicator to the adapter
        TitlePageIndicator titleIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        // The indicator is given the same starting page as the adapter so both agree on the page
        // shown first.
        titleIndicator.setViewPager(mPager, position);
        // Attach a change listener to the indicator
        titleIndicator.setOnPageChangeListener(this);
        
        // Selected title underline color
        titleIndicator.setFooterColor(Color.BLACK);
        titleIndicator.setBackgroundColor(Color.WHITE);
        titleIndicator.setSelectedColor(Color.BLACK);
        titleIndicator.setTextColor(Color.GRAY);
        
        // Current fragment number (to help keep track of the current fragment to trigger refresh)
        mCurrentPosition = position;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_next_stops, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled;
        switch (item.getItemId()) {
            case R.id.itemRefresh:
            	// Force refresh
            	((NextStopsFragment) mAdapter.getItem(mCurrentPosition)).forceRefresh();
            	handled = true;
            	break;
            case R.id.itemNavigate:
            	((NextStopsFragment) mAdapter.getItem(mCurrentPosition)).navigateTo();
            	handled = true;
            	break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
    
    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
    	
    }

    @Override
    public void onPageScrollStateChanged(int state) {	
    	
    }

    @Override
    public void onPageSelected(int position) {
      // Stored before refreshing so later menu actions target this page.
      mCurrentPosition = position;
      // refresh the fragment when it is swiped in to view
      NextStopsFragment nsf = (NextStopsFragment) mAdapter.getItem(position);
      nsf.refresh();
      
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
