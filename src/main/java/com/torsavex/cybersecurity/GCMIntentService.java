/*
 * Handles Google Cloud Messaging callbacks, which GCMBaseIntentService delivers on its worker
 * thread. Registration stores the device id in AppDelegate and in shared preferences. A pushed
 * message and a deleted-messages event both go to CommonUtilities.displayMessage and then to
 * generateNotification, which posts a status-bar notification. Unregistration and the error
 * callbacks log, and the error callbacks also pass a message to displayMessage. Every path writes
 * through CustomPDFViewerActivity.LOG, which AppDelegate sends to Logs.log.
 */
package com.torsavex.cybersecurity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.torsavex.cybersecurity.activity.CustomPDFViewerActivity;
import com.torsavex.cybersecurity.pushnotification.CommonUtilities;
import com.torsavex.cybersecurity.util.OneComAppPrefs;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// The context must be the AppDelegate application, or the cast throws ClassCastException.
		// The id is kept in memory there, and saved under the prefs key "regId": the Push Token
		// that the log email carries.
		AppDelegate appDelegate = (AppDelegate) context;
		appDelegate.setRegistrationId(registrationId);
		// commit() writes the preference synchronously, which is acceptable on this worker thread.
		// InstructionsScreen reads the same "regId" key and falls back to "" when it is absent.
		OneComAppPrefs.getSingleInstance().getAppPrefs().edit().putString("regId", registrationId).commit();
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceDevice registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceDevice unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceReceived message");
		// If the payload has no "message" key, getString returns null and the notification is
		// posted without text.
		String message = intent.getExtras().getString("message");
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceReceived deleted messages notification");
		// total fills the format argument of R.string.gcm_deleted, for example 5 when five
		// messages were deleted on the server.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceReceived error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceReceived recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// The base class's answer decides whether the library retries the failed operation.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceEntered in generateNotification");
		int icon = R.drawable.ic_stat_gcm;
		long when = System.currentTimeMillis();

		// "MagReaderV5" is only a first title; it is replaced with R.string.app_name before
		// build().
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		.setSmallIcon(icon)
		.setContentTitle("MagReaderV5")
		.setContentText(message)
		.setAutoCancel(true)
		.setTicker(message);

		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, CustomPDFViewerActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, if CustomPDFViewerActivity is already in the task, the
		// activities above it close and that instance receives the intent in onNewIntent instead
		// of a new instance being created.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent =
				PendingIntent.getActivity(context, 0, notificationIntent, 0);
		// The builder's notification is the one posted: the app's name over the message, its ticker
		// text is the message, and a tap opens CustomPDFViewerActivity.
		Notification notification = builder.setContentTitle(title).setContentIntent(intent).setWhen(when).build();

		Intent resultIntent = new Intent(context, CustomPDFViewerActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(CustomPDFViewerActivity.class);

		notification.flags |=Notification.FLAG_AUTO_CANCEL;
		// The fixed id 0 makes each new notification replace the previous one, so only the latest
		// message is shown.
		notificationManager.notify(0, notification);
		CustomPDFViewerActivity.LOG.info("\nGCMBaseIntentServiceExit from generateNotification");
		Log.i("GCMBaseIntentService", "Exit from generateNotification");
	}

}
