/*
 * A manual runner, not a check: it opens home against the stub server and prints one line per
 * level, such as "level 1: 我的梦想 ...", asserting nothing.
 */
package com.us.writing;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app against the stub server and prints what each home list shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity home = HomeTest.start();
		// Looping over LISTS prints any level added there as well.
		for (int level = 0; level < HomeTest.LISTS.length; level++) {
			ListView lv = home.findViewById(HomeTest.LISTS[level]);
			StringBuilder titles = new StringBuilder("level " + level + ":");
			for (int i = 0; i < lv.getCount(); i++) {
				titles.append(' ').append(HomeTest.title(lv, i));
			}
			System.out.println(titles);
		}
	}
}
