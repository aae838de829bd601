/*
 * Stand-in for the Flurry analytics SDK: takes the calls that the screens make and only logs them;
 * nothing leaves the machine.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void setReportLocation(boolean reportLocation) {
		Log.d(TAG, "setReportLocation " + reportLocation);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session ended: " + context.getClass().getSimpleName());
	}
}
