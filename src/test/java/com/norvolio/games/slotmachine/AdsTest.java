package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.norvolio.ads.admob.AdmobAdsHelper;
import com.norvolio.ads.admob.AdmobBannerAdView;

import java.util.Arrays;

import org.cocos2dx.cpp.NativeGame;
import org.junit.Test;

/**
 * Checks the AdMob banner and full-screen ad against a launched game. Each step is followed by
 * settle so that posted ad callbacks run before anything is asserted. Expected native calls are
 * read from NativeGame.received, which is cleared at launch.
 */
public class AdsTest extends GameTest {

    @Test
    public void theBannerShowsOnceLoadedAndFollowsSetGoneAndSetVisible() throws Exception {
        // The banner view is the first child of the AdmobBannerAdView, which is itself the first
        // child of the game's content view.
        View banner = ((AdmobBannerAdView) game.getContentView().getChildAt(0)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        SlotMachine.setGone();
        // The visibility change is read only after settle has run the queued work.
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        SlotMachine.setVisible();
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aFullScreenAdLoadsShowsAndCloses() throws Exception {
        AdmobAdsHelper.loadFullScreenAd();
        settle();
        assertTrue(AdmobAdsHelper.isFullScreenAdLoaded());
        AdmobAdsHelper.showFullScreenAdView();
        settle();
        assertFalse(AdmobAdsHelper.isFullScreenAdLoaded());
        // Showing the ad uses it up, and closing it sends exactly one call to the game.
        assertEquals(Arrays.asList("onAdmobInterstitialAdClosed()"), NativeGame.received);
    }

    @Test
    public void aFullScreenAdFailsToLoadWithoutANetwork() throws Exception {
        // The first load succeeds with a network and tells the game nothing, so the received list
        // below holds only the failure.
        AdmobAdsHelper.loadFullScreenAd();
        settle();
        // With no active network, the second load request is answered with a network error.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdmobAdsHelper.loadFullScreenAd();
        settle();
        assertFalse(AdmobAdsHelper.isFullScreenAdLoaded());
        assertEquals(Arrays.asList("onAdmobInterstitialAdLoadFail()"), NativeGame.received);
    }
}
