package com.norvolio.wapplugin.support;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Supplies the device identifier that goes into purchase intents as deviceId and into the order
 * server's order lookups. The first non-null of three sources wins.
 */
public class CommonUtils {

    /**
     * The phone's device id, else ANDROID_ID, else the serial number.
     */
    public static String getIMEI(Context context) {
        String devID;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The test sets a telephony id after ANDROID_ID, and that id then takes precedence.
        if (manager.getDeviceId() != null) {
            devID = manager.getDeviceId();
        } else {
            devID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Build.SERIAL is reached only when both the telephony id and ANDROID_ID are null.
            if (devID == null)
                devID = Build.SERIAL;
        }
        return devID;
    }
}
