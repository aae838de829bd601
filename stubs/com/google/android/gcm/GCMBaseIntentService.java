/*
 * Stand-in for the GCM client library's service (not served by any registry). It reaches no network:
 * it hands the push host's REGISTRATION and RECEIVE intents, delivered by GCMBroadcastReceiver, to
 * the app's callbacks, passing the application context.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** True asks for the registration to be tried again. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				onRegistered(context, registrationId);
			} else if (intent.hasExtra("unregistered")) {
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				onRecoverableError(context, error);
			} else {
				onError(context, error);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages(context, Integer.parseInt(intent.getStringExtra("total_deleted")));
			} else {
				onMessage(context, intent);
			}
		}
	}
}
