/*
 * Shows a paged list of writings for one level, picked by the "level" extra (default 0), and
 * fetches one more page from the server each time the user stops scrolling with the list footer in
 * view. The shared page object holds the paging position: getWriting asks for the page after it,
 * and the response overwrites it. Tapping a row opens DetailActivity, and submitting a search
 * opens SearchResultActivity with the same level. The isShowShot counter and the loaded page
 * number decide when ads are requested.
 */
package com.us.writing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.us.writing.adapter.WritingAdapter;
import com.us.writing.bean.Page;
import com.us.writing.bean.Writing;
import com.us.writing.util.AdUtil;
import com.us.writing.util.HttpHelp;
import com.us.writing.util.Util;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MoreActivity extends BaseActivity {

	private int level;
	Page<Writing> page;
	private WritingAdapter adapter;
	/**
	 * Counts item taps since the last tap that returned true in isShowShot.
	 */
	int countOpt = 0;

	/**
	 * Returns true on every adPageCycle-th call and then resets the counter. With a cycle of 3 the
	 * calls return false, false, true, false, and so on. If adPageCycle is below 1 the counter
	 * never matches, so it keeps growing and this never returns true.
	 */
	private boolean isShowShot() {
		boolean show = false;
		countOpt++;
		if (countOpt == AdUtil.adPageCycle) {
			show = true;
			countOpt = 0;
		}
		return show;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		loadingDialog = Util.createLoadingDialog(context, "加载中...");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		page = new Page<Writing>();
		level = getIntent().getIntExtra("level", 0);
		// Levels 0 to 5 each set a title; any other value keeps the activity's default title.
		switch (level) {
		case 0:
			setTitle("小学作文");
			break;
		case 1:
			setTitle("初中作文");
			break;
		case 2:
			setTitle("高中作文");
			break;
		case 3:
			setTitle("大学作文");
			break;
		case 4:
			setTitle("托福雅思作文");
			break;
		case 5:
			setTitle("其它作文");
			break;
		}
		ListView lv = findViewById(R.id.lv_list);
		// The footer counts as a list item, so getCount() below includes it.
		lv.addFooterView(footer);
		adapter = new WritingAdapter(context);
		lv.setAdapter(adapter);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listview, int state) {
				switch (state) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Fires only when scrolling stops with the last item, which is the footer,
					// visible and the page data reports more pages.
					if (listview.getLastVisiblePosition() == listview.getCount() - 1
							&& page.hasMore()) {
						getWriting();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				Intent i = new Intent(context, DetailActivity.class);
				Writing w = (Writing) adapter.getItem(pos);
				i.putExtra("writing", w);
				// Tells the detail screen whether to show an ad, and advances the shared tap
				// counter.
				i.putExtra("show", isShowShot());
				startActivity(i);
			}
		});
		AdUtil.addBanner(context);
		getWriting();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more, menu);

		// Get the search menu item.
		MenuItem searchItem = menu.findItem(R.id.action_search);

		// Get SearchView object.
		SearchView searchView = (SearchView) searchItem.getActionView();

		// Set hint and searchable.
		searchView.setQueryHint(getString(R.string.search_hint));
		searchView.setIconifiedByDefault(true);

		// Listen to search view query text change.
		searchView.setOnQueryTextListener(mQueryTextListener);

		return true;
	}

	SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String newText) {
			// Returning false leaves the search view's default handling in place on each
			// keystroke; only a submitted query acts.
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Passes the current level on, so the search is limited to the same level as this
			// list.
			Intent i = new Intent(context, SearchResultActivity.class);
			i.putExtra("key", query);
			i.putExtra("level", level);
			startActivity(i);
			return true;
		}
	};

	/**
	 * Requests the page one past the number stored in page, so the first call asks for page 1.
	 * Only page 0 calls loadStart(false); later calls use loadStart(true).
	 */
	private void getWriting() {
		if (page.getPage() == 0) {
			loadStart(false);
		} else {
			loadStart(true);
		}
		HttpHelp.getInstance().getListByLevel(page.getPage() + 1, level,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						loadEnd();
						try {
							JSONObject json = new JSONObject(new String(responseBody));
							int total = json.getInt("total");
							int totalPage = json.getInt("totalPage");
							int pageNow = json.getInt("page");
							// Stores the server's paging values, so the next request and hasMore()
							// follow the response, not a local count.
							page.initData(null, pageNow, totalPage, total);
							JSONArray arr = json.getJSONArray("list");
							ArrayList<Writing> writings = new ArrayList<Writing>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jo = arr.getJSONObject(i);
								Writing w = new Writing(jo);
								writings.add(w);
							}
							// Page 1 replaces the adapter's rows; any later page is appended.
							if (page.getPage() == 1) {
								adapter.refresh(writings);
							} else {
								adapter.loadMore(writings);
							}
							// Requests an ad on each page number divisible by adPageCycle, for
							// example pages 3 and 6 with a cycle of 3.
							if (page.getPage() % AdUtil.adPageCycle == 0) {
								AdUtil.showShotAds(context);
							}

						} catch (JSONException e) {
							// On malformed JSON the exception is only printed, and the dialog was
							// already closed by loadEnd().
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The page number is left as it was, so the next idle scroll at the footer
						// asks for the same page again.
						loadEnd();

					}
				});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Left empty; the views are looked up in onCreate instead.
	 */
	@Override
	void findViews() {

	}

}
