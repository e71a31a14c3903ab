// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	/** A width of -1 takes the whole width of the parent. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
