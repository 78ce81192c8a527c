package com.norvolio.wapplugin.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The wap order server's URLs; each ends where the encrypted query is appended. The server's
 * address is the system property wapplugin.server, read each time a URL is built; the sandbox
 * server is the same address under /sandbox.
 */
public class AeWapRequest {

    private static String SERVER = "http://wap.norvolio.example";
    private static String KEY_STROE = "YOUR_WAP_KEY_16B";

    private boolean isSandbox;

    public AeWapRequest(boolean isSandbox) {
        this.isSandbox = isSandbox;
    }

    private String getServer() {
        return System.getProperty("wapplugin.server", SERVER) + (isSandbox ? "/sandbox" : "");
    }

    public String getAeGetProperties() {
        return getServer() + "/orders?q=";
    }

    public String getAeGetPropertiesReceipt() {
        return getServer() + "/receipt?q=";
    }

    public String getAeStoreUrl() {
        return getServer() + "/store?q=";
    }

    public String getKeyStroe() {
        return KEY_STROE;
    }

    /**
     * An HTTP GET that returns the body; an unreachable server or an error status throws.
     */
    public String wapRequest(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
