/*
 * Turns a request's parameters into the signed string map that ApiService calls take. The map
 * gains the package name as "app" and a "sign" digest computed over every entry, including "app".
 */
package com.nortarex.shoppingguide.net;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the app's package joins the parameters, and "sign" is the MD5 of them all,
 * sorted by name, with the app's key.
 */
public class RequestSigner {

    private static final String KEY = "nortarex-guide";

    /**
     * Maps a null value to "", so a missing value is sent and signed as an empty string.
     */
    public static String signValue(String value) {
        return value == null ? "" : value;
    }

    public static Map<String, String> signParams(Map<String, Object> params, Context context) {
        // The TreeMap keeps keys in ascending order, and that order is the order sign hashes them
        // in. Each value becomes a string through String.valueOf, so an int uid 5 becomes "5".
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // "app" goes in before signing, so it is covered by the digest; a caller's own "app" entry
        // is overwritten.
        signed.put("app", context.getPackageName());
        signed.put("sign", sign(signed));
        return signed;
    }

    /**
     * For {app=P, r=user/info, uid=5} the hashed text is "app=P&r=user/info&uid=5&key=" followed
     * by KEY.
     */
    private static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append("key=").append(KEY).toString().getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the digest back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Checked errors from the digest lookup or the encoding come out as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
