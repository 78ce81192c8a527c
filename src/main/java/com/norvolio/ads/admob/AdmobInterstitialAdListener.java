/*
 * An AdListener for the interstitial that keeps AdmobAdsManager's loaded flag in step with the ad:
 * true after a load, false after a failed load or a close. Failures and closes are also reported
 * to native code by posting to the GL thread with runOnGLThread. After a close the flag stays
 * false until a later loadFullScreenAd succeeds.
 */
package com.norvolio.ads.admob;

import android.util.Log;

import com.norvolio.games.slotmachine.SlotMachine;
import com.google.android.gms.ads.AdListener;

public class AdmobInterstitialAdListener extends AdListener {
	private static String TAG = AdmobInterstitialAdListener.class.getName();

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AdmobAdsManager.getInstance().setInterstitialLoaded(false);
        SlotMachine.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				AdmobAdsHelper.onAdmobInterstitialAdClosed();
			}
		});
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.e(TAG, "onAdFailedToLoad errorCode " + errorCode);
		super.onAdFailedToLoad(errorCode);
		onLoadFailed();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		onLoadSuccess();
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	public void onLoadFailed() {
        AdmobAdsManager.getInstance().setInterstitialLoaded(false);
        SlotMachine.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				AdmobAdsHelper.onAdmobInterstitialAdLoadFail();
			}
		});
	}

	public void onLoadSuccess() {
		AdmobAdsManager.getInstance().setInterstitialLoaded(true);
	}

}
