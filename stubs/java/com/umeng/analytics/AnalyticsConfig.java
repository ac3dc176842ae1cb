/*
 * A stand-in for Umeng's analytics SDK: the app key and channel are kept, nothing is sent.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	static String appkey;
	static String channel;

	public static void setAppkey(String key) {
		appkey = key;
	}

	public static void setChannel(String name) {
		channel = name;
	}
}
