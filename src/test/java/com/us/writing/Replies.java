/*
 * Polls every 20 ms, idling the main looper so reply callbacks run, until neither the dialog nor
 * the footer row shows; it idles at least once and gives up after 10 s without failing.
 */
package com.us.writing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** Waits for the stub server's reply to land on a screen. */
class Replies {

	static void await(BaseActivity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (((activity.loadingDialog != null && activity.loadingDialog.isShowing())
				|| activity.footerRow.getVisibility() == View.VISIBLE) && System.currentTimeMillis() < end);
	}
}
