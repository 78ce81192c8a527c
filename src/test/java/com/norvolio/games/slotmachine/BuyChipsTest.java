package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.cocos2dx.cpp.NativeGame;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives BuyChipsActivity the way the game opens it. The tests vary whether the payments app is
 * installed and at which version code. They click pack buttons and feed back purchase results.
 * From there they check the dialogs, the purchase intent's extras, the toasts and the calls the
 * game receives.
 */
public class BuyChipsTest extends GameTest {

    /**
     * A version of 0 leaves the payments app uninstalled; any positive value installs it with that
     * version code.
     */
    private BuyChipsActivity openBuyChips(int paymentsVersion) throws Exception {
        if (paymentsVersion > 0) {
            PackageInfo payments = new PackageInfo();
            payments.packageName = "com.norvolio.games.payments";
            payments.versionCode = paymentsVersion;
            payments.applicationInfo = new ApplicationInfo();
            payments.applicationInfo.packageName = payments.packageName;
            shadowOf(game.getPackageManager()).installPackage(payments);
        }
        // The China locale's country is CN, which is in the in-app billing list, so the support
        // check passes.
        Locale.setDefault(Locale.CHINA);
        SlotMachine.buyChips();
        settle();
        // The activity is built from the intent the game started, as a phone would do.
        return open(BuyChipsActivity.class);
    }

    /**
     * Clicks the dialog's only button and idles the main looper. It then checks that the expected
     * market page was started (or nothing when market is null) and that the screen is finishing.
     */
    private static void assertDialog(Activity activity, int title, int message, String market) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(market, intent == null ? null : intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMissingConditionGivesItsDialog() throws Exception {
        // Built directly, before this test sets the China locale, so the support check fails and
        // no market page opens.
        assertDialog(Robolectric.setupActivity(BuyChipsActivity.class), R.string.no_support_iab_dialog_title, R.string.no_support_iab_dialog_message, null);
        assertDialog(openBuyChips(0), R.string.download_iab_dialog_title, R.string.download_iab_dialog_message,
                "market://details?id=com.norvolio.games.payments");
        // Version 7 is installed but fails the version check; the purchase tests use 8, which
        // passes.
        assertDialog(openBuyChips(7), R.string.download_iab_dialog_title, R.string.update_iab_dialog_message,
                "market://details?id=com.norvolio.games.payments");
    }

    private IntentForResult buyPack(BuyChipsActivity buyChips, int pack) {
        LinearLayout packs = (LinearLayout) buyChips.findViewById(R.id.buy_chip_layout);
        // Six rows, one per GOLDS entry; child 2 of a row is its buy button.
        assertEquals(6, packs.getChildCount());
        ((LinearLayout) packs.getChildAt(pack)).getChildAt(2).performClick();
        return shadowOf(buyChips).getNextStartedActivityForResult();
    }

    @Test
    public void aPaidPurchaseTellsTheGameTheGolds() throws Exception {
        BuyChipsActivity buyChips = openBuyChips(8);
        IntentForResult purchase = buyPack(buyChips, 3);
        assertEquals("com.norvolio.games.payments", purchase.intent.getPackage());
        // 62 is the app id used in the China locale.
        assertEquals(62, purchase.intent.getIntExtra("appId", 0));
        // Pack 3 is sent as goods id "4" for 20000 golds.
        assertEquals("4", purchase.intent.getStringExtra("goodsId"));
        assertEquals(20000, purchase.intent.getIntExtra("golds", 0));
        // The result is matched to request code 3 through the same intent, and carries orderId
        // P-7.
        shadowOf(buyChips).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent().putExtra("orderId", "P-7"));
        assertEquals(buyChips.getString(R.string.pay_purchase_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("nativePaySuccess(20000, P-7, 4)"), NativeGame.received);
    }

    @Test
    public void aCancelledPurchaseTellsTheGameNothing() throws Exception {
        BuyChipsActivity buyChips = openBuyChips(8);
        // A cancelled result with null data takes the failure path: a failure toast and no native
        // call.
        shadowOf(buyChips).receiveResult(buyPack(buyChips, 0).intent, Activity.RESULT_CANCELED, null);
        assertEquals(buyChips.getString(R.string.pay_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), NativeGame.received);
    }
}
