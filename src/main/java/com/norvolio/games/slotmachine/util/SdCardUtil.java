/*
 * Reports whether Android external storage is currently mounted, using one static state check.
 */
package com.norvolio.games.slotmachine.util;

import android.os.Environment;

public class SdCardUtil {
    
    /**
     * 检测是否有SD卡存在
     */
    public static boolean checkSDCard() {
            // Only the read-write mounted state counts; read-only, removed or shared media all
            // return false.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    return true;
            }
            return false;
    }

}
