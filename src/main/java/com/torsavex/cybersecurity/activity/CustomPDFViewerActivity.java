package com.torsavex.cybersecurity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsavex.cybersecurity.R;

import org.apache.log4j.Logger;

/**
 * The launcher screen. Its buttons open the help screen and the data capture screen. LOG is the app's
 * log, written to Logs.log (set up in AppDelegate), and isAdDisplayed records that the full-screen
 * advertisement was shown.
 */
public class CustomPDFViewerActivity extends Activity {

	public static Logger LOG = Logger.getLogger(CustomPDFViewerActivity.class);
	public static boolean isAdDisplayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		LOG.info("\nEntered in launcher screen");
	}

	public void onHelpClick(View v)
	{
		startActivity(new Intent(this, InstructionsScreen.class));
	}

	public void onDataCaptureClick(View v)
	{
		startActivity(new Intent(this, DataCaptureScreen.class));
	}
}
