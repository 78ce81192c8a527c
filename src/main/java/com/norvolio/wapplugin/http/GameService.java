/*
 * Lazily created singleton that builds requests for an order and store service. Each call puts a
 * base URL from AeWapRequest in front of a query string that AESEncryptor encrypts with
 * AeWapRequest's key. Order calls send the result through wapRequest and return the response,
 * while store calls open the URL in a browser or return it. appId stays 0 until setAppId runs, so
 * call setAppId before any request.
 */
package com.norvolio.wapplugin.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norvolio.wapplugin.keys.AESEncryptor;

public class GameService {

	private volatile static GameService instance = null;

	private String deviceId;
	private boolean isTest;

	private AeWapRequest aeWapRequest;
	
	private int appId;

	/**
	 * Double-checked locking on the volatile field builds one instance. Only the first caller's
	 * arguments are used, and later calls get the existing instance whatever they pass.
	 */
	public static GameService getInstance(String deviceId, boolean isSandbox,
			boolean isTest) {
		if (instance == null) {
			synchronized (GameService.class) {
				if (instance == null) {
					instance = new GameService(deviceId, isSandbox, isTest);
				}
			}
		}
		return instance;
	}

	private GameService(String deviceId, boolean isSandbox, boolean isTest) {
		this.deviceId = deviceId;
		this.isTest = isTest;
		aeWapRequest = new AeWapRequest(isSandbox);
	}

	public String getOrderInfo() {
		// Any exception is swallowed silently, so callers get this fallback text instead of an
		// error.
		String result = "Not found host or no network";
		try {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(aeWapRequest.getAeGetProperties());
			stringBuffer
					.append(AESEncryptor
							.encrypt(
									aeWapRequest.getKeyStroe(),
									"appId=" + appId
											+ "&deviceId="
											+ deviceId + "&method=1"));
			result = aeWapRequest.wapRequest(stringBuffer.toString().trim());
		} catch (Exception e) {
		}
		return result;
	}

	public String deleteOrder(String orderId) {
		String result = "Not found host or no network";
		try {
			result = deleteOrders(new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String deleteOrders(String[] orderId) {
		String result = "Not found host or no network";
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(aeWapRequest.getAeGetPropertiesReceipt());
		String orders = "";
		// One id is used as it is, and several ids are joined with commas, for example
		// {"a","b","c"} becomes "a,b,c".
		if (orderId.length==1 ) {
			orders = orderId[0];
		} else {
			int i = 0;
			int length = orderId.length;
			for (String str : orderId) {
				if (i != length - 1) {
					orders += str+",";
				} else {
					orders += str;
				}
				i++;
			}
		}
		try {
			stringBuffer
					.append(AESEncryptor
							.encrypt(
									aeWapRequest.getKeyStroe(),
									"orderId=" + orders
											+ "&method=2"));
			// Encryption and request failures are logged, and the fallback text is returned.
			result = aeWapRequest.wapRequest(stringBuffer.toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showStore(Context context, String discount) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(aeWapRequest.getAeStoreUrl());
		try {
			stringBuffer
					.append(AESEncryptor
							.encrypt(
									aeWapRequest.getKeyStroe(),
									"appId=" + appId
											+ "&deviceId="
											+ deviceId + "&discount="
											+ discount + "&sandbox=" + isTest));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption failed, the buffer holds only the base URL. The browser opens only when
		// the text is longer than 10 characters.
		if (stringBuffer != null && stringBuffer.toString().length() > 10) {
			Uri uri = Uri.parse(stringBuffer.toString().trim());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds the same URL as showStore but returns it. If encryption failed, only the trimmed base
	 * URL comes back.
	 */
	public String getStoreUrl(String discount) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(aeWapRequest.getAeStoreUrl());
		try {
			stringBuffer
					.append(AESEncryptor
							.encrypt(
									aeWapRequest.getKeyStroe(),
									"appId=" + appId
											+ "&deviceId="
											+ deviceId + "&discount="
											+ discount + "&sandbox=" + isTest));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer.toString().trim();
	}
	
	public void setAppId(int appId) {
		this.appId = appId;
	}
}
