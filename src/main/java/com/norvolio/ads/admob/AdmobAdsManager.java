/*
 * A lazily created singleton that owns the one banner view and the one interstitial for the game
 * activity. onActivityCreate builds both and must run before any other instance method, because
 * until then mBannerAdView and mInterstitialAd are null and every call on them would throw.
 * Activity lifecycle calls are passed on to the banner view. The interstitial's loaded state lives
 * in mIsInterstitialLoaded, which AdmobInterstitialAdListener sets on load, failure and close.
 */
package com.norvolio.ads.admob;

import android.util.Log;

import com.norvolio.games.slotmachine.Constants;
import com.norvolio.games.slotmachine.SlotMachine;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdsManager {

	private static String TAG = AdmobAdsManager.class.getName();

	private static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	private static AdmobAdsManager sInstance = null;
	private AdmobBannerAdView mBannerAdView = null;
	private InterstitialAd mInterstitialAd = null;

	/**
	 * True only between a successful interstitial load and its close or a failed load.
	 */
	private boolean mIsInterstitialLoaded = false;

	private AdmobAdsManager() {

	}

	public static AdmobAdsManager getInstance() {
		if (sInstance == null) {
			sInstance = new AdmobAdsManager();
		}
		return sInstance;
	}

	public void onActivityCreate(SlotMachine activity) {
		mBannerAdView = new AdmobBannerAdView(activity, Constants.ADMOB_ID);
		activity.getContentView().addView(mBannerAdView);
        // The banner starts hidden so nothing shows before an ad arrives;
        // AdmobBannerAdListener.onAdLoaded makes it visible.
        hideBannerAdView();

		mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
		mInterstitialAd.setAdListener(new AdmobInterstitialAdListener());
	}

	public void onActivityResume(SlotMachine activity) {
		mBannerAdView.onActivityResume(activity);
	}

	public void onActivityPause(SlotMachine activity) {
		mBannerAdView.onActivityPause(activity);
	}

	public void onActivityDestroy(SlotMachine activity) {
		mBannerAdView.onActivityDestroy(activity);
	}

	public void loadBannerAd() {
		mBannerAdView.loadAd();
	}

	public void showBannerAdView() {
		mBannerAdView.showAdView();
	}

	public void hideBannerAdView() {
		mBannerAdView.hideAdView();
	}

	public boolean isFullScreenAdLoaded() {
		return mIsInterstitialLoaded;
	}

	public void loadFullScreenAd() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interstitialRequest);
	}

	public void showFullScreenAdView() {
		// Any exception from show is logged and swallowed, so the caller gets no failure signal.
		try {
			mInterstitialAd.show();
		} catch (Exception e) {
			Log.e(TAG, "showFullScreenAdView", e);
		}
	}

	public void setInterstitialLoaded(boolean interstitialLoaded) {
		mIsInterstitialLoaded = interstitialLoaded;
	}

}
