/*
 * Tests the home screen against the stub server: six level lists filled from one reply and sized
 * to their rows, that reply saved under first_str and shown from storage on a later create, the
 * back-key exit dialog, the navigation intents, and the refresh menu item. start and title also
 * serve the other tests.
 */
package com.us.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.us.writing.bean.Writing;
import com.us.writing.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The index is the level: LISTS[2] is the list for level 2, matching the level field of each
	 * reply entry.
	 */
	static final int[] LISTS = { R.id.lv_0, R.id.lv_1, R.id.lv_2, R.id.lv_3, R.id.lv_4, R.id.lv_5 };

	static MainActivity start() throws Exception {
		// open builds and sets up the screen, then waits until its loading UI is gone.
		return ScreensTest.open(MainActivity.class, new Intent());
	}

	static String title(ListView lv, int position) {
		return ((Writing) lv.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void fillsTheSixListsFromTheServerAndSavesTheReply() throws Exception {
		MainActivity home = start();
		// Expected rows per level in the hot reply, levels 0 to 5.
		int[] counts = { 3, 3, 3, 3, 2, 2 };
		for (int level = 0; level < 6; level++) {
			ListView lv = home.findViewById(LISTS[level]);
			assertEquals(counts[level], lv.getCount());
			// A positive height shows the list was sized to its rows after they arrived.
			assertTrue(lv.getLayoutParams().height > 0);
		}
		assertEquals("我的梦想", title(home.findViewById(R.id.lv_1), 0));
		assertTrue(((String) Util.loadObj("first_str", home)).contains("我的梦想"));
	}

	@Test
	public void showsTheSavedReplyAtOnce() {
		// The saved value is the reply's JSON text: an array of objects with a level and its list
		// of writings.
		Util.saveObj("[{\"level\":2,\"list\":[{\"title\":\"旧\",\"etitle\":\"Old\","
				+ "\"content\":[\"旧\",\"一\"],\"econtent\":[\"Old\",\"One\"]}]}]", "first_str",
				RuntimeEnvironment.getApplication());
		// Only create runs, with no wait for a reply, so the row can only come from storage.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals("旧", title(home.findViewById(R.id.lv_2), 0));
	}

	@Test
	public void backAsksBeforeLeavingAndItsOtherButtonStays() throws Exception {
		MainActivity home = start();
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出了么? 求好评?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses: the screen must stay, not finish.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal posted to the main looper before isShowing is checked.
		shadowOf(home.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void opensARowTheMoreScreensAndTheSearch() throws Exception {
		MainActivity home = start();
		ListView lv = home.findViewById(R.id.lv_4);
		// A null view still reaches the item click listener for position 1.
		lv.performItemClick(null, 1, 1);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(title(lv, 1), ((Writing) detail.getSerializableExtra("writing")).getTitle());

		home.findViewById(R.id.btn_more3).performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		// btn_more3 opens the category for level 3.
		assertEquals(3, more.getIntExtra("level", 0));

		// Calling the listener directly submits a search; from home it covers every level, hence
		// -1.
		home.mQueryTextListener.onQueryTextSubmit("My");
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(-1, search.getIntExtra("level", 0));
		assertEquals("My", search.getStringExtra("key"));
	}

	@Test
	public void refreshLoadsTheListsAgain() throws Exception {
		MainActivity home = start();
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		// The dialog shows right after the click, before the asynchronous reply lands.
		assertTrue(home.loadingDialog.isShowing());
		Replies.await(home);
		assertEquals(3, ((ListView) home.findViewById(R.id.lv_0)).getCount());
	}
}
