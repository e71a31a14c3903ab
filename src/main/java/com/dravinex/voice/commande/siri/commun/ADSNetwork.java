/*
 * Wraps AdMob ads for one Context. Construction sets up a single interstitial and loads it at
 * once. Its listener reloads it whenever it is closed or fails to load, so showFullInterstitial
 * can display it whenever one is ready. banner and smartBanner each build a new AdView with the
 * banner unit id from AppConstantes, start its load and return it inside a fresh LinearLayout for
 * the caller to place.
 */
package com.dravinex.voice.commande.siri.commun;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ADSNetwork {

	/**
	 * Context used to build the interstitial and every banner view; it is held for the object's
	 * lifetime.
	 */
	private Context 			context;
	/**
	 * Created once in findAd and then reloaded in place by its listener rather than replaced.
	 */
	private InterstitialAd 		interstitialAd;

	public ADSNetwork(Context context){
		this.context = context;

		// Any exception thrown while setting up the interstitial is caught and ignored, so the
		// constructor does not throw from it.
		try {
			findAd();
		} catch (Exception e) {
		}
	}// fin constructor d'ADSNetwork

	///////////////////////////////////// Cherche des AdMob //////////////////////////////////////
	private void findAd () {

		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(AppConstantes.ADMOB_INTERSTITIAL);

		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequestInterstitial);

		// Each close or load failure starts a fresh request on the same object, so a new ad is
		// requested after every show or error.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				AdRequest adRequestFirstF = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequestFirstF);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				AdRequest adRequestFirstF = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequestFirstF);
			}
		});
	}// fin findAd

	///////////////////////////////////////// Afficher Pop-Up Full InterstitialAd //////////////////////////////////////////
	public void showFullInterstitial(){

		// isLoaded is false before a load completes or after a failed one, and the call then does
		// nothing.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	}

	//////////////////////////////////////// Afficher une banniere carree ////////////////////////
	@SuppressLint("NewApi")
	public LinearLayout banner (){

		LinearLayout ll = new LinearLayout (context);

		AdView adView = new AdView (this.context);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Wrap-content size with centered gravity for the fixed BANNER size set below.
		ActionBar.LayoutParams lParams = new ActionBar.LayoutParams (ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);

		adView.setLayoutParams(lParams);
		adView.setAdUnitId(AppConstantes.ADMOB_BANNER);
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(adRequest);
		ll.addView(adView);

		return ll;
	}// fin d'afficher une banniere carree

	//////////////////////////////////////// Afficher une banniere Smart ////////////////////////
	public LinearLayout smartBanner (){

		LinearLayout ll = new LinearLayout (context);

		AdView adView = new AdView (this.context);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Unlike banner, no layout params are set here, so the view takes the container's
		// defaults.
		adView.setAdUnitId(AppConstantes.ADMOB_BANNER);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.loadAd(adRequest);
		ll.addView(adView);

		return ll;
	}// fin d'afficher une banniere Smart

}// fin de la classe ADSNetwork
