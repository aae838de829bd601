/*
 * Tests the push path under Robolectric: each intent is broadcast, the service that the receiver
 * asks for is run by hand, and the test reads the Toast that the callback posted. It checks that a
 * registration id is kept on the application and in shared preferences. It checks that a message
 * is toasted and posts an auto-cancelling notification that opens the launcher. It also checks
 * that deleted-message counts and registration errors are toasted with their formatted strings.
 */
package com.torsavex.cybersecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torsavex.cybersecurity.activity.CustomPDFViewerActivity;
import com.torsavex.cybersecurity.util.OneComAppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the push intents as the host would: a broadcast to the manifest's receiver, then the service
 * that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final AppDelegate app = (AppDelegate) RuntimeEnvironment.getApplication();

	private String deliver(Intent intent) {
		// The app's package name is added as a category before broadcasting, so the intent reaches
		// a receiver that filters on that category.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		// Running the main looper delivers the broadcast, and its receiver then asks for the
		// service to start.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric records service starts instead of running them, so the service is created
		// and given the recorded intent here.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		// Every looper is idled, the service's worker included, and then the main looper once
		// more, so a Toast posted back to the main thread is shown before it is read.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registrationKeepsIdForTheLogEmail() {
		String shown = deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
		assertEquals("reg-42", app.getRegistrationId());
		assertEquals("reg-42", OneComAppPrefs.getSingleInstance().getAppPrefs().getString("regId", ""));
		assertEquals(app.getString(R.string.gcm_registered), shown);
	}

	@Test
	public void messagesDeletionsAndErrorsAreShown() {
		assertEquals("hello", deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hello")));
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("hello", posted.tickerText);
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("hello", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(CustomPDFViewerActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		assertEquals(app.getString(R.string.gcm_deleted, 3), deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3")));
		assertEquals(app.getString(R.string.gcm_error, "INVALID_SENDER"),
				deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "INVALID_SENDER")));
	}
}
