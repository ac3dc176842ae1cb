/*
 * Lists the writings that match a search key within one level, using the "key" and "level" extras
 * that MoreActivity's search sends. It shares that screen's layout and paging: each idle scroll
 * with the footer visible fetches the page after the one stored in page, and the server's reply
 * updates it. Page 1 replaces the rows and later pages are appended. If the list is still empty
 * after a load, a centered toast reports that nothing was found.
 */
package com.us.writing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class SearchResultActivity extends BaseActivity {

	private String key;

	private int level;

	/**
	 * Holds the paging values from the last successful response; it drives both the next page
	 * number and hasMore().
	 */
	private Page<Writing> page;

	WritingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		loadingDialog = Util.createLoadingDialog(context);

		page = new Page<Writing>();
		level = getIntent().getIntExtra("level", 0);
		key = getIntent().getStringExtra("key");
		// String concatenation puts "null" into the title if the "key" extra is missing.
		setTitle("搜索“" + key + "”的结果");
		ListView lv = findViewById(R.id.lv_list);
		lv.addFooterView(footer);
		adapter = new WritingAdapter(context);
		lv.setAdapter(adapter);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listview, int state) {
				switch (state) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// getCount() includes the footer, so this needs the footer on screen and the
					// server reporting more pages.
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
				// Unlike MoreActivity, this sends no "show" flag and does not advance an ad
				// counter.
				startActivity(i);
			}
		});
		getWriting();
		AdUtil.addBanner(context);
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
	 * Asks for page.getPage() + 1, so the first call fetches page 1. loadStart gets false only
	 * before any page has loaded.
	 */
	private void getWriting() {
		if (page.getPage() == 0) {
			loadStart(false);
		} else {
			loadStart(true);
		}
		// Sends the search key along with the page and level, so each page comes from the same
		// query.
		HttpHelp.getInstance().searchListByLevel(key, page.getPage() + 1, level,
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
							// Overwrites the paging state with the server's values before the rows
							// are parsed.
							page.initData(null, pageNow, totalPage, total);
							JSONArray arr = json.getJSONArray("list");
							ArrayList<Writing> writings = new ArrayList<Writing>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jo = arr.getJSONObject(i);
								Writing w = new Writing(jo);
								writings.add(w);
							}
							if (page.getPage() == 1) {
								adapter.refresh(writings);
							} else {
								adapter.loadMore(writings);
							}
							// After page 1 has replaced the rows, a count of 0 means the search
							// found nothing. An empty later page cannot trigger this, because
							// earlier rows remain.
							if (adapter.getCount() == 0) {
								showToastCenter("未搜索到作文!");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The page is not advanced, so the same page is requested again on the
						// next qualifying scroll.
						loadEnd();

					}
				});

	}

	/**
	 * Empty; the list view is looked up in onCreate.
	 */
	@Override
	void findViews() {

	}

}
