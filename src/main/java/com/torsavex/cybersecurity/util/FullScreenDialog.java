/*
 * Builds a full-screen dialog that shows one image from the advertisement folder. Tapping the
 * image dismisses the dialog, and starting the dialog sets a static flag that marks the
 * advertisement as shown.
 */
package com.torsavex.cybersecurity.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.torsavex.cybersecurity.activity.CustomPDFViewerActivity;
import com.torsavex.cybersecurity.constants.Constants;

import java.io.File;

/**
 * Shows the downloaded advertisement image full screen; a tap on the image closes it.
 */
public class FullScreenDialog extends Dialog {

	public FullScreenDialog(Activity activity)
	{
		// The no-title fullscreen theme makes the dialog cover the whole screen.
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	public static FullScreenDialog displayFullScreenAdvertisement(Activity activity)
	{
		final FullScreenDialog dialog = new FullScreenDialog(activity);
		// Only the first entry that listFiles returns is shown, so the folder must already exist
		// and hold at least one image before this is called.
		File[] images = new File(Constants.BIG_IMAGE_PATH).listFiles();
		ImageView imageView = new ImageView(activity);
		imageView.setImageBitmap(BitmapFactory.decodeFile(images[0].getAbsolutePath()));
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView);
		return dialog;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Shown once: InstructionsScreen.onResume skips the advertisement from now on.
		CustomPDFViewerActivity.isAdDisplayed = true;
	}
}
