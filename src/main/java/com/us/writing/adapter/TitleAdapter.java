/*
 * Backs a ListView with Writing rows, each drawn as a single TextView holding the title. The
 * adapter owns its own list: refresh copies the caller's rows in, so later changes to the caller's
 * list do not show until refresh runs again.
 */
package com.us.writing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.us.writing.R;
import com.us.writing.bean.Writing;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a home list: one title each.
 */
public class TitleAdapter extends BaseAdapter {

	protected final LayoutInflater inflater;
	protected final List<Writing> list = new ArrayList<Writing>();

	public TitleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows with list. */
	public void refresh(List<Writing> list) {
		// Clearing first makes refresh replace rather than append; an empty list empties the view,
		// and a null one throws in addAll.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; title_item's root must be a TextView, as the cast below
		// assumes.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.title_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getTitle());
		return convertView;
	}
}
