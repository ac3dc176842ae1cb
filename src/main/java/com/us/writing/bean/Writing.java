/*
 * Parses one writing from a JSON object and carries it between screens as a Serializable extra.
 * All four keys are required: getString and getJSONArray throw JSONException when one is missing,
 * and the constructor passes that on to the caller.
 */
package com.us.writing.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A composition in Chinese (title, content) and English (etitle, econtent). Element 0 of each
 * content list is that text's title line; the rest are the pieces, index-aligned across the two.
 */
public class Writing implements Serializable {

	/**
	 * A fixed value lets a saved or passed Writing read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String etitle;
	private ArrayList<String> contentList;
	private ArrayList<String> econtentList;

	public Writing(JSONObject json) throws JSONException {
		title = json.getString("title");
		etitle = json.getString("etitle");
		contentList = toList(json.getJSONArray("content"));
		econtentList = toList(json.getJSONArray("econtent"));
	}

	private static ArrayList<String> toList(JSONArray arr) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		// Array order is kept, which the index alignment between content and econtent relies on.
		for (int i = 0; i < arr.length(); i++) {
			list.add(arr.getString(i));
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public String getEtitle() {
		return etitle;
	}

	public ArrayList<String> getContentList() {
		return contentList;
	}

	public ArrayList<String> getEcontentList() {
		return econtentList;
	}
}
