/*
 * Reports whether external storage is currently mounted by comparing its state string with a
 * literal.
 */
package com.norvolio.games.slotmachine.util;

import android.os.Environment;

public class SdCardUtil {
    
    /**
     * 检测是否有SD卡存在
     */
    public static boolean checkSDCard() {
            final String MEDIA_MOUNTED = "mounted";
            if (MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    return true;
            }
            return false;
    }

}
