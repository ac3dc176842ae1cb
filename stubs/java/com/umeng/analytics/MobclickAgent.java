/*
 * A stand-in for Umeng's analytics SDK. The real one fetches the online parameters from Umeng's
 * server and keeps them in the app's SharedPreferences; no server answers here, so the parameters
 * are whatever those preferences hold.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	static final String PREFS = "umeng_online_config";

	/** Would fetch the online parameters for the key set in AnalyticsConfig; fetches nothing. */
	public static void updateOnlineConfig(Context context) {
	}

	/** The online parameter name, or "" when it is not there. */
	public static String getConfigParams(Context context, String name) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(name, "");
	}
}
