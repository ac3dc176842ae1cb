/*
 * Sends the app's three GET requests through one shared AsyncHttpClient, which calls the given
 * handler with the reply. Paths are appended to SERVER as plain strings, so the property must end
 * with a slash.
 */
package com.us.writing.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's calls to its web server, whose address comes from the system property writing.server.
 */
public class HttpHelp {

	/**
	 * Read once when the class loads; changing the property afterwards has no effect.
	 */
	private static final String SERVER = System.getProperty("writing.server",
			"http://localhost:8080/");

	private static HttpHelp instance;

	private final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * synchronized so that two threads on first use cannot create two clients.
	 */
	public static synchronized HttpHelp getInstance() {
		if (instance == null) {
			instance = new HttpHelp();
		}
		return instance;
	}

	/** A few writings of each level, for the home screen. */
	public void getHotList(AsyncHttpResponseHandler handler) {
		client.get(SERVER + "hot", handler);
	}

	public void getListByLevel(int page, int level, AsyncHttpResponseHandler handler) {
		// level and page go out as query parameters of the list request.
		client.get(SERVER + "list", new RequestParams("level", level, "page", page), handler);
	}

	/** Searches the titles and texts for key; a level of -1 searches every level. */
	public void searchListByLevel(String key, int page, int level,
			AsyncHttpResponseHandler handler) {
		client.get(SERVER + "search", new RequestParams("key", key, "level", level, "page", page),
				handler);
	}
}
