/*
 * Gates every ad call on adOn and holds the interstitial cycle. Both start from defaults (on, 3)
 * and are overwritten from the analytics online parameters when getOnlineValue and getOnlineValues
 * run; being static, they outlive any screen.
 */
package com.us.writing.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.adnetwork.AdNetwork;
import com.umeng.analytics.MobclickAgent;
import com.us.writing.R;

/**
 * The app's ads: a banner in each screen's adLayout, the interstitial and the notification ad.
 * The online parameters "adPageCycle" and "adSwitch" (off: no ads) tune them.
 */
public class AdUtil {

	/** Detail openings, or category pages, from one interstitial to the next. */
	public static int adPageCycle = 3;

	/**
	 * Defaults to on, so ads show until getOnlineValues has read the switch.
	 */
	private static boolean adOn = true;

	public static void getOnlineValue(Context context) {
		try {
			// An empty or non-numeric value, and a null one since parseInt(null) also throws
			// NumberFormatException, leaves the previous cycle: "often" keeps 3, "5" sets 5.
			adPageCycle = Integer.parseInt(MobclickAgent.getConfigParams(context, "adPageCycle"));
		} catch (NumberFormatException e) {
			// no whole number online: the cycle stays as it is
		}
	}

	public static void getOnlineValues(Context context) {
		// Only the exact text "off" disables ads; any other value, including an absent one read as
		// "", leaves them on.
		adOn = !"off".equals(MobclickAgent.getConfigParams(context, "adSwitch"));
	}

	/** Puts the banner into the activity's adLayout, once. */
	public static void addBanner(Context context) {
		// The cast needs an Activity context whose layout has an adLayout; the child-count check
		// stops a second banner when this is called again on the same screen.
		ViewGroup adLayout = ((Activity) context).findViewById(R.id.adLayout);
		if (adOn && adLayout.getChildCount() == 0) {
			adLayout.addView(AdNetwork.createBanner(context), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public static void showShotAds(Context context) {
		if (adOn) {
			AdNetwork.showInterstitial(context);
		}
	}

	public static void showNotify(Context context) {
		if (adOn) {
			AdNetwork.postNotification(context);
		}
	}
}
