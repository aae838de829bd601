package com.torsavex.cybersecurity.util;

/**
 * Download state of the advertisement images. Nothing in the app downloads yet, so isDownloading
 * stays false unless set.
 */
public class LazyListAdapter {

	public static boolean isDownloading = false;
}
