/*
 * Static entry points that let native game code drive the ad layer, along with native callback
 * declarations. Each load, show or hide call posts a Runnable through
 * SlotMachine.getInstance().runOnUiThread, and that Runnable calls the matching AdmobAdsManager
 * singleton method, so view and ad work runs on the UI thread whatever thread the caller is on.
 * The listener classes report back to native code through the native methods, which have no Java
 * body.
 */
package com.norvolio.ads.admob;

import android.util.Log;

import com.norvolio.games.slotmachine.SlotMachine;

public class AdmobAdsHelper {
    private static String TAG = AdmobAdsHelper.class.getName();

    public static void loadBannerAd() {
        Log.d(TAG, "loadBannerAd");
        SlotMachine.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadBannerAd runOnUiThread");
                AdmobAdsManager.getInstance().loadBannerAd();
            }
        });
    }

    public static void showBannerAd() {
        Log.d(TAG, "=================showOrCloseAdMob showBannerAd");
        SlotMachine.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsManager.getInstance().showBannerAdView();
            }
        });
    }

    public static void hideBannerAd() {
        Log.d(TAG, "=================showOrCloseAdMob hideBannerAd");
        SlotMachine.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsManager.getInstance().hideBannerAdView();
            }
        });
    }

    /**
     * Reads the loaded flag directly on the calling thread, with no UI-thread post;
     * AdmobInterstitialAdListener sets that flag.
     */
    public static boolean isFullScreenAdLoaded() {
        return AdmobAdsManager.getInstance().isFullScreenAdLoaded();
    }

    public static void loadFullScreenAd() {
        Log.d(TAG, "hideBannerAd");
        SlotMachine.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsManager.getInstance().loadFullScreenAd();
            }
        });
    }

    public static void showFullScreenAdView() {
        Log.d(TAG, "showFullScreenAdView");
        SlotMachine.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsManager.getInstance().showFullScreenAdView();
            }
        });
    }

    /**
     * These are implemented in native code; AdmobInterstitialAdListener calls the interstitial
     * fail and closed callbacks from the GL thread.
     */
    public static native void onAdmobBannerAdLoadSuccess();
    public static native void onAdmobBannerAdLoadFail();
    public static native void onAdmobInterstitialAdLoadFail();
    public static native void onAdmobInterstitialAdLoadSuccess();
    public static native void onAdmobInterstitialAdClosed();

}
