/*
 * Tests the help screen: the asset page and masthead image it loads, its portrait or sensor
 * orientation, the two ways back to the launcher, and the zipped log it mails through a chooser.
 * It also tests the full-screen advertisement, which is shown once when the network is up, no
 * download is running and an image is in the advertisement folder. Static flags and the
 * advertisement folder outlive each test, so setUp resets them first.
 */
package com.torsavex.cybersecurity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torsavex.cybersecurity.R;
import com.torsavex.cybersecurity.constants.Constants;
import com.torsavex.cybersecurity.util.FullScreenDialog;
import com.torsavex.cybersecurity.util.LazyListAdapter;
import com.torsavex.cybersecurity.util.OneComAppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InstructionsScreenTest {

	private File appFolder;
	/**
	 * Holds the advertisement images that the screen reads; setUp empties it so each test starts
	 * without one.
	 */
	private File adFolder = new File(Constants.BIG_IMAGE_PATH);

	@Before
	public void setUp() {
		// The tests read and write files under external storage, which needs the storage reported
		// as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		appFolder = new File(Environment.getExternalStorageDirectory(), "pdfreader/48889d9c1d54c444cfbdab22c506ff6b");
		// Both flags are static fields, so values set by an earlier test would otherwise carry
		// over into the next one.
		CustomPDFViewerActivity.isAdDisplayed = false;
		LazyListAdapter.isDownloading = false;
		adFolder.mkdirs();
		for (File ad : adFolder.listFiles()) {
			ad.delete();
		}
	}

	@Test
	public void helpScreenShowsPageAndMastheadAndBothWaysBackReturn() throws Exception {
		// The 7-pixel width lets the assertion below tell the masthead bitmap apart from any
		// other.
		writePng(new File(Environment.getExternalStorageDirectory(), "pdfReader/48889d9c1d54c444cfbdab22c506ff6b/pdf/Masthead/masthead.png"), 7);
		InstructionsScreen screen = Robolectric.buildActivity(InstructionsScreen.class).setup().get();
		assertEquals("file:///android_asset/Instructions.html", shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals(7, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		// Back and the close button both go through assertReturnedToLauncher, so each must start
		// the launcher with flag "true" and finish the screen.
		screen.onBackPressed();
		assertReturnedToLauncher(screen);

		screen = Robolectric.buildActivity(InstructionsScreen.class).setup().get();
		screen.findViewById(R.id.close_button).performClick();
		assertReturnedToLauncher(screen);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletFollowsTheSensor() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, Robolectric.setupActivity(InstructionsScreen.class).getRequestedOrientation());
	}

	private static void assertReturnedToLauncher(InstructionsScreen screen) {
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomPDFViewerActivity.class.getName(), back.getComponent().getClassName());
		// The flag extra is compared as the string "true", not as a boolean extra.
		assertEquals("true", back.getStringExtra("flag"));
		assertTrue(screen.isFinishing());
		// A second started activity would fail here, so each way back must start exactly one
		// activity.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void sendLogsMailsTheZippedLog() throws Exception {
		// The push token is saved before the screen starts, so it can appear in the mail text.
		OneComAppPrefs.getSingleInstance().getAppPrefs().edit().putString("regId", "token-7").commit();
		InstructionsScreen screen = Robolectric.buildActivity(InstructionsScreen.class).setup().get();
		WebView page = screen.findViewById(R.id.webView1);
		((InstructionsScreen.MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("AndroidFunction")).sendLogs();

		// The log is read after sendLogs, so it holds the zipped text followed by any lines
		// written after zipping; startsWith checks that the zip holds an earlier copy of the same
		// file.
		String log = new String(Files.readAllBytes(new File(appFolder, "Logs.log").toPath()));
		try (ZipFile zip = new ZipFile(new File(appFolder, "Logs.zip"))) {
			// The archive must hold exactly one entry, named Logs.log.
			assertEquals(1, zip.size());
			String zipped = new String(zip.getInputStream(zip.getEntry("Logs.log")).readAllBytes());
			assertTrue(zipped.contains("Entered in instruction screen") && zipped.contains("Send Logs Zip Deleted"));
			assertTrue(log.startsWith(zipped));
		}
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("United States Cybersecurity - Logs Attachment", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(new File(appFolder, "Logs.zip").getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The body must end with the app version, an empty GUID and the saved token, each on its
		// own line.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("AppVersion:1.0\nGUID:\nPush Token:token-7"));
	}

	@Test
	public void advertisementShowsOnceAndClosesOnTap() throws Exception {
		// The 9-pixel width lets the assertion tell the shown advertisement bitmap apart.
		writePng(new File(adFolder, "ad.png"), 9);
		ActivityController<InstructionsScreen> controller = Robolectric.buildActivity(InstructionsScreen.class).setup();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad instanceof FullScreenDialog && ad.isShowing());
		assertTrue(CustomPDFViewerActivity.isAdDisplayed);
		ImageView image = (ImageView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(9, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		assertFalse(ad.isShowing());

		// Pausing and resuming runs onResume again; with isAdDisplayed now true, no second dialog
		// may appear, so the count stays at one.
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noAdvertisementWithoutNetworkWhileDownloadingOrWithoutImage() throws Exception {
		// Three starts, one for each missing condition: no image yet, then a download marked as
		// running, then no active network.
		Robolectric.buildActivity(InstructionsScreen.class).setup();
		writePng(new File(adFolder, "ad.png"), 9);
		LazyListAdapter.isDownloading = true;
		Robolectric.buildActivity(InstructionsScreen.class).setup();
		LazyListAdapter.isDownloading = false;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(InstructionsScreen.class).setup();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertFalse(CustomPDFViewerActivity.isAdDisplayed);
	}

	private static void writePng(File file, int width) throws Exception {
		file.getParentFile().mkdirs();
		// Only the width matters to the tests; the height is fixed at three pixels.
		ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_ARGB), "png", file);
	}
}
