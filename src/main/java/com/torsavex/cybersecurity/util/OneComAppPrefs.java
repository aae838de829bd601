package com.torsavex.cybersecurity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, set up once with the application context at start (AppDelegate).
 */
public class OneComAppPrefs {

	private static final OneComAppPrefs singleInstance = new OneComAppPrefs();
	private SharedPreferences appPrefs;

	public static OneComAppPrefs getSingleInstance()
	{
		return singleInstance;
	}

	public void init(Context context)
	{
		appPrefs = context.getSharedPreferences("OneComAppPrefs", Context.MODE_PRIVATE);
	}

	public SharedPreferences getAppPrefs()
	{
		return appPrefs;
	}
}
