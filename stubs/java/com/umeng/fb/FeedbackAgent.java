/*
 * Stand-in for the Umeng feedback SDK (not served): there is no feedback service, so each call is
 * only recorded in the log.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	private static final String TAG = "FeedbackAgent";

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.d(TAG, "startFeedbackActivity");
	}

	public void sync() {
		Log.d(TAG, "sync");
	}
}
