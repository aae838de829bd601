package com.torsavex.cybersecurity.pushnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class CommonUtilities {

	/**
	 * Shows the message to the user. The push callbacks run on the service's worker thread, so the
	 * Toast is posted to the main thread.
	 */
	public static void displayMessage(final Context context, final String message)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
