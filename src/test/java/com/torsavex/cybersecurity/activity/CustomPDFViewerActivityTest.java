/*
 * Starts the activity that the package manager names as the launcher, prints the visible text of
 * its views, and checks that its help and data capture buttons start the instructions and data
 * capture screens. It then reads the log file under external storage to confirm that creating the
 * launcher wrote its entry there.
 */
package com.torsavex.cybersecurity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavex.cybersecurity.AppDelegate;
import com.torsavex.cybersecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app as a phone's launcher would, prints what its screen shows, and follows both buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPDFViewerActivityTest {

	@Test
	public void launcherOpensBothScreensAndLogsToLogsLog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppDelegate);
		// The launcher class is taken from the launch intent that the package manager returns, so
		// the test follows whatever activity the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcherClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
		System.out.println("Screen of " + launcher.getTitle() + ":");
		printTexts(launcher.getWindow().getDecorView());

		// getNextStartedActivity consumes each recorded start, so the second assertion sees only
		// the data capture screen.
		launcher.findViewById(R.id.btn_help).performClick();
		assertEquals(InstructionsScreen.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		launcher.findViewById(R.id.btn_data_capture).performClick();
		assertEquals(DataCaptureScreen.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		File log = new File(Environment.getExternalStorageDirectory(), "pdfreader/48889d9c1d54c444cfbdab22c506ff6b/Logs.log");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Entered in launcher screen"));
	}

	/**
	 * Walks the view tree depth first and prints the text of each shown TextView, including
	 * buttons, since they extend TextView.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
