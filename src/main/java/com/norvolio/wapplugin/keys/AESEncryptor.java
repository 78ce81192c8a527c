package com.norvolio.wapplugin.keys;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a wap query for the order server: AES (ECB, PKCS5 padding) with the 16-byte shared key,
 * written as lower-case hex so that it can end a URL.
 */
public class AESEncryptor {

    public static String encrypt(String key, String cleartext) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(cleartext.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
