package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.norvolio.ads.admob.AdmobBannerAdView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        Locale.setDefault(Locale.FRANCE);
        assertEquals("FR", SlotMachine.getCountry());
        assertEquals("fr-FR", SlotMachine.getLanguage());
        assertEquals(android.os.Build.BRAND, SlotMachine.getBrand());
        assertEquals(android.os.Build.VERSION.RELEASE, SlotMachine.getOSVersion());

        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359881030314356");
        Robolectric.buildActivity(SlotMachine.class).setup();
        assertEquals("359881030314356", SlotMachine.getDeviceId_2());
    }
}
