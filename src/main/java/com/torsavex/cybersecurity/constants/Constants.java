package com.torsavex.cybersecurity.constants;

import android.os.Environment;

public class Constants {

	/** The folder of downloaded full-screen advertisement images, in the app folder on external storage. */
	public static final String BIG_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/pdfreader/48889d9c1d54c444cfbdab22c506ff6b/BigImages";
}
