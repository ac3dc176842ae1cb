/*
 * Tests the detail, category and search screens and supplies helpers to the other tests: open
 * builds a screen and waits for its reply, tap and highlighted drive and read the detail text's
 * spans, and idleOnFooter makes the list come to rest so a next page loads. Row counts include one
 * extra row for the footer the list screens add.
 */
package com.us.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.us.writing.bean.Writing;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static <T extends BaseActivity> T open(Class<T> screen, Intent intent) throws Exception {
		// setup runs create through resume, so the first request is already out when Replies.await
		// starts polling.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Replies.await(activity);
		return activity;
	}

	static SearchResultActivity search(String key, int level) throws Exception {
		return open(SearchResultActivity.class,
				new Intent().putExtra("key", key).putExtra("level", level));
	}

	/** Taps the piece at offset as LinkMovementMethod does: selects its span, then clicks it. */
	static void tap(TextView tv, int offset) {
		Spannable text = (Spannable) tv.getText();
		// The spans covering offset; [0] takes the first and throws when the offset has none.
		ClickableSpan span = text.getSpans(offset, offset, ClickableSpan.class)[0];
		Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
		span.onClick(tv);
	}

	static String highlighted(TextView tv) {
		Spannable text = (Spannable) tv.getText();
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		// Exactly one highlight must exist, so a new tap has to move it rather than add another.
		assertEquals(1, spans.length);
		return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
	}

	static void idleOnFooter(ListView lv) {
		// Reports the idle state to the list's scroll listener as if scrolling had stopped; the
		// screen decides from it whether to load a next page.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void detailHighlightsATappedPieceAndItsTwin() throws Exception {
		// Two pieces after the title line in each language, paired by index: 甲。 with "One. " and
		// 乙。 with "Two.".
		Writing writing = new Writing(new JSONObject("{title:'题',etitle:'Title',"
				+ "content:['题','甲。','乙。'],econtent:['Title','One. ','Two.']}"));
		DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("writing", writing));
		TextView zh = detail.findViewById(R.id.tv_content);
		TextView en = detail.findViewById(R.id.tv_econtent);
		assertEquals("Title", ((TextView) detail.findViewById(R.id.tv_etitle)).getText().toString());
		// The title line is left out of the text, so 甲。 spans characters 0–1 and 乙。 2–3.
		assertEquals("甲。乙。", zh.getText().toString());

		// Offset 3 is the full stop of 乙。, so it and its twin Two. are highlighted.
		tap(zh, 3);
		assertEquals("乙。", highlighted(zh));
		assertEquals("Two.", highlighted(en));
		// Offset 1 falls in "One. ", moving both highlights to the first pair.
		tap(en, 1);
		assertEquals("甲。", highlighted(zh));
		assertEquals("One. ", highlighted(en));

		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void categoryPagesThroughItsLevel() throws Exception {
		MoreActivity more = open(MoreActivity.class, new Intent().putExtra("level", 0));
		assertEquals("小学作文", more.getTitle().toString());
		ListView lv = more.findViewById(R.id.lv_list);
		// First page: five rows plus the footer.
		assertEquals(5 + 1, lv.getCount());

		idleOnFooter(lv);
		// The footer row shows while the second page loads.
		assertEquals(View.VISIBLE, more.footerRow.getVisibility());
		Replies.await(more);
		// Two rows appended, seven plus the footer; position 6 is the last row of page two.
		assertEquals(7 + 1, lv.getCount());
		assertEquals("下雨天", ((Writing) lv.getItemAtPosition(6)).getTitle());

		idleOnFooter(lv);
		// With no pages left, idling again starts no load, so the footer row stays hidden.
		assertEquals(View.GONE, more.footerRow.getVisibility());

		lv.performItemClick(null, 6, 6);
		Intent detail = shadowOf(more).getNextStartedActivity();
		assertEquals("下雨天", ((Writing) detail.getSerializableExtra("writing")).getTitle());
	}

	@Test
	public void categorySearchStaysInItsLevel() throws Exception {
		MoreActivity more = open(MoreActivity.class, new Intent().putExtra("level", 2));
		assertEquals("高中作文", more.getTitle().toString());
		// A category's search keeps its own level, 2, instead of -1.
		more.mQueryTextListener.onQueryTextSubmit("My");
		Intent search = shadowOf(more).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getIntExtra("level", -1));
		shadowOf(more).clickMenuItem(android.R.id.home);
		assertTrue(more.isFinishing());
	}

	@Test
	public void searchFindsWithinTheLevelOrEveryLevel() throws Exception {
		SearchResultActivity level0 = search("my", 0);
		assertEquals("搜索“my”的结果", level0.getTitle().toString());
		ListView lv = level0.findViewById(R.id.lv_list);
		assertEquals(5 + 1, lv.getCount());
		lv.performItemClick(null, 2, 2);
		Intent detail = shadowOf(level0).getNextStartedActivity();
		// Writing keeps Object's equals, so this holds only when the extra is the very row object.
		assertEquals(lv.getItemAtPosition(2), detail.getSerializableExtra("writing"));
		shadowOf(level0).clickMenuItem(android.R.id.home);
		assertTrue(level0.isFinishing());

		// Level -1 finds a match across levels, while the same key at level 0 finds none.
		ListView all = search("dream", -1).findViewById(R.id.lv_list);
		assertEquals("My Dream", ((Writing) all.getItemAtPosition(0)).getEtitle());
		// Checked first so that the toast asserted below can only come from the level-0 search.
		assertFalse(ShadowToast.showedToast("未搜索到作文!"));
		search("dream", 0);
		assertEquals("未搜索到作文!", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}
}
