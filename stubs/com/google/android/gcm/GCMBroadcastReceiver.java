/*
 * Stand-in for the GCM client library's receiver (not served by any registry): starts the app's
 * GCMIntentService with each push intent that the manifest routes here.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
