package com.torsavex.cybersecurity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the app's own asset pages in the WebView and hands any other link to the system.
 */
public class AppWebViewClient extends WebViewClient {

	private Context context;

	public AppWebViewClient(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if(url.startsWith("file:///android_asset/"))
		{
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
