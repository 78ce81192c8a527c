/*
 * Decides whether in-app billing can be used on this device. It compares the default locale's
 * country code with Constants.SUPPORT_IN_APP_BILLING, and it checks whether a given package is
 * installed without the system flag and at versionCode 8 or higher. getAppId builds on the country
 * check to pick one of two fixed ids.
 */
package com.norvolio.games.slotmachine.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvolio.games.slotmachine.Constants;

import java.util.List;
import java.util.Locale;

public class ApplicationUtil 
{
	public static String getPhoneCountry () 
    { 
       return Locale.getDefault().getCountry(); 
    }

    /**
     * Walks the full installed-package list instead of looking the package up by name, so a copy
     * of the package flagged as system is never matched and gives false.
     */
    public static boolean checkIABInstall(Context context) {
		boolean flag = false;
		String pak = "com.norvolio.games.payments";
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> paklist = packageManager.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pakageInfo = (PackageInfo) paklist.get(i);
			// A zero result of the mask means FLAG_SYSTEM is not set on the package.
			if ((pakageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				if (pakageInfo.packageName.equals(pak)) {
					return true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Stops at the first exact, case-sensitive match of the country code in the array; no match
	 * returns false.
	 */
	public static boolean ckeckSupportIAB () {
		boolean flag = false;
		int len = Constants.SUPPORT_IN_APP_BILLING.length;
		String localCountry = getPhoneCountry();
		for(int i = 0 ; i < len; i++){
			if(localCountry.equals(Constants.SUPPORT_IN_APP_BILLING[i])){
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static boolean checkIABNewVersion(Context context) {
		boolean flag = false;
		String pak = "com.norvolio.games.payments";
		try {
			PackageInfo packageinfo = context.getPackageManager()
					.getPackageInfo(pak, 0);
			int version = packageinfo.versionCode;
			// A missing package throws NameNotFoundException, which is caught and logged, so the
			// method returns false.
			if (version >= 8) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Gives 62 when the country is in the supported list and 47 otherwise.
	 */
	public static int getAppId(){
		boolean check = ckeckSupportIAB();
	    if(check){
	    	return 62;
	    }else{
	    	return 47;
	    }
	}
}
