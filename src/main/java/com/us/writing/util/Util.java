/*
 * Small helpers for the screens: a non-cancelable loading dialog, object storage in the app's
 * private files, sizing a ListView to its rows, and a confirm dialog. saveObj and loadObj pair by
 * key, and their failures are only printed, becoming a no-op or null.
 */
package com.us.writing.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.us.writing.R;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Util {

	public static Dialog createLoadingDialog(Context context) {
		// The loading string resource is the default message.
		return createLoadingDialog(context, context.getString(R.string.loading));
	}

	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.loading_dialog);
		((TextView) dialog.findViewById(R.id.tv_loading)).setText(msg);
		// Back and outside taps cannot dismiss it, so whoever shows it must dismiss it, as
		// BaseActivity.loadEnd does.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Keeps obj in the app's files under key, for loadObj to read back.
	 */
	public static void saveObj(Object obj, String key, Context context) {
		// MODE_PRIVATE overwrites any earlier file under key. obj and everything it refers to must
		// be Serializable, or writeObject throws and the error is only printed.
		try (ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(key, Context.MODE_PRIVATE))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the object saved under key, or null when there is none.
	 */
	public static Object loadObj(String key, Context context) {
		// Checking for the file first returns null with no exception when nothing was saved; an
		// unreadable file or a class that no longer matches also gives null, via the catch.
		if (!context.getFileStreamPath(key).exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Makes the list as tall as all its rows, as a list inside a ScrollView does not scroll.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		// Each row is built fresh with no convertView, and measure(0, 0) passes UNSPECIFIED for
		// both sides, so each row takes its natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers: three 40 px rows with a 1 px divider give 120 + 2 = 122;
		// max(..., 0) keeps an empty list at 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * A dialog that asks msg; the confirm button calls listener, the other one only dismisses.
	 */
	public static Dialog createExitDialog(Context context, String msg,
			DialogInterface.OnClickListener listener) {
		// The button labels are fixed Chinese text rather than string resources; a null listener
		// leaves the negative button with the builder's plain dismissal.
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).create();
	}
}
