/*
 * Preloads the interstitial each time it is started, then stops at once; START_NOT_STICKY means
 * the system does not recreate a killed instance to redo this.
 */
package com.us.writing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.adnetwork.AdNetwork;

/**
 * Started by MainActivity: preloads the interstitial so that it is ready to show, then stops.
 */
public class AdService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AdNetwork.preloadInterstitial(this);
		// Stopping with this startId only ends the service if no later start has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
