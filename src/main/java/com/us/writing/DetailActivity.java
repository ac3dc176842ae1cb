/*
 * Shows one Writing passed in the intent as two parallel texts: the e-prefixed title and content,
 * and the plain ones beside them. Each content list loses its first entry in getContent, and the
 * remaining entries are joined into the TextView. getEachWord then lays one ClickableSpan over
 * each remaining entry, back to back. A tap clears old highlights in both views, finds the tapped
 * entry's index, and paints a background span over the entry at that index in each view. Both
 * lists are taken to pair up index by index.
 */
package com.us.writing;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.us.writing.bean.Writing;
import com.us.writing.util.AdUtil;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity {

	private TextView tvEtitle;
	private TextView tvTitle;
	private TextView tvEcontent;
	private TextView tvContent;
	/**
	 * Read from the "writing" extra in onCreate; its content lists shrink by one entry when
	 * getContent runs, and the click spans use those shortened lists.
	 */
	private Writing writing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		writing = (Writing) getIntent().getSerializableExtra("writing");
		findViews();
		tvEtitle.setText(writing.getEtitle());
		tvTitle.setText(writing.getTitle());

		// The SPANNABLE buffer is needed because getEachWord and the click handler cast getText()
		// to Spannable and add spans to it.
		tvEcontent.setText(getContent(writing.getEcontentList()),
				TextView.BufferType.SPANNABLE);
		tvContent.setText(getContent(writing.getContentList()),
				TextView.BufferType.SPANNABLE);

		// Spans go on only after setText, since they attach to the buffer the view now holds; the
		// list passed here must be the same one getContent just joined, so the offsets line up.
		getEachWord(tvEcontent, writing.getEcontentList());
		tvEcontent.setMovementMethod(LinkMovementMethod.getInstance());
		getEachWord(tvContent, writing.getContentList());
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());

		// A transparent highlight hides the default tap flash, leaving the BackgroundColorSpan as
		// the only feedback.
		tvEcontent.setHighlightColor(getResources()
				.getColor(R.color.transparent));
		tvContent.setHighlightColor(getResources()
				.getColor(R.color.transparent));

		AdUtil.addBanner(context);
		if (getIntent().getBooleanExtra("show", false)) {
			AdUtil.showShotAds(context);
		}
	}

	/**
	 * Offsets are cumulative: for entries "ab" and "cde" the spans cover 0–2 and 2–5, matching the
	 * joined text exactly.
	 */
	public void getEachWord(TextView sourceTextView, ArrayList<String> contentList) {
		Spannable spans = (Spannable) sourceTextView.getText();
		int start = 0;
		int end = 0;
		for (int i = 0; i < contentList.size(); i++) {
			ClickableSpan clickSpan = getClickableSpan();
			end = start + contentList.get(i).length();
			spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = end;
		}
	}

	/**
	 * Removes every BackgroundColorSpan from both texts so only the latest tap stays highlighted;
	 * the click spans are left in place.
	 */
	private void clearAllSpan() {
		Spannable econtentSpans = (Spannable) tvEcontent.getText();
		BackgroundColorSpan[] econtentHighlights = econtentSpans.getSpans(0,
				tvEcontent.getText().toString().length(),
				BackgroundColorSpan.class);
		for (int i = 0; i < econtentHighlights.length; i++) {
			econtentSpans.removeSpan(econtentHighlights[i]);
		}

		Spannable contentSpans = (Spannable) tvContent.getText();
		BackgroundColorSpan[] contentHighlights = contentSpans.getSpans(0,
				tvContent.getText().toString().length(),
				BackgroundColorSpan.class);
		for (int i = 0; i < contentHighlights.length; i++) {
			contentSpans.removeSpan(contentHighlights[i]);
		}
	}

	private ClickableSpan getClickableSpan() {
		return new ClickableSpan() {
			// Left empty so the segments keep the normal text look, with no link colour or
			// underline.
			@Override
			public void updateDrawState(TextPaint ds) {
			}

			@Override
			public void onClick(View widget) {
				clearAllSpan();
				TextView tv = (TextView) widget;
				// LinkMovementMethod sets the selection to the tapped span's range, so this yields
				// that one entry's text.
				String word = tv.getText()
						.subSequence(tv.getSelectionStart(),
								tv.getSelectionEnd()).toString();
				Log.d("tapped on:", word);
				// If the word is in neither list, the first pair is highlighted; if it is in both,
				// the econtent index wins because it is checked last.
				int index = 0;
				if (writing.getContentList().contains(word)) {
					index = writing.getContentList().indexOf(word);
				}
				if (writing.getEcontentList().contains(word)) {
					index = writing.getEcontentList().indexOf(word);
				}

				String needStr = writing.getEcontentList().get(index);
				// indexOf finds the first occurrence, so when an entry's text repeats, the
				// earliest copy is highlighted.
				int start = tvEcontent.getText().toString().indexOf(needStr);
				int end = start + needStr.length();
				Spannable econtentSpans = (Spannable) tvEcontent
						.getText();
				econtentSpans.setSpan(new BackgroundColorSpan(
						getResources().getColor(R.color.press_color)), start,
						end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				needStr = writing.getContentList().get(index);
				start = tvContent.getText().toString().indexOf(needStr);
				end = start + needStr.length();
				Spannable contentSpans = (Spannable) tvContent.getText();
				contentSpans.setSpan(new BackgroundColorSpan(
						getResources().getColor(R.color.press_color)), start,
						end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		};
	}

	private String getContent(ArrayList<String> contentList) {
		// Removes the first entry from the caller's list itself, not a copy, so the lists held by
		// writing change too.
		contentList.remove(0);
		StringBuffer sb = new StringBuffer();
		for (String content : contentList) {
			sb.append(content);
		}
		return sb.toString();
	}

	@Override
	void findViews() {
		tvEtitle = findViewById(R.id.tv_etitle);
		tvTitle = findViewById(R.id.tv_title);
		tvEcontent = findViewById(R.id.tv_econtent);
		tvContent = findViewById(R.id.tv_content);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
