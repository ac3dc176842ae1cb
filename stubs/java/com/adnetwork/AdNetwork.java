/*
 * A stand-in for an ad network's SDK: no ad server is reached. It shows plain placeholders where
 * the network would show its ads.
 */
package com.adnetwork;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

	private static final String CHANNEL = "ads";

	private static boolean interstitialLoaded;

	/** A banner: a solid bar with a word on it. */
	public static View createBanner(Context context) {
		TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(63, 81, 181));
		banner.setGravity(Gravity.CENTER);
		banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		return banner;
	}

	/** Loads the interstitial ahead, so that showInterstitial has one to show. */
	public static void preloadInterstitial(Context context) {
		interstitialLoaded = true;
	}

	/** Shows the preloaded interstitial, as a plain dialog; nothing when none is loaded. */
	public static void showInterstitial(Context context) {
		if (interstitialLoaded) {
			new AlertDialog.Builder(context).setTitle("广告").setMessage("插屏广告")
					.setPositiveButton("关闭", null).show();
		}
	}

	/** Posts the notification ad. */
	public static void postNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "广告", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		manager.notify(1, builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle("广告").setContentText("通知栏广告").build());
	}
}
