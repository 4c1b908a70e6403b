/*
 * Encrypts text with Triple DES and carries the cipher bytes as Base64 text, and turns such text
 * back into plain text. randomKey makes keys for both directions, and every checked failure is
 * rethrown unchecked with its cause.
 */
package com.cytevik.tjs_financial.security;

import com.cytevik.tjs_financial.configs.Constant;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) with Base64 text. A key is 24 letters and digits, used as
 * its bytes.
 */
public class DESede {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final String BASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int KEY_LENGTH = 24;

    public static String encodeWithBase64(String key, String rawData, String charset) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key string's bytes become the key as they are, so the 24 ASCII characters from
            // randomKey give the 24 bytes DESede takes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
            // charset encodes the plain text, while decodeWithBase64 always reads it as
            // Constant.CHARSET, so a round trip needs the two to match.
            return Base64.encode(cipher.doFinal(rawData.getBytes(charset)));
        } catch (Exception e) {
            throw new RuntimeException("DESede encodeWithBase64 failed", e);
        }
    }

    /** Decrypts Base64 text made by {@link #encodeWithBase64}; the plain text is read as UTF-8. */
    public static String decodeWithBase64(String key, String encodeData) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
            return new String(cipher.doFinal(Base64.decode(encodeData)), Constant.CHARSET);
        } catch (Exception e) {
            throw new RuntimeException("DESede decodeWithBase64 failed", e);
        }
    }

    public static String randomKey() {
        // Each of the 24 picks is uniform over the 36 characters of BASE (an index from 0 to 35),
        // so no lowercase letters appear.
        Random random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < KEY_LENGTH; i++) {
            key.append(BASE.charAt(random.nextInt(BASE.length())));
        }
        return key.toString();
    }
}
