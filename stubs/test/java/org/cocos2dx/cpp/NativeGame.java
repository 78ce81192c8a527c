/*
 * Stand-in for the C++ game's side of the JNI calls (the game is not rebuilt here). Robolectric
 * shadows, listed in robolectric.properties, implement SlotMachine's and AdmobAdsHelper's native
 * methods and keep, in order, what the game received.
 */
package org.cocos2dx.cpp;

import com.norvolio.ads.admob.AdmobAdsHelper;
import com.norvolio.games.slotmachine.SlotMachine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class NativeGame {
    public static final List<String> received = new CopyOnWriteArrayList<String>();

    @Implements(SlotMachine.class)
    public static class SlotMachineSide extends ShadowActivity {
        @Implementation
        protected static void nativeWapGoodsItemNumber(int goodsItemNumber) {
            received.add("nativeWapGoodsItemNumber(" + goodsItemNumber + ")");
        }

        @Implementation
        protected static void nativePaySuccess(int myPlayerGolds, String appOrderId, String appGoodsId) {
            received.add("nativePaySuccess(" + myPlayerGolds + ", " + appOrderId + ", " + appGoodsId + ")");
        }
    }

    @Implements(AdmobAdsHelper.class)
    public static class AdmobAdsHelperSide {
        @Implementation
        protected static void onAdmobBannerAdLoadSuccess() {
            received.add("onAdmobBannerAdLoadSuccess()");
        }

        @Implementation
        protected static void onAdmobBannerAdLoadFail() {
            received.add("onAdmobBannerAdLoadFail()");
        }

        @Implementation
        protected static void onAdmobInterstitialAdLoadFail() {
            received.add("onAdmobInterstitialAdLoadFail()");
        }

        @Implementation
        protected static void onAdmobInterstitialAdLoadSuccess() {
            received.add("onAdmobInterstitialAdLoadSuccess()");
        }

        @Implementation
        protected static void onAdmobInterstitialAdClosed() {
            received.add("onAdmobInterstitialAdClosed()");
        }
    }
}
