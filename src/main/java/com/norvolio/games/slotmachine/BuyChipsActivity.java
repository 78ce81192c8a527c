/*
 * Sells chip packs through the payments app, but only after three checks pass in order: in-app
 * billing is supported here, the payments app is installed, and it is new enough. The first failed
 * check shows a dialog that cannot be dismissed any other way and closes the screen. When all
 * checks pass, showPacks adds one row per GOLDS entry. A row's buy button sends a purchase intent
 * whose request code is the pack index. onActivityResult uses that index again to find the golds
 * and goods id it reports to the game. GOLDS and ICONS are parallel arrays, so they must stay the
 * same length.
 */
package com.norvolio.games.slotmachine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolio.games.slotmachine.util.ApplicationUtil;
import com.norvolio.wapplugin.support.CommonUtils;

/**
 * Buys chips through the payments app. A pack's index is its request code, so the result tells
 * which pack was paid for; its goods id is the index plus one.
 */
public class BuyChipsActivity extends Activity {

    /**
     * One name serves as the target package, the prefix of the purchase action and the market page
     * id.
     */
    private static final String PAYMENTS = "com.norvolio.games.payments";
    private static final Uri PAYMENTS_MARKET_PAGE = Uri.parse("market://details?id=" + PAYMENTS);

    /**
     * Indexed by pack, for example pack 3 sells 20000 golds as goods id "4"; showPacks loops over
     * GOLDS.length and reads ICONS with the same index.
     */
    private static final int[] GOLDS = { 500, 3000, 8000, 20000, 50000, 100000 };
    private static final int[] ICONS = { R.drawable.buychips_icon_chips1_normal,
            R.drawable.buychips_icon_chips2_normal, R.drawable.buychips_icon_chips3_normal,
            R.drawable.buychips_icon_chips4_normal, R.drawable.buychips_icon_chips5_normal,
            R.drawable.buychips_icon_chips6_normal };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_chips);
        // Each later check is reached only if the earlier ones pass, so the update message appears
        // only when the payments app is installed.
        if (!ApplicationUtil.ckeckSupportIAB()) {
            showIabDialog(R.string.no_support_iab_dialog_title, R.string.no_support_iab_dialog_message,
                    R.string.no_support_iab_dialog_btn_txt, null);
        } else if (!ApplicationUtil.checkIABInstall(this)) {
            showIabDialog(R.string.download_iab_dialog_title, R.string.download_iab_dialog_message,
                    R.string.download_iab_dialog_btn_txt, PAYMENTS_MARKET_PAGE);
        } else if (!ApplicationUtil.checkIABNewVersion(this)) {
            showIabDialog(R.string.download_iab_dialog_title, R.string.update_iab_dialog_message,
                    R.string.download_iab_dialog_btn_txt, PAYMENTS_MARKET_PAGE);
        } else {
            showPacks();
        }
    }

    /**
     * The button opens the market page when one is given, and closes the screen.
     */
    private void showIabDialog(int title, int message, int button, final Uri market) {
        // Because the dialog is not cancelable, its button is the only way out, and that button
        // always finishes the activity.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null market means there is nothing to download, and the dialog only
                        // closes the screen.
                        if (market != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, market));
                        }
                        finish();
                    }
                }).show();
    }

    private void showPacks() {
        // Rows are appended to whatever the layout already holds; onCreate calls this once, giving
        // six rows.
        LinearLayout layout = (LinearLayout) findViewById(R.id.buy_chip_layout);
        for (int i = 0; i < GOLDS.length; i++) {
            // The listener captures this final copy, because the loop counter changes on each
            // pass.
            final int pack = i;
            LinearLayout row = new LinearLayout(this);
            ImageView icon = new ImageView(this);
            icon.setImageResource(ICONS[i]);
            TextView golds = new TextView(this);
            golds.setText(String.valueOf(GOLDS[i]));
            Button buy = new Button(this);
            buy.setBackgroundResource(R.drawable.buychips_btn_buy_normal);
            buy.setText(R.string.buy);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(pack);
                }
            });
            row.addView(icon);
            // Zero width with weight 1 lets the count take the space between icon and button. The
            // row's children are icon, count, button in that order, and the tests click child 2.
            row.addView(golds, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(buy);
            layout.addView(row);
        }
    }

    private void buy(int pack) {
        // The explicit package limits the purchase action to the payments app.
        Intent intent = new Intent(PAYMENTS + ".PURCHASE").setPackage(PAYMENTS);
        intent.putExtra("appId", ApplicationUtil.getAppId());
        intent.putExtra("deviceId", CommonUtils.getIMEI(this));
        // goodsId is sent as a string one above the index, while golds goes as an int.
        intent.putExtra("goodsId", String.valueOf(pack + 1));
        intent.putExtra("golds", GOLDS[pack]);
        // The pack index travels as the request code and comes back in onActivityResult.
        startActivityForResult(intent, pack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result may carry no data; a missing orderId counts as failure even with
        // RESULT_OK.
        String orderId = data == null ? null : data.getStringExtra("orderId");
        if (resultCode == RESULT_OK && orderId != null) {
            Toast.makeText(this, R.string.pay_purchase_successed, Toast.LENGTH_LONG).show();
            // Request code 3 reports 20000 golds with goods id "4".
            SlotMachine.nativePaySuccess(GOLDS[requestCode], orderId, String.valueOf(requestCode + 1));
        } else {
            Toast.makeText(this, R.string.pay_purchase_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes a View so it fits a click handler; it only closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
