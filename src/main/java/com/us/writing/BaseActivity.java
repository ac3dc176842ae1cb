/*
 * Gives every screen one loading UI: onCreate inflates the list footer and hides its first child,
 * loadStart shows either that row (next page) or loadingDialog (full load), and loadEnd hides
 * both. Subclasses must call super.onCreate before touching footer or footerRow. loadingDialog is
 * never created here, so it stays null unless a subclass assigns it, and loadStart(false) then
 * shows nothing.
 */
package com.us.writing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The base of every screen: the loading dialog, the loading footer under a list and a centred
 * toast.
 */
public abstract class BaseActivity extends Activity {

	protected Context context;
	protected Dialog loadingDialog;
	protected View footer;
	/** The loading row inside footer, shown only while a next page loads. */
	protected View footerRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		footer = View.inflate(this, R.layout.footer_view, null);
		// The cast needs footer_view's root to be a ViewGroup; its first child is the row that
		// loadStart and loadEnd toggle.
		footerRow = ((ViewGroup) footer).getChildAt(0);
		footerRow.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading state: the footer under the list when isFooter is true, else the dialog.
	 */
	protected void loadStart(boolean isFooter) {
		if (isFooter) {
			footerRow.setVisibility(View.VISIBLE);
		} else if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void loadEnd() {
		// Both indicators are hidden whichever one loadStart showed, so one call ends either kind
		// of load.
		footerRow.setVisibility(View.GONE);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected void showToastCenter(String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets moves the toast from its default bottom spot to
		// mid-screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	abstract void findViews();
}
