/*
 * Turns the title rows into paged rows: loadMore appends a page where refresh replaces, and each
 * row shows the title plus the Chinese pieces joined with no separator.
 */
package com.us.writing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.us.writing.R;
import com.us.writing.bean.Writing;

import java.util.List;

/**
 * The rows of a paged list: the title and the start of the Chinese text.
 */
public class WritingAdapter extends TitleAdapter {

	public WritingAdapter(Context context) {
		super(context);
	}

	/** Appends list to the rows. */
	public void loadMore(List<Writing> list) {
		// Appending keeps earlier pages, so rows already shown keep their positions.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.writing_item, parent, false);
		}
		// subList(1, size) needs at least the title line; an empty content list throws. With
		// content ['题','甲。','乙。'] the summary reads 甲。乙。.
		Writing writing = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(writing.getTitle());
		// Element 0 is the title line; the text starts after it.
		List<String> content = writing.getContentList();
		((TextView) convertView.findViewById(R.id.tv_abs)).setText(
				TextUtils.join("", content.subList(1, content.size())));
		return convertView;
	}
}
