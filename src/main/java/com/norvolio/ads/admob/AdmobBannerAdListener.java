/*
 * An AdListener for the banner that only logs events, except that a successful load calls
 * AdmobAdsHelper.showBannerAd, which posts to the UI thread and makes the hidden banner visible.
 */
package com.norvolio.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdmobBannerAdListener extends AdListener {
    private static String TAG = AdmobBannerAdListener.class.getName();

    @Override
    public void onAdClosed() {
        Log.i(TAG, "onAdclosed");
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i(TAG, "onAdFailedToLoad errorCode " + errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        Log.e(TAG, "onAdloaded");
        super.onAdLoaded();

        AdmobAdsHelper.showBannerAd();
    }

    @Override
    public void onAdOpened() {
        Log.e(TAG, "onAdOpened");
        super.onAdOpened();
    }
}
