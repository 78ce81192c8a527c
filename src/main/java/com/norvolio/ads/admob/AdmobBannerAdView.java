/*
 * A RelativeLayout that fills its parent and holds a single banner-size AdView pinned to the
 * bottom center. AdmobAdsManager adds it to the activity's content view and then drives it. loadAd
 * sends a fresh default AdRequest on each call, show and hide toggle the inner AdView's
 * visibility, and the lifecycle methods forward to the AdView's resume, pause and destroy.
 */
package com.norvolio.ads.admob;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.norvolio.games.slotmachine.SlotMachine;

public class AdmobBannerAdView extends RelativeLayout {

	private static String TAG = AdmobBannerAdView.class.getName();
	private AdView mBannerAdView;

	public AdmobBannerAdView(Context context, String admobUnitId) {
		super(context);

		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.
						LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		mBannerAdView = new AdView(context);
		mBannerAdView.setAdSize(AdSize.BANNER);
		mBannerAdView.setAdUnitId(admobUnitId);
        mBannerAdView.setAdListener(new AdmobBannerAdListener());

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(ALIGN_PARENT_BOTTOM);
        bannerParams.addRule(CENTER_HORIZONTAL);
		this.addView(mBannerAdView, bannerParams);
	}

	public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
		mBannerAdView.loadAd(adRequest);
	}

	public void showAdView() {
		Log.d(TAG, "showAdView");
		mBannerAdView.setVisibility(VISIBLE);
		// Requests a new layout pass so the banner, which was GONE and took no space, is measured
		// and placed again.
		requestLayout();
	}

	public void hideAdView() {
		// GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
		mBannerAdView.setVisibility(GONE);
	}

	public void onActivityResume(SlotMachine activity) {
		mBannerAdView.resume();
	}

	public void onActivityPause(SlotMachine activity) {
		mBannerAdView.pause();
	}

	public void onActivityDestroy(SlotMachine activity) {
		mBannerAdView.destroy();
	}
}
