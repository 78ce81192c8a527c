/*
 * Stand-in for the wap order server (a game's billing server, not rebuilt here): HTTP on
 * 127.0.0.1, pointed at by the system property wapplugin.server. It decrypts the query with the
 * shared key; method=1 answers the orders held for the appId and deviceId, method=2 removes the
 * listed order ids and answers ERROR "0". It holds no order until a test's own call adds one.
 */
package com.norvolio.wapserver;

import com.norvolio.wapplugin.http.AeWapRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapOrderServer implements HttpHandler {
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final HttpServer server;

    private WapOrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty("wapplugin.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static WapOrderServer start() throws IOException {
        return new WapOrderServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** A paid order of one good, held until the device collects it. */
    public synchronized void addOrder(int appId, String deviceId, String order, String name, String des,
            int goodId, int amount) throws JSONException {
        JSONObject good = new JSONObject().put("id", goodId).put("amount", amount);
        orders.add(new JSONObject().put("appId", String.valueOf(appId)).put("deviceId", deviceId)
                .put("order", order).put("name", name).put("des", des).put("goodsList", new JSONArray().put(good)));
    }

    public synchronized List<String> orderCodes() {
        List<String> codes = new ArrayList<String>();
        for (JSONObject order : orders) {
            codes.add(order.optString("order"));
        }
        return codes;
    }

    /** The query that a URL of the wap plug-in carries, decrypted. */
    public static Map<String, String> query(String url) throws Exception {
        String hex = url.substring(url.indexOf("?q=") + 3);
        byte[] encrypted = new byte[hex.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        String key = new AeWapRequest(false).getKeyStroe();
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : new String(cipher.doFinal(encrypted), "UTF-8").split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue[1]);
        }
        return query;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().toString());
            if ("1".equals(query.get("method"))) {
                JSONArray held = new JSONArray();
                for (JSONObject order : orders) {
                    if (order.getString("appId").equals(query.get("appId"))
                            && order.getString("deviceId").equals(query.get("deviceId"))) {
                        held.put(order);
                    }
                }
                body = held.toString();
            } else {
                List<String> ids = Arrays.asList(query.get("orderId").split(","));
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (ids.contains(orders.get(i).getString("order"))) {
                        orders.remove(i);
                    }
                }
                body = new JSONObject().put("ERROR", "0").toString();
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
