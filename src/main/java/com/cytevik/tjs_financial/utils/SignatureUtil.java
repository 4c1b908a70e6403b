package com.cytevik.tjs_financial.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtil {

    /**
     * The request signature: the lowercase hex MD5 (UTF-8) of data followed by "&key=value" for
     * each entry of map in key order.
     */
    public static String encyMd5(String data, Map<String, String> map) {
        StringBuilder text = new StringBuilder(data);
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
