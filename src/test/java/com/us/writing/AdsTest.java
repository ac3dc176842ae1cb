/*
 * Checks the ads end to end under Robolectric: one banner on home, AdService started and stopping
 * itself, the notification ad, the interstitial on every cycle-th detail or category page, and the
 * online switch and cycle. Online parameters are set by writing the preferences that
 * MobclickAgent.getConfigParams reads, and timed steps are driven by moving the main looper's
 * clock. Each test starts with the cycle reset to 3 and the switch re-read, since AdUtil keeps
 * both in static fields that outlive a test.
 */
package com.us.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.us.writing.util.AdUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * idleFor on this shadow advances the main looper's clock and runs posts whose delay has come
	 * due.
	 */
	ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void onlineValuesAsTheyCome() {
		// Without this reset, a cycle or switch changed by one test would carry into the next.
		AdUtil.adPageCycle = 3;
		AdUtil.getOnlineValues(app);
	}

	void setOnline(String name, String value) {
		// commit writes at once, so the next getConfigParams call sees the value.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString(name, value).commit();
	}

	int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.size();
	}

	/** Runs the AdService that home started, as the system would. */
	AdService runAdService() {
		// Each call takes the next start not yet read, so it consumes one start; the assertion
		// fails if home started something other than AdService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and startId 1, so AdService's stopSelf(1) matches this
		// start.
		return Robolectric.buildService(AdService.class, started).create().startCommand(0, 1).get();
	}

	/** Starts home and lets it start AdService, which preloads the interstitial. */
	MainActivity startWithInterstitialPreloaded() throws Exception {
		MainActivity home = HomeTest.start();
		// Home starts AdService after a delay that two seconds covers; running it sets the
		// preloaded state so showInterstitial has something to show.
		looper.idleFor(Duration.ofSeconds(2));
		runAdService();
		return home;
	}

	@Test
	public void homeShowsOneBannerThenStartsAdServiceAndTheNotification() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		// Waiting for the reply before pause and resume means the count below is taken after a
		// resume could have added a second banner.
		Replies.await(controller.get());
		controller.pause().resume();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.adLayout)).getChildCount());

		// By 4 s AdService has been started; the notification comes later, between 4 and 5 s.
		looper.idleFor(Duration.ofSeconds(4));
		assertTrue(shadowOf(runAdService()).isStoppedBySelf());
		assertEquals(0, notifications());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(1, notifications());
	}

	@Test
	public void interstitialOnEveryCycleThDetailFromHome() throws Exception {
		MainActivity home = startWithInterstitialPreloaded();
		ListView lv = home.findViewById(R.id.lv_0);
		Intent detail = null;
		// With a cycle of 3, the first two clicks carry show=false and the third show=true.
		for (int i = 0; i < 3; i++) {
			lv.performItemClick(null, i, i);
			detail = shadowOf(home).getNextStartedActivity();
			assertEquals(i == 2, detail.getBooleanExtra("show", false));
		}
		// Building DetailActivity from the third intent is what shows the interstitial dialog.
		Robolectric.buildActivity(DetailActivity.class, detail).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void interstitialAfterEveryCycleThCategoryPage() throws Exception {
		startWithInterstitialPreloaded();
		// With a cycle of 2, the first page of level 0 shows no interstitial and the second,
		// loaded by idling on the footer, does.
		AdUtil.adPageCycle = 2;
		MoreActivity more = ScreensTest.open(MoreActivity.class, new Intent().putExtra("level", 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ScreensTest.idleOnFooter(more.findViewById(R.id.lv_list));
		Replies.await(more);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void onlineValuesSetTheCycleAndTheSwitch() throws Exception {
		setOnline("adPageCycle", "5");
		AdUtil.getOnlineValue(app);
		assertEquals(5, AdUtil.adPageCycle);
		AdUtil.adPageCycle = 3;
		// An empty value and a non-number both leave the cycle at 3 through the
		// NumberFormatException catch.
		setOnline("adPageCycle", "");
		AdUtil.getOnlineValue(app);
		setOnline("adPageCycle", "often");
		AdUtil.getOnlineValue(app);
		assertEquals(3, AdUtil.adPageCycle);

		// With the switch off, no banner, notification or interstitial appears, even though
		// AdService preloaded one.
		setOnline("adSwitch", "off");
		MainActivity home = HomeTest.start();
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.adLayout)).getChildCount());
		looper.idleFor(Duration.ofSeconds(5));
		runAdService();
		assertEquals(0, notifications());
		AdUtil.showShotAds(home);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
