package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.norvolio.ads.admob.AdmobBannerAdView;
import com.norvolio.games.slotmachine.util.ApplicationUtil;
import com.norvolio.games.slotmachine.util.SdCardUtil;
import com.norvolio.wapplugin.http.GameService;
import com.norvolio.wapplugin.support.CommonUtils;
import com.norvolio.wapserver.WapOrderServer;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the facts and actions SlotMachine offers the game. It covers the engine view's banner and
 * the values the game asks for, including device identifiers and their fallback order. It also
 * covers the rate, more-games and URL links, buy chips inside and outside an in-app billing
 * country and without a network, and the SD card check. nextView idles the main looper and returns
 * the data of the next view intent the game started.
 */
public class SlotMachineTest extends GameTest {

    @Test
    public void startAddsTheBannerToTheEngineView() {
        assertTrue(game.getContentView().getChildAt(0) instanceof AdmobBannerAdView);
    }

    @Test
    public void factsTheGameAsksFor() {
        assertEquals(1, SlotMachine.checkIntent());
        assertEquals("com.norvolio.games.slotmachine", SlotMachine.getPackageId());
        assertEquals("1.0", SlotMachine.getVersion());
        // France gives country FR and language tag fr-FR.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("FR", SlotMachine.getCountry());
        assertEquals("fr-FR", SlotMachine.getLanguage());
        assertEquals(android.os.Build.BRAND, SlotMachine.getBrand());
        assertEquals(android.os.Build.VERSION.RELEASE, SlotMachine.getOSVersion());

        // With neither a telephony id nor ANDROID_ID, the serial number is returned; setting
        // ANDROID_ID then changes the result.
        assertEquals(android.os.Build.SERIAL, CommonUtils.getIMEI(game));
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", CommonUtils.getIMEI(game));
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359881030314356");
        // A new SlotMachine is set up after the telephony id is set, before getDeviceId_2 is read.
        Robolectric.buildActivity(SlotMachine.class).setup();
        assertEquals("359881030314356", SlotMachine.getDeviceId_2());
    }

    @Test
    public void linksOpenTheirPageInAViewIntent() {
        SlotMachine.rate();
        assertEquals("market://details?id=com.norvolio.games.slotmachine", nextView());
        SlotMachine.moreGame();
        assertEquals("http://www.moregames.example/moregames/index.html", nextView());
        SlotMachine.openURL("https://example.com/news");
        assertEquals("https://example.com/news", nextView());
    }

    private String nextView() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void buyChipsInAnInAppCountryOpensBuyChipsActivity() throws Exception {
        // In China, in-app billing is reported as 1 and the app id is 62; outside it (next test)
        // they are 0 and 47.
        Locale.setDefault(Locale.CHINA);
        assertEquals(1, SlotMachine.checkSupportIAB());
        assertEquals(62, ApplicationUtil.getAppId());
        SlotMachine.buyChips();
        settle();
        open(BuyChipsActivity.class);
    }

    @Test
    public void buyChipsElsewhereOpensTheWapStoreWithTheEncryptedQuery() throws Exception {
        assertEquals(0, SlotMachine.checkSupportIAB());
        assertEquals(47, ApplicationUtil.getAppId());
        SlotMachine.buyChips();
        settle();
        // No dialog is left showing before the store opens.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String url = nextView();
        // The store URL starts with the server from the wapplugin.server property followed by
        // /store?q=.
        assertTrue(url.startsWith(System.getProperty("wapplugin.server") + "/store?q="));
        // The order server reads the query back into a map.
        Map<String, String> query = WapOrderServer.query(url);
        assertEquals("47", query.get("appId"));
        assertEquals(CommonUtils.getIMEI(game), query.get("deviceId"));
        assertEquals("1.0", query.get("discount"));
        assertEquals("false", query.get("sandbox"));
        // Building the store URL again with discount "1.0" gives the same URL.
        assertEquals(url, GameService.getInstance(null, false, false).getStoreUrl("1.0"));
    }

    @Test
    public void buyChipsWithoutANetworkSaysSo() throws Exception {
        // With no active network, buying opens nothing and only shows the can_not_to_server toast.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SlotMachine.buyChips();
        settle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(game.getString(R.string.can_not_to_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkSDCardNeedsAWritableCard() {
        // A mounted card counts as usable; a read-only one does not.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SdCardUtil.checkSDCard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(SdCardUtil.checkSDCard());
    }
}
