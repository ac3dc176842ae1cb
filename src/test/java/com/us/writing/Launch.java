package com.us.writing;

import android.widget.ListView;

import com.us.writing.bean.Writing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app against the stub server and prints what each home list shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Replies.await(home);
		int[] lists = { R.id.lv_0, R.id.lv_1, R.id.lv_2, R.id.lv_3, R.id.lv_4, R.id.lv_5 };
		for (int level = 0; level < lists.length; level++) {
			ListView lv = home.findViewById(lists[level]);
			StringBuilder titles = new StringBuilder();
			for (int i = 0; i < lv.getCount(); i++) {
				titles.append(' ').append(((Writing) lv.getItemAtPosition(i)).getTitle());
			}
			System.out.println("level " + level + ":" + titles);
		}
	}
}
