/*
 * Main game activity built on Cocos2dxActivity. Its static methods post message codes to a
 * main-thread Handler, which starts activities, opens URLs, shows or hides the banner ad, or
 * fetches data. Two native callbacks, nativeWapGoodsItemNumber and nativePaySuccess, carry goods
 * counts and credited amounts back to the game. onCreate fills the static fields (context,
 * instance, device id, package id, network state, handler), so the static methods need onCreate to
 * have run first. Ad lifecycle events are forwarded to AdmobAdsManager.
 */
package com.norvolio.games.slotmachine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvolio.ads.admob.AdmobAdsHelper;
import com.norvolio.ads.admob.AdmobAdsManager;
import com.norvolio.games.slotmachine.util.ApplicationUtil;
import com.norvolio.games.slotmachine.util.HttpConnUtil;
import com.norvolio.wapplugin.http.GameService;
import com.norvolio.wapplugin.support.CommonUtils;
import com.norvolio.wapplugin.tasks.AeWapAsyncTask;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotMachine extends Cocos2dxActivity {
	public static final String TAG = "SlotMachine";
	
	private static String devID;
	private static String packageId;
	
	/**
	 * Captured once in onCreate and never refreshed afterwards; checkIntent reports it as 1 or 0.
	 */
	public static boolean netState = false;
	/**
	 * Created in onCreate; static callers post to it so that UI work runs on the main thread.
	 */
	public static Handler handler;
	
	private static Context mContext;
	private static SlotMachine sInstance = null;
	
	private static String deviceId;
	private static GameService gameService;
	private static ProgressDialog pd;
	
	// native method
	public static native void nativeWapGoodsItemNumber(int goodsItemNumber);
	public static native void nativePaySuccess(int myPlayerGolds, String appOrderId, String appGoodsId);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        sInstance = this;
        
        devID = CommonUtils.getIMEI(this);

		packageId = this.getPackageName();

		netState = HttpConnUtil.checkNetworkConnectionState(this);		
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 2:
					Intent recommendUrl = new Intent(Intent.ACTION_VIEW);
					String url = msg.obj.toString();
					// An empty URL string starts nothing.
					if (url != null && !"".equals(url)) {
						recommendUrl.setData(Uri.parse(url));
						mContext.startActivity(recommendUrl);
					}
					break;
				
				case 3:
					AdmobAdsHelper.showBannerAd();
					break;

				case 4:
					AdmobAdsHelper.hideBannerAd();
					break;

				case 10:
					Intent intent = new Intent(mContext, BuyChipsActivity.class);
					mContext.startActivity(intent);
					break;

				case 11:
					Intent intentCar = new Intent(mContext, CoinCarAcitivity.class);
					mContext.startActivity(intentCar);
					break;

				case 12:
					getGoodsNumber();
					break;

				case 13:
					openWapStrore();
					break;

				case 14:
					Toast.makeText(mContext, R.string.can_not_to_server, Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}	
		};
				
		AdmobAdsManager.getInstance().onActivityCreate(sInstance);	
		
        AdmobAdsHelper.loadBannerAd();
    }

	@Override
	protected void onResume() {
		super.onResume();
		AdmobAdsManager.getInstance().onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdmobAdsManager.getInstance().onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// The ad manager is released before the activity's own teardown.
		AdmobAdsManager.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	public static void setVisible() {
		handler.sendEmptyMessage(3);
	}

	public static void setGone() {
        handler.sendEmptyMessage(4);
	}

	public static void setTouchFalse() {
        handler.sendEmptyMessage(6);
	}

	public static void setTouchTrue() {
        handler.sendEmptyMessage(5);
	} 
	
	public static SlotMachine getInstance() {
		return sInstance;
	}
	
	public static int checkIntent() {
		return netState == true? 1: 0;
	}
	
	public static String getDeviceId_2() {
		return devID;
	}
	
	public static String getPackageId() {
		return packageId;
	}
	
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}
	
	public static String getLanguage() {
		// Language and country joined by a dash, e.g. en and US give "en-US"; with no country set,
		// the result ends in a bare dash.
		return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}
	
	public static String getBrand() {
		return Build.BRAND;
	}
	
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Posts the request only when the network is up; otherwise the native layer gets no count.
	 */
	public static void getGoodsItemNumber() {
		if (HttpConnUtil.checkNetworkConnectionState(mContext)) {
			handler.sendEmptyMessage(12);
		}
	}
	
	/**
	 * Counts goods across all pending orders and passes the total to the native layer; unlike
	 * CoinCarAcitivity, it accepts any non-null response.
	 */
	private static void getGoodsNumber() {
		deviceId = CommonUtils.getIMEI(mContext);
		new AeWapAsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
            	gameService = GameService.getInstance(deviceId, false, false);
        		gameService.setAppId(ApplicationUtil.getAppId());
                return gameService.getOrderInfo();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.e(TAG, "result: " + result);
                try {
                	// A null response reports nothing; "[]" reports 0; orders with 2 and 3 goods
                	// report 5.
                	if (result != null) {
                		JSONArray orderList = new JSONArray(result);
                		int orderListLength = orderList.length();
                        int number = 0;
                		if (orderListLength > 0) {
                			for (int i = 0; i < orderListLength; i++) {
                				JSONObject order = orderList.optJSONObject(i);                		
                				JSONArray goodArray = order.optJSONArray("goodsList");
                				int goodListLength = goodArray.length();   
                				number += goodListLength;
                			}
                		}
                		nativeWapGoodsItemNumber(number);
                	}
				} catch (JSONException e) {
					// Malformed JSON reports zero goods.
					nativeWapGoodsItemNumber(0);
				}
            }
        }.execute(""); 
	}

	public static void startCoinCarAct() {
		handler.sendEmptyMessage(11);
	}
	
	public static int checkSupportIAB() {
		return ApplicationUtil.ckeckSupportIAB()? 1: 0;
	}
	
	/**
	 * In-app billing takes priority; without it, an offline device gets the connection toast (14)
	 * and an online one opens the store (13).
	 */
	public static void buyChips() {
		if (ApplicationUtil.ckeckSupportIAB()) {
        	handler.sendEmptyMessage(10);  
        } else {  
        	if (!HttpConnUtil.checkNetworkConnectionState(mContext)) {
        		handler.sendEmptyMessage(14); 
        	}else {
        		buyChipsWap();  
        	}	
        }
	}
	
	public static void buyChipsWap() {
		showStrore();
	}
	
	private static void showStrore() {
		handler.sendEmptyMessage(13);
	}
	
	/**
	 * Shows a dialog that cannot be cancelled, calls showStore in the background and dismisses the
	 * dialog when it returns.
	 */
	private static void openWapStrore() {
		deviceId = CommonUtils.getIMEI(mContext);
		new AeWapAsyncTask<String, String, String>() {
           @Override
           protected void onPreExecute() {
               super.onPreExecute();
               pd = new ProgressDialog(mContext);
               pd.setCancelable(false);
               pd.setMessage(mContext.getResources().getString(R.string.pd_load_message));
               pd.show();
           }

           @Override
           protected String doInBackground(String... params) {
           	gameService = GameService.getInstance(deviceId, false, false);
       		gameService.setAppId(ApplicationUtil.getAppId());
           	gameService.showStore(mContext, "1.0");
               return null;
           }

           @Override
           protected void onPostExecute(String result) {
               super.onPostExecute(result);            
               pd.dismiss(); 
           }
       }.execute("");
	}
	
	public static void rate() { 
		openURL("market://details?id=com.norvolio.games.slotmachine");
	}
	
	public static void moreGame() {
		openURL("http://www.moregames.example/moregames/index.html");
	}
	
	/**
	 * Routed through the handler so the view activity is started on the main thread.
	 */
	public static void openURL(String url) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = url;
		handler.sendMessage(msg);
	}
	
	/**
	 * Falls back to "1.0.0" if the package lookup fails.
	 */
	public static String getVersion() {  
        PackageManager manager = mContext.getPackageManager();    
        String version = "1.0.0";
        try {    
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);  
            version = info.versionName; 
        } catch (PackageManager.NameNotFoundException e) {    
            e.printStackTrace();    
        }
        return version;  
    }  
}
