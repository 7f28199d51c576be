/*
 * Stand-in for ViewPagerIndicator (com.jakewharton.android.viewpagerindicator), which no registry
 * serves: only the members that the app calls.
 */
package com.jakewharton.android.viewpagerindicator;

/** Implemented by a pager's adapter to name its pages. */
public interface TitleProvider {

	String getTitle(int position);

	/** The drawable shown beside the title, or -1 for none. */
	int getIcon(int position);
}
