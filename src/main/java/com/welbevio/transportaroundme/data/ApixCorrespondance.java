/*
 * Holds one fixed, read-only lookup from integer keys to drawable resource ids, built once when
 * the class is first loaded. NextStopsFragmentAdapter.getIcon looks up a line's id here and falls
 * back to -1 when the id is absent, so a line gets an icon only if its id is one of these keys.
 */
package com.welbevio.transportaroundme.data;

import com.welbevio.transportaroundme.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApixCorrespondance {

	/**
	 * Read-only after static initialisation: calling put or remove on it throws
	 * UnsupportedOperationException, so new entries belong in the static block.
	 */
	public static final Map<Integer,Integer> lineIconMap;
	
	static
    {
        // Filled as an ordinary HashMap first because the final field can be assigned only once;
        // the forty consecutive keys each map to a distinct icon.
        Map<Integer,Integer> tmpMap = new HashMap<Integer,Integer>();
        tmpMap.put(393,R.drawable.ic_10);
        tmpMap.put(394,R.drawable.ic_12);
        tmpMap.put(395,R.drawable.ic_13);
        tmpMap.put(396,R.drawable.ic_14);
        tmpMap.put(397,R.drawable.ic_15a);
        tmpMap.put(398,R.drawable.ic_15);
        tmpMap.put(399,R.drawable.ic_17);
        tmpMap.put(400,R.drawable.ic_19);
        tmpMap.put(401,R.drawable.ic_21);
        tmpMap.put(402,R.drawable.ic_22);
        tmpMap.put(403,R.drawable.ic_24);
        tmpMap.put(404,R.drawable.ic_27);
        tmpMap.put(405,R.drawable.ic_2);
        tmpMap.put(406,R.drawable.ic_30);
        tmpMap.put(407,R.drawable.ic_31);
        tmpMap.put(408,R.drawable.ic_40);
        tmpMap.put(409,R.drawable.ic_4a);
        tmpMap.put(410,R.drawable.ic_4);
        tmpMap.put(411,R.drawable.ic_50a);
        tmpMap.put(412,R.drawable.ic_50);
        tmpMap.put(413,R.drawable.ic_62);
        tmpMap.put(414,R.drawable.ic_63);
        tmpMap.put(415,R.drawable.ic_65);
        tmpMap.put(416,R.drawable.ic_66);
        tmpMap.put(417,R.drawable.ic_6a);
        tmpMap.put(418,R.drawable.ic_6b);
        tmpMap.put(419,R.drawable.ic_6);
        tmpMap.put(420,R.drawable.ic_70a);
        tmpMap.put(421,R.drawable.ic_70);
        tmpMap.put(422,R.drawable.ic_71a);
        tmpMap.put(423,R.drawable.ic_71);
        tmpMap.put(424,R.drawable.ic_72a);
        tmpMap.put(425,R.drawable.ic_72);
        tmpMap.put(426,R.drawable.ic_7);
        tmpMap.put(427,R.drawable.ic_a);
        tmpMap.put(428,R.drawable.ic_b);
        tmpMap.put(429,R.drawable.ic_c);
        tmpMap.put(430,R.drawable.ic_d);
        tmpMap.put(431,R.drawable.ic_e);
        tmpMap.put(432,R.drawable.ic_f);
        
        lineIconMap = Collections.unmodifiableMap(tmpMap);
    }
}
