package com.norvolio.games.slotmachine.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Returns true only when an active network exists and is connected. A device with no active
 * network gives false.
 */
public class HttpConnUtil {

    public static boolean checkNetworkConnectionState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
