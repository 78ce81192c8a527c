/*
 * Lists the device's pending coin orders from the game server and lets the player act on each one.
 * On create and on refresh, getOrder fetches the orders in the background, parses the JSON into
 * orderArrayList and reports the total goods count to the native layer. The shared Handler then
 * closes the progress dialog and updates the list or the empty-state text. Tapping a row's button
 * stores that order's code and amount in fields, removes the order and starts cancelOrders. Its
 * success message makes the handler pass that amount to SlotMachine.nativePaySuccess. The dialog
 * pd is created in getOrder and reused by cancelOrders, so getOrder must run first.
 */
package com.norvolio.games.slotmachine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolio.games.slotmachine.model.Good;
import com.norvolio.games.slotmachine.model.Order;
import com.norvolio.games.slotmachine.util.ApplicationUtil;
import com.norvolio.games.slotmachine.util.HttpConnUtil;
import com.norvolio.wapplugin.http.GameService;
import com.norvolio.wapplugin.support.CommonUtils;
import com.norvolio.wapplugin.tasks.AeWapAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CoinCarAcitivity extends Activity implements View.OnClickListener {

    private Context mContext;
    /**
     * deviceId is the IMEI used to key GameService; orderCode holds the code of the order being
     * deleted, set by a row's button and cleared once the server answers without the "null" error
     * text.
     */
    private String deviceId, orderCode;

    private TextView txtView;
    private ListView listView;
    private Button refrush;
    private CarAdapter carAdapter;
    private GameService gameService;
    private ArrayList<Order> orderArrayList = new ArrayList<Order>();
    
    /**
     * Amount of the first good in the order most recently tapped; handler message 1 passes it on
     * only when it is above zero.
     */
    private int amount = 0;
    /**
     * Running count of goods across the fetched orders, mirrored to the native layer and lowered
     * by one after each confirmed deletion.
     */
    private int goodsItemNumber = 0;
    /**
     * Shared progress dialog: created in getOrder's onPreExecute, shown again by cancelOrders, and
     * dismissed by every handler message.
     */
    private ProgressDialog pd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        deviceId = CommonUtils.getIMEI(mContext);
        setContentView(R.layout.car);
        initView();

        // GameService is configured with this device's IMEI and the app id before any request;
        // without a network the empty-state text and a toast are shown instead of requesting.
        gameService = GameService.getInstance(deviceId, false, false);
        gameService.setAppId(ApplicationUtil.getAppId());
        if (HttpConnUtil.checkNetworkConnectionState(mContext)) {
            getOrder();
        } else {
            txtView.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, R.string.can_not_to_server, Toast.LENGTH_LONG).show();
        }
    }

    private void initView() {
        txtView = (TextView) findViewById(R.id.carText);
        listView = (ListView) findViewById(R.id.carList);
        refrush = (Button) findViewById(R.id.car_refrush);
        refrush.setOnClickListener(this);
        carAdapter = new CarAdapter();
        listView.setAdapter(carAdapter);
    }

    /**
     * Fetches the order list in the background and appends the parsed orders to orderArrayList;
     * nothing here removes old entries, so a refresh must clear the list first.
     */
    private void getOrder() {
        new AeWapAsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = new ProgressDialog(mContext);
                pd.setCancelable(false);
                pd.setMessage(getResources().getString(R.string.pd_load_message));
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                return gameService.getOrderInfo();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Responses of ten characters or fewer count as having no orders, e.g. an empty
                // array "[]" is two characters, so message 3 reveals the empty-state text.
                if (result == null || result.length() <= 10) {
                    handler.sendEmptyMessage(3);
                    return;
                } 
                
                try {
                    int number = 0;
                    // Expected shape: an array of orders, each with order, des, name and a
                    // goodsList of objects carrying id and amount.
                    JSONArray orderList = new JSONArray(result);
                    int orderListLength = orderList.length();
                    if (orderListLength > 0) {
                        for (int i = 0; i < orderListLength; i++) {
                            JSONObject order = orderList.optJSONObject(i);
                            ArrayList<Good> goodList = new ArrayList<Good>();
                            JSONArray goodArray = order.optJSONArray("goodsList");
                            int goodListLength = goodArray.length();
                            // number totals goods over all orders: two orders with 1 and 3 goods
                            // give 4.
                            number += goodListLength;
                            for (int j = 0; j < goodListLength; j++) {
                                JSONObject good = goodArray.optJSONObject(j);
                                Good gooditem = new Good();
                                gooditem.setId(good.optInt("id"));
                                gooditem.setAmount(good.optInt("amount"));
                                goodList.add(gooditem);
                            }

                            Order orderItem = new Order();
                            orderItem.setOrderCode(order.optString("order"));
                            orderItem.setOrderDesc(order.optString("des"));
                            orderItem.setOrderName(order.optString("name"));
                            orderItem.setGoodsList(goodList);
                            orderArrayList.add(orderItem);
                        }
                        // Message 2 redraws the list on the main thread; the total is then pushed
                        // to the native layer and kept for later decrements.
                        handler.sendEmptyMessage(2);
                        SlotMachine.nativeWapGoodsItemNumber(number);
                        goodsItemNumber = number;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON closes the dialog, then shows the empty-state text and a
                    // connection toast via message 4.
                    handler.sendEmptyMessage(4);
                }
            }

        }.execute("");

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                pd.dismiss();
                Toast.makeText(mContext, R.string.gold_added,
                        Toast.LENGTH_LONG).show();
                // The tapped order was already removed from the list, so this redraw makes its row
                // disappear.
                carAdapter.notifyDataSetChanged();
                // amount stays zero unless a row was tapped, so only a confirmed deletion credits
                // coins; the goods count drops by one per order, whatever the size of its goods
                // list.
                if (amount > 0) {
                    SlotMachine.nativePaySuccess(amount, "coincarOrderId", "coincarGoodId");
                    goodsItemNumber--;
                    SlotMachine.nativeWapGoodsItemNumber(goodsItemNumber);
                }
                break;
            case 2:
                pd.dismiss();
                carAdapter.notifyDataSetChanged();
                break;
            case 3:
                pd.dismiss();
                txtView.setVisibility(View.VISIBLE);
                break;
            case 4:
                pd.dismiss();
                txtView.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, R.string.can_not_to_server,
                        Toast.LENGTH_LONG).show();
                break;

            }
        }
    };

    /**
     * Asks the server to delete the order in orderCode, showing the dialog created by getOrder
     * while the request runs.
     */
    private void cancelOrders() {
        new AeWapAsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected String doInBackground(String... params) {
                return gameService.deleteOrder(orderCode);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A response of two characters or fewer, such as "{}", ends the task without any
                // handler message.
                if (result == null || result.length() <= 2) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when ERROR is absent, so a missing key
                    // takes the success branch; only the literal text "null" sends the same
                    // request again, recursively, until a different answer arrives.
                    if (jsonObject.optString("ERROR") == null
                            || !jsonObject.optString("ERROR").equals("null")) {
                        orderCode = null;
                        handler.sendEmptyMessage(1);
                    } else {
                        cancelOrders();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }.execute("");
    }

    /**
     * Reads orderArrayList directly, so any change to that list must be followed by
     * notifyDataSetChanged on the main thread.
     */
    class CarAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        
        public CarAdapter() {
            layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return orderArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            View view = converView;
            ViewHolder viewHolder = null;
            // Recycled rows keep their ViewHolder in the view tag, which saves repeating the
            // findViewById lookups.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.car_item, null);
                viewHolder = new ViewHolder((ImageView) view.findViewById(R.id.car_item_image),
                        (Button) view.findViewById(R.id.car_item_btn_get), 
                        (TextView) view.findViewById(R.id.car_item_desc));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Order order = orderArrayList.get(position);
            String txtDesc = order.getOrderDesc();
            // Falls back to the order name when the description is null or empty.
            if (txtDesc != null && txtDesc.length() > 0) {
                viewHolder.desc.setText(order.getOrderDesc());
            } else {
                viewHolder.desc.setText(order.getOrderName());
            }
            
            // Codes starting with t or T get the present icon; others pick a chip icon from the
            // first good's amount, e.g. 4500 is at least 1000 but under 5000, so it gets chips2.
            // This needs a non-empty code and at least one good per order.
            if (order.getOrderCode().substring(0, 1).equalsIgnoreCase("t")) {
                viewHolder.icon.setBackgroundResource(R.drawable.present);
            } else if (order.getGoodsList().get(0).getAmount() < 1000) {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips1_normal);
            } else if (order.getGoodsList().get(0).getAmount() < 5000) {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips2_normal);
            } else if (order.getGoodsList().get(0).getAmount() < 10000) {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips3_normal);
            } else if (order.getGoodsList().get(0).getAmount() < 30000) {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips4_normal);
            } else if (order.getGoodsList().get(0).getAmount() < 70000) {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips5_normal);
            } else {
                viewHolder.icon.setBackgroundResource(R.drawable.buychips_icon_chips6_normal);
            }
            // The listener is set again on every bind, so it captures the row's current position.
            viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code and amount are read before the removal, which shifts later positions;
                    // the list change shows only when message 1 arrives.
                    orderCode = orderArrayList.get(position).getOrderCode();
                    cancelOrders();
                    amount = 0;
                    amount = orderArrayList.get(position).getGoodsList().get(0).getAmount();
                    orderArrayList.remove(position);
                }
            });
            return view;
        }
    }
    
    class ViewHolder {
        ImageView icon;
        Button cancel;
        TextView desc;
        
        public ViewHolder(ImageView icon, Button cancel, TextView desc) {
            this.icon = icon;
            this.cancel = cancel;
            this.desc = desc;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.car_refrush:
            if (HttpConnUtil.checkNetworkConnectionState(mContext)) {
                txtView.setVisibility(View.INVISIBLE);
                // Cleared because getOrder appends to the list rather than replacing it.
                orderArrayList.clear();
                getOrder();
            } else {
                txtView.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, R.string.can_not_to_server,
                        Toast.LENGTH_LONG).show();
            }
            break;
        }
    }
}
