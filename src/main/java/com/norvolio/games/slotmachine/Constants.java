package com.norvolio.games.slotmachine;

public class Constants {

    public static String ADMOB_ID = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Country codes of the default locale where the payments app serves in-app billing.
     */
    public static String[] SUPPORT_IN_APP_BILLING = { "CN", "HK", "TW" };
}
