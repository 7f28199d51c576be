/*
 * Shows the settings screen built from the preferences XML resource; its values land in the
 * default shared preferences, where the map screen reads them.
 */
package com.welbevio.transportaroundme;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings: network ("list_network"), stop-area grouping ("group_stop_points") and search
 * radius in metres ("radius").
 */
public class PreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
