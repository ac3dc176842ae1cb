/*
 * Home screen that shows six lists of Writing titles, one per level 0 to 5, filled from a JSON
 * string that comes from the server or from the last saved response. onCreate wires each list to
 * its own TitleAdapter, starts a network load, and at once shows any cached copy. A successful
 * load saves the new string and redraws through the same setData. Tapping a row opens
 * DetailActivity, a "more" button opens MoreActivity for its level, and a search opens
 * SearchResultActivity. countOpt is shared by all six row listeners to decide which detail opening
 * gets the "show" flag.
 */
package com.us.writing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.us.writing.adapter.TitleAdapter;
import com.us.writing.bean.Writing;
import com.us.writing.util.AdUtil;
import com.us.writing.util.HttpHelp;
import com.us.writing.util.Util;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作文首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each lvN pairs with adapterN by number, and setData routes the JSON entry with level N to
	 * them.
	 */
	private ListView lv0;
	private ListView lv1;
	private ListView lv2;
	private ListView lv3;
	private ListView lv4;
	private ListView lv5;
	private TitleAdapter adapter0;
	private TitleAdapter adapter1;
	private TitleAdapter adapter2;
	private TitleAdapter adapter3;
	private TitleAdapter adapter4;
	private TitleAdapter adapter5;

	/**
	 * Runs on the main thread; message 0 starts AdService and any other what value shows the
	 * notification, driven by the two delayed messages sent at the end of onCreate.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent it = new Intent(context, AdService.class);
				startService(it);
			} else {
				AdUtil.showNotify(context);
			}
		}
	};

	SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextSubmit(String query) {
			Intent intent = new Intent(context, SearchResultActivity.class);
			intent.putExtra("key", query);
			// Level -1 is passed in place of a real 0–5 level for searches started from this
			// screen.
			intent.putExtra("level", -1);
			startActivity(intent);
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Returning false leaves typing to the SearchView's default handling; only a submitted
			// query starts a search.
			return false;
		}
	};

	/**
	 * Count of detail openings since isShowShot last returned true.
	 */
	int countOpt = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_all_item);

		findViewById(R.id.btn_more0).setOnClickListener(this);
		findViewById(R.id.btn_more1).setOnClickListener(this);
		findViewById(R.id.btn_more2).setOnClickListener(this);
		findViewById(R.id.btn_more3).setOnClickListener(this);
		findViewById(R.id.btn_more4).setOnClickListener(this);
		findViewById(R.id.btn_more5).setOnClickListener(this);

		// Assigned before getHotList, which calls loadStart.
		loadingDialog = Util.createLoadingDialog(context, "加载中...");
		adapter0 = new TitleAdapter(this);
		adapter1 = new TitleAdapter(this);
		adapter2 = new TitleAdapter(this);
		adapter3 = new TitleAdapter(this);
		adapter4 = new TitleAdapter(this);
		adapter5 = new TitleAdapter(this);

		lv0 = findViewById(R.id.lv_0);
		lv1 = findViewById(R.id.lv_1);
		lv2 = findViewById(R.id.lv_2);
		lv3 = findViewById(R.id.lv_3);
		lv4 = findViewById(R.id.lv_4);
		lv5 = findViewById(R.id.lv_5);
		lv0.setAdapter(adapter0);
		lv1.setAdapter(adapter1);
		lv2.setAdapter(adapter2);
		lv3.setAdapter(adapter3);
		lv4.setAdapter(adapter4);
		lv5.setAdapter(adapter5);

		// The six listeners differ only in which adapter they read; each takes the Writing at the
		// tapped position from its own adapter and calls isShowShot, which advances the shared
		// counter.
		lv0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter0.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter1.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter2.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});
		lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter3.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});
		lv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter4.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});
		lv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(context, DetailActivity.class);
				Writing writing = (Writing) adapter5.getItem(position);
				intent.putExtra("writing", writing);
				intent.putExtra("show", isShowShot());
				startActivity(intent);
			}
		});

		// The request runs asynchronously, so the cached copy below usually appears first and is
		// replaced when the response arrives.
		getHotList();

		// On first run nothing is cached, so TextUtils.isEmpty skips setData and the lists stay
		// empty until the network answers.
		String cacheStr = (String) Util.loadObj("first_str", context);
		if (!TextUtils.isEmpty(cacheStr)) {
			setData(cacheStr);
		}

		AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
		AnalyticsConfig.setChannel("xiaomi");
		MobclickAgent.updateOnlineConfig(this);

		AdUtil.getOnlineValue(context);
		AdUtil.getOnlineValues(context);

		// Fires two and five seconds after creation, in that order.
		handler.sendEmptyMessageDelayed(0, 2000);
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	private void setData(String str) {
		try {
			// Expects an array of objects, each with an int "level" and an array "list" of Writing
			// objects; a level outside 0–5 is read but ignored.
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				ArrayList<Writing> list = new ArrayList<Writing>();
				JSONObject obj = arr.getJSONObject(i);
				int level = obj.getInt("level");
				JSONArray subArr = obj.getJSONArray("list");
				for (int j = 0; j < subArr.length(); j++) {
					Writing writing = new Writing(subArr.getJSONObject(j));
					list.add(writing);
				}
				switch (level) {
				case 0:
					adapter0.refresh(list);
					// Called after refresh so the height is measured from the new rows.
					Util.setListViewHeightBasedOnChildren(lv0);
					break;
				case 1:
					adapter1.refresh(list);
					Util.setListViewHeightBasedOnChildren(lv1);
					break;
				case 2:
					adapter2.refresh(list);
					Util.setListViewHeightBasedOnChildren(lv2);
					break;
				case 3:
					adapter3.refresh(list);
					Util.setListViewHeightBasedOnChildren(lv3);
					break;
				case 4:
					adapter4.refresh(list);
					Util.setListViewHeightBasedOnChildren(lv4);
					break;
				case 5:
					adapter5.refresh(list);
					Util.setListViewHeightBasedOnChildren(lv5);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops the loop; levels already applied keep their new data and
			// later ones keep their old data.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView sv = (SearchView) searchItem.getActionView();
		sv.setQueryHint(getString(R.string.search_hint));
		// Starts collapsed to the search icon until tapped.
		sv.setIconifiedByDefault(true);
		sv.setOnQueryTextListener(mQueryTextListener);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			// Reloads from the server and re-adds the banner.
			getHotList();
			AdUtil.addBanner(context);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void getHotList() {
		loadStart(false);
		HttpHelp.getInstance().getHotList(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				loadEnd();
				// Decoded with the platform default charset; the raw string is saved before
				// parsing and becomes the cached copy that onCreate reads next time.
				String str = new String(responseBody);
				Util.saveObj(str, "first_str", context);
				setData(str);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				loadEnd();
				error.printStackTrace();
			}
		});
	}

	@Override
	void findViews() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and leaves only through the dialog's button, which finishes the
		// activity and then ends the process with System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog dia = Util.createExitDialog(context, "要退出了么? 求好评?",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
							System.exit(0);
						}
					});
			dia.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, MoreActivity.class);
		// Each more button must carry its level as a numeric tag; for example, "3" becomes level 3
		// for MoreActivity.
		int level = Integer.valueOf(v.getTag().toString());
		intent.putExtra("level", level);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-added on every return to this screen, not just in onCreate.
		AdUtil.addBanner(context);
	}

	private boolean isShowShot() {
		boolean show = false;
		countOpt++;
		// Uses an equality check, so with adPageCycle at 3 the 3rd, 6th and 9th openings return
		// true and the 1st and 2nd return false; the counter resets to 0 each time it matches.
		if (countOpt == AdUtil.adPageCycle) {
			countOpt = 0;
			show = true;
		}
		return show;
	}
}
