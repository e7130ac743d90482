// Stand-in for Google Analytics v1's GoogleAnalyticsTracker, which no registry here serves. It
// keeps the page views of the open session and, on dispatch, logs each as sent under the tag
// "GoogleAnalyticsTracker" instead of sending it.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
	private final List<String> pageViews = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		pageViews.clear();
		Log.i(TAG, "session " + accountId);
	}

	public void trackPageView(String page) {
		pageViews.add(page);
		Log.i(TAG, "pageview " + page);
	}

	public void dispatch() {
		for (String page : pageViews) {
			Log.i(TAG, "sent pageview " + page + " to " + accountId);
		}
		pageViews.clear();
	}

	public void stopSession() {
		Log.i(TAG, "session end " + accountId);
		accountId = null;
		pageViews.clear();
	}
}
