/*
 * Stand-in for the payment vendor's signing utility com.brinofen.iposm.HisxfpayUtil (vendor code
 * not in the tree). MD5Sign signs as the app's SubmitPayOrderRequest computes its check code:
 * MD5 over content + key, as lower-case hex.
 */
package com.brinofen.iposm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HisxfpayUtil {

    public String MD5Sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((content + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
