/*
 * Feeds a pager one NextStopsFragment per line of a station, titled with the line's name and given
 * its icon from ApixCorrespondance. Every fragment is built or recovered in the constructor and
 * then handed out by position.
 */
package com.welbevio.transportaroundme.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jakewharton.android.viewpagerindicator.TitleProvider;
import com.welbevio.transportaroundme.R;

import java.util.ArrayList;
import java.util.List;

public class NextStopsFragmentAdapter extends FragmentPagerAdapter implements TitleProvider {
	
	private List<NextStopsFragment> mFragmentList;
	private Station mStation;

	public NextStopsFragmentAdapter(FragmentManager fm,Station station, int firstOne) {
		super(fm);
		mFragmentList = new ArrayList<NextStopsFragment>();
		mStation = station;
		for (int i = 0 ; i < mStation.getLines().size() ; i++) {
			// After a recreation the pager shows the pages that the system rebuilt, under its tags
			NextStopsFragment fragment = (NextStopsFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			if (fragment == null) {
				// Only the page whose index equals firstOne loads on creation; a firstOne outside
				// 0 to size-1 marks none.
				fragment = new NextStopsFragment(mStation, i, i == firstOne);
			}
			mFragmentList.add(fragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mStation.getLines().size();
	}
	
	@Override
	public String getTitle(int position) {
		return mStation.getLines().get(position).getName();
	}
	
	@Override
	public int getIcon(int position) {
		// Returns the drawable id when the line id is a key of the map, otherwise -1.
		return ApixCorrespondance.lineIconMap.containsKey(mStation.getLines().get(position).getId()) ? 
				ApixCorrespondance.lineIconMap.get(mStation.getLines().get(position).getId()) : -1;
	}

}
