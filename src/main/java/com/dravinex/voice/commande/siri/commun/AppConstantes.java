package com.dravinex.voice.commande.siri.commun;

/**
 * ADSNetwork reads the ad unit IDs each time it builds an ad, so reassigning them affects only ads
 * created afterwards.
 */
public class AppConstantes {

	////////////////////////////////////////// CONSTANTES /////////////////////////////
	public static final int SPLASH_WAIT_TIME = 3000;

	//////////////////////////////////////////////// Ads Configuration ///////////////////////////////////
	public static final int timeToShowAds = 40000;
	public static final int numberOfTimeToShowAds = 10;

	/****** ADMOB Banner des emplacements de publicites ******/
	public static String ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/****** ADMOB InterstitialAd des emplacements de publicites ******/
	public static String ADMOB_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

}// fin de la classe AppConstantes
