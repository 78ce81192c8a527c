package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolio.wapplugin.http.GameService;
import com.norvolio.wapplugin.support.CommonUtils;

import java.util.Arrays;

import org.cocos2dx.cpp.NativeGame;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Exercises the coin car screen against orders placed on the order server for app id 47 and this
 * device's identifier. The tests list orders and collect one. They refresh the list, show the
 * empty message when there are no orders, no server or no network, and count and delete pending
 * orders. Each checks what the server keeps, the list rows, the toasts and the calls the game
 * receives.
 */
public class CoinCarTest extends GameTest {

    private CoinCarAcitivity openCar() throws Exception {
        SlotMachine.startCoinCarAct();
        settle();
        return open(CoinCarAcitivity.class);
    }

    private void addOrders(String... codes) throws Exception {
        for (String code : codes) {
            // Each order gets its code as its name, an empty description, and the goods numbers 1
            // and 20000 in the last two arguments.
            server.addOrder(47, CommonUtils.getIMEI(game), code, "Order " + code, "", 1, 20000);
        }
    }

    @Test
    public void theCoinCarListsTheOrdersAndCollectsOne() throws Exception {
        addOrders("t1001");
        server.addOrder(47, CommonUtils.getIMEI(game), "A2002", "Chips", "20000 chips", 2, 20000);
        CoinCarAcitivity car = openCar();
        ListView list = (ListView) car.findViewById(R.id.carList);
        assertEquals(2, list.getChildCount());
        // The first order has an empty description, so the row is expected to show its name.
        assertRow(list.getChildAt(0), "Order t1001", R.drawable.present);
        assertRow(list.getChildAt(1), "20000 chips", R.drawable.buychips_icon_chips4_normal);

        // Collecting the second row should delete A2002 on the server and leave t1001.
        list.getChildAt(1).findViewById(R.id.car_item_btn_get).performClick();
        settle();
        assertEquals(Arrays.asList("t1001"), server.orderCodes());
        assertEquals(1, list.getChildCount());
        assertEquals(list.getContext().getString(R.string.gold_added), ShadowToast.getTextOfLatestToast());
        // The game hears the count before collecting, the payment with the coin car literals, and
        // then the new count.
        assertEquals(Arrays.asList("nativeWapGoodsItemNumber(2)", "nativePaySuccess(20000, coincarOrderId, coincarGoodId)",
                "nativeWapGoodsItemNumber(1)"), NativeGame.received);

        // An order added after opening appears only once refresh is clicked.
        addOrders("A3003");
        car.findViewById(R.id.car_refrush).performClick();
        settle();
        assertEquals(2, list.getChildCount());
    }

    private static void assertRow(View row, String desc, int icon) {
        assertEquals(desc, ((TextView) row.findViewById(R.id.car_item_desc)).getText().toString());
        assertEquals(icon, shadowOf(row.findViewById(R.id.car_item_image).getBackground()).getCreatedFromResId());
    }

    @Test
    public void noOrdersNoServerAndNoNetworkShowTheMessage() throws Exception {
        // An empty order list shows the carText message with no toast.
        assertEquals(View.VISIBLE, openCar().findViewById(R.id.carText).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        server.stop();
        assertEquals(View.VISIBLE, openCar().findViewById(R.id.carText).getVisibility());
        // The toast count is cumulative: one after the server stops, two once the network is gone.
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, openCar().findViewById(R.id.carText).getVisibility());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(game.getString(R.string.can_not_to_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getGoodsItemNumberTellsTheGameHowManyGoodsWait() throws Exception {
        // Three pending orders are reported to the game as the number 3.
        addOrders("A1", "A2", "A3");
        SlotMachine.getGoodsItemNumber();
        settle();
        assertEquals(Arrays.asList("nativeWapGoodsItemNumber(3)"), NativeGame.received);
    }

    @Test
    public void deleteOrdersRemovesEachListedOrder() throws Exception {
        addOrders("A1", "A2", "A3");
        // Only the codes listed are removed; A2 stays.
        GameService.getInstance(null, false, false).deleteOrders(new String[] { "A1", "A3" });
        assertEquals(Arrays.asList("A2"), server.orderCodes());
    }
}
