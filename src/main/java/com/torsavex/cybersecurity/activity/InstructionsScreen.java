/*
 * Shows the bundled help page in a WebView under an optional masthead image. The page's JavaScript
 * can call sendLogs, which zips Logs.log and offers it through an email chooser together with
 * device and app details. Phones are locked to portrait, while tablets follow the sensor. The page
 * loads in onStart, onResume may show a full-screen advertisement, and both Back and the close
 * handler return to CustomPDFViewerActivity with a "flag" extra. The push id is read from
 * OneComAppPrefs once in onCreate, and the guid is read when logs are sent.
 */
package com.torsavex.cybersecurity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torsavex.cybersecurity.AppDelegate;
import com.torsavex.cybersecurity.R;
import com.torsavex.cybersecurity.constants.Constants;
import com.torsavex.cybersecurity.util.AppWebViewClient;
import com.torsavex.cybersecurity.util.FullScreenDialog;
import com.torsavex.cybersecurity.util.LazyListAdapter;
import com.torsavex.cybersecurity.util.OneComAppPrefs;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InstructionsScreen extends Activity {
	private OneComAppPrefs appPrefs;
	private ImageView closeView;
	private String versionName;
	/**
	 * Each sendLogs call sets this to whether an old Logs.zip was removed; it only feeds a log
	 * line.
	 */
	private boolean isDelete = false;
	String regId;
	String deviceType;
	private boolean isTablet = false ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if(this.isTablet)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			deviceType = "Android Tablet";
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			deviceType = "Android Phone";
		}

		setContentView(R.layout.more_info);

		appPrefs = OneComAppPrefs.getSingleInstance();
		// Read once here, so an id that GCMIntentService stores while this screen is open shows up
		// only after the screen is recreated. It is "" when no id is stored.
		regId = appPrefs.getAppPrefs().getString("regId", "");

		closeView = (ImageView)findViewById(R.id.close_button);

		WebView infoWebView = (WebView)findViewById(R.id.webView1);

		// Page scripts reach this object as AndroidFunction and, on API 17 and later, can call
		// only its @JavascriptInterface methods. It is bound here, before onStart loads the page.
		infoWebView.addJavascriptInterface(new MyJavaScriptInterface(this ), "AndroidFunction");
		infoWebView.getSettings().setJavaScriptEnabled(true);
		// The help page itself is loaded in onStart
		infoWebView.setWebViewClient(new AppWebViewClient(this));
		CustomPDFViewerActivity.LOG.debug("\nEntered in instruction screen");


		ImageView appImage = (ImageView)findViewById(R.id.imageView1);
		File file = getDataFolder(this);
		File outputFile = new File(file, "masthead.png");
		Bitmap myBitmap ;
		FileInputStream fis;
		try 
		{
			fis = new FileInputStream(outputFile);
			fis.close();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}

		// Only an existing masthead.png is decoded; otherwise the ImageView keeps whatever the
		// layout gives it.
		if(outputFile.exists())
		{
			myBitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
			appImage.setImageBitmap(myBitmap);
		}

	}
	/**
	 * Prefers the Masthead folder on external storage and creates it if needed. It falls back to
	 * the app's internal files directory when storage is not mounted or the folder is still not a
	 * directory after mkdirs.
	 */
	public File getDataFolder(Context context) 
	{
		File dataDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			dataDir = new File(Environment.getExternalStorageDirectory(),"/pdfReader/48889d9c1d54c444cfbdab22c506ff6b/pdf/Masthead/");
			if (!dataDir.isDirectory()) 
			{
				dataDir.mkdirs();
			}
		}
		if (dataDir == null || !dataDir.isDirectory()) 
		{
			dataDir = context.getFilesDir();
		}
		return dataDir;
	}
	/*------------------ Flurry Methods ----------------- */
	@Override
	protected void onStart() 
	{ 
		super.onStart(); 
		FlurryAgent.setReportLocation(true);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); 

		WebView infoWebView = (WebView)findViewById(R.id.webView1);

		infoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		infoWebView.setBackgroundColor(Color.TRANSPARENT);
		// Loading here reloads the asset page each time the screen comes back into view.
		infoWebView.loadUrl("file:///android_asset/Instructions.html");
	} 

	@Override 
	protected void onStop() 
	{ 
		super.onStop(); 
		FlurryAgent.onEndSession(this); 
	} 
	/**
	 * An inner, non-static class, so it can use the activity's appPrefs, regId, versionName and
	 * isDelete. WebView calls its methods on a background thread, which keeps sendLogs' file work
	 * off the UI thread.
	 */
	public class MyJavaScriptInterface {
		Context mContext;

		MyJavaScriptInterface(Context c) 
		{
			mContext = c;
		}


		@JavascriptInterface
		public void sendLogs() {
			try {
				CustomPDFViewerActivity.LOG.debug("In SendLogs");
				String subject = "United States Cybersecurity - Logs Attachment";
				String extStorageDirectory= Environment.getExternalStorageDirectory().toString();

				File file= new File(extStorageDirectory + "/pdfreader/" + "48889d9c1d54c444cfbdab22c506ff6b" + "/Logs.zip");
				if(file.exists())
				{
					isDelete = file.delete();
				}
				CustomPDFViewerActivity.LOG.debug("Send Logs Zip Deleted"+isDelete);
				FileOutputStream fos = null;
				ZipOutputStream zos = null;
				ZipEntry ze = null;
				FileInputStream in = null;
				// Copies in 1 KB chunks: a 2500-byte log is read as 1024, 1024 and 452 bytes, then
				// read returns -1 and the loop ends.
				byte[] buffer = new byte[1024];
				try 
				{
					fos = new FileOutputStream(extStorageDirectory + "/pdfreader/" + "48889d9c1d54c444cfbdab22c506ff6b" + "/Logs.zip");
					zos = new ZipOutputStream(fos);
					ze = new ZipEntry("Logs.log");
					zos.putNextEntry(ze);
					in = new FileInputStream(extStorageDirectory + "/pdfreader/" + "48889d9c1d54c444cfbdab22c506ff6b" + "/Logs.log");
					int len;
					while ((len = in.read(buffer)) > 0) 
					{
						zos.write(buffer, 0, len);
					}
					in.close();
					zos.closeEntry();
					zos.close();
					CustomPDFViewerActivity.LOG.debug("New zip Attachment created...");
				} 
				catch (IOException e)
				{
					// If Logs.log is missing, opening it throws and control lands here. The
					// finally block still closes the zip, and the email below is still offered.
					e.printStackTrace();
				}
				finally
				{
					// Closes what the failure left open; on success both are closed already.
					try
					{
						if (in != null) in.close();
						if (zos != null) zos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				try {
					// If the package lookup fails, versionName keeps its previous value, which is
					// null on the first call.
					versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				String fileName ="Logs.zip";
				// URLEncoder leaves "Logs.zip" unchanged; encoding would only alter a name with
				// spaces or reserved characters.
				fileName=URLEncoder.encode(fileName, "UTF-8");
				String pdfPath= Environment.getExternalStorageDirectory() + "/pdfreader/48889d9c1d54c444cfbdab22c506ff6b/" + fileName.trim();
				Uri uri = Uri.parse("file://"+pdfPath);
				String guid = appPrefs.getAppPrefs().getString("guid", "");
				int sdk=Build.VERSION.SDK_INT;
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@vendor.example"});
				i.putExtra(Intent.EXTRA_SUBJECT,subject);
				// guid and the push token appear as empty strings when they were never stored in
				// preferences.
				i.putExtra(Intent.EXTRA_TEXT   , "App Name : United States Cybersecurity\n"
						+ "Device Type: "+"Android"+"\n"
						+ "Android Version:" + sdk + "\n"
						+ "AppVersion:" + versionName + "\n"
						+ "GUID:"+guid + "\n"
						+ "Push Token:" + regId);
				i.putExtra(Intent.EXTRA_STREAM, uri);
				mContext.startActivity (Intent.createChooser (i, "Send mail..."));
			} catch (UnsupportedEncodingException e1) {
				// Only URLEncoder declares this exception, and UTF-8 is a charset every Java
				// platform must support.
				e1.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// super.onBackPressed has already finished this screen. CLEAR_TOP then closes any
		// activities above an existing CustomPDFViewerActivity before it receives this intent with
		// "flag" set to "true".
		Intent intent = new Intent();
		intent.putExtra("flag", "true");
		intent.setClass(InstructionsScreen.this, CustomPDFViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		CustomPDFViewerActivity.LOG.debug("\nExit from instruction screen");
		startActivity(intent);
		finish();   	
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Add advertisement
		File dir = new File(Constants.BIG_IMAGE_PATH + "/");
		// The advertisement is offered only when BIG_IMAGE_PATH holds files. listFiles returns
		// null for an unreadable directory, hence the null check.
		if(dir.exists()){
			File[] fileArr = dir.listFiles();
			
			if(fileArr != null && fileArr.length > 0)
			{
				// Skip if the advertisement has already been displayed
				// If global download is in progress then do not display the downloaded image
				if(!CustomPDFViewerActivity.isAdDisplayed && !LazyListAdapter.isDownloading && ((AppDelegate)getApplication()).isNetworkAvailable(getApplicationContext())){
					FullScreenDialog fullScreenDlg = FullScreenDialog.displayFullScreenAdvertisement(InstructionsScreen.this);
					fullScreenDlg.show();
				}
				
			}
		}
	}



	/**
	 * Takes the same return path as onBackPressed, and accepts a View so it can serve as a click
	 * handler.
	 */
	public void onCloseClick(View v)
	{
		super.onBackPressed();
		Intent intent = new Intent();
		intent.putExtra("flag", "true");
		intent.setClass(InstructionsScreen.this, CustomPDFViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		CustomPDFViewerActivity.LOG.debug("\nExit from instruction screen");
		startActivity(intent);
		finish();    	
	}
}
