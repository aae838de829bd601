/*
 * Keeps process-wide state in the Application object, which Android creates before any activity or
 * service. onCreate points the root log4j logger at one file appender and initialises the
 * OneComAppPrefs singleton, so both are ready before other components use them. After that the
 * class holds shared values that components read and write through getters and setters: the
 * billing helper and inventories, the push registration id and several UI flags. These fields live
 * only in memory. isNetworkAvailable asks the system ConnectivityManager whether a network is
 * active.
 */
package com.torsavex.cybersecurity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;

import com.torsavex.cybersecurity.activity.CustomPDFViewerActivity;
import com.torsavex.cybersecurity.billing.IabHelper;
import com.torsavex.cybersecurity.billing.Inventory;
import com.torsavex.cybersecurity.util.OneComAppPrefs;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

public class AppDelegate extends Application {

	private static final String TAG="AppDelegate";
	/**
	 * Starts as an empty string rather than null, so a read before GCMIntentService.onRegistered
	 * stores an id returns "".
	 */
	private String registrationId = "";

	private boolean isLandscape;
	private boolean isClosedPopup =false;
	/**
	 * Boxed Boolean, like isRefresh: if a setter is called with null, the getter returns null, and
	 * unboxing that in a condition throws NullPointerException.
	 */
	private Boolean isAppLoaded =false;

	IabHelper mHelper;
	Inventory inventory;
	Boolean isRefresh=false;
	boolean isAppLoadedFirstTime = true;
	Inventory purchasedInventory;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every CustomPDFViewerActivity.LOG line goes to Logs.log in the app folder, the file that
		// the help page's "send logs" zips.
		File logFile = new File(Environment.getExternalStorageDirectory(), "pdfreader/48889d9c1d54c444cfbdab22c506ff6b/Logs.log");
		logFile.getParentFile().mkdirs();
		Logger root = Logger.getRootLogger();
		// Existing root appenders are removed first, so the file appender added below is the only
		// destination for root log output.
		root.removeAllAppenders();
		try {
			// The two-argument FileAppender opens the file in append mode, so Logs.log grows
			// across launches. Each line holds the date, then the level padded to five characters
			// ("INFO "), then the message.
			root.addAppender(new FileAppender(new PatternLayout("%d %-5p %m%n"), logFile.getAbsolutePath()));
		} catch (IOException e) {
			// If this fails, the root logger has no appender, so LOG lines are dropped while the
			// app keeps starting.
			Log.e(TAG, "Log file could not be opened", e);
		}
		OneComAppPrefs.getSingleInstance().init(this);
	}

	public boolean isAppLoadedFirstTime() {
		return isAppLoadedFirstTime;
	}
	public void setIsAppLoadedFirstTime(boolean isAppLoadedFirstTime) {
		this.isAppLoadedFirstTime = isAppLoadedFirstTime;
	}

	public Inventory getPurchasedInventory() {
		return purchasedInventory;
	}
	public void setPurchasedInventory(Inventory purchasedInventory) {
		this.purchasedInventory = purchasedInventory;
	}

	public Boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(Boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(IabHelper mHelper) {
		this.mHelper = mHelper;
	}

	public String getRegistrationId()
	{
		return registrationId;
	}

	public void setRegistrationId(String regId)
	{
		registrationId = regId;
	}

	/**
	 * this method is used to check the network connectivity in
	 * an android device
	 * @param context:this is the  Context of the activity.
	 * @return:The boolean value true indicate network service
	 * is available and false indicate network service  is not available in android device 
	 **/
	public boolean isNetworkAvailable(Context context) {
		boolean status = false;

		// Uses the Application's own system service and ignores the context argument. Any
		// exception from the lookup is logged and reported as false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			if (cm.getActiveNetworkInfo() != null) {
				status = true;
			}	 
		}catch(Exception ex){
			CustomPDFViewerActivity.LOG.error("\nAppDelegateException while checking network connection : " + ex);
		}
		return status;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	public void setClosedPopup(boolean isClosedPopup)
	{
		this.isClosedPopup = isClosedPopup;
	}

	public boolean isClosedPopup()
	{
		return isClosedPopup;
	}
	
	public Boolean IsAppLoaded()
	{
		return isAppLoaded; 
	}
	
	public void setAppLoaded(Boolean isAppLoaded)
	{
		this.isAppLoaded = isAppLoaded;
	}
}
