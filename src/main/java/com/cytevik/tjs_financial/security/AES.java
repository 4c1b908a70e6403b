/*
 * Encrypts and decrypts text with AES/ECB/PKCS5Padding under a 16-character key, carrying
 * ciphertext as Base64, and builds random keys of that shape. Decrypt gets the text back only when
 * given the same key and charset that Encrypt used.
 */
package com.cytevik.tjs_financial.security;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    
    private static String BASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";  
    
    /**
     * The number of characters randomAESKey produces, which matches the 16 characters that Encrypt
     * and Decrypt require.
     */
    private static int LENGTH = 16; 
    
    public static String Encrypt(String sSrc, String sKey, String charset) throws Exception { 
        if (sKey == null) { 
            throw new Exception("key不能为空"); 
        } else if (sKey.length() != 16) { 
            throw new Exception("key必须是16位的"); 
        }
        // The check counts characters, not bytes; keys from randomAESKey use only single-byte
        // characters, so 16 characters give a 128-bit key.
        byte[] raw = sKey.getBytes(); 
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES"); 
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); 
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec); 
        // Padding rounds up to the next 16-byte block and always adds at least one byte, so 20
        // input bytes give 32 and 16 input bytes also give 32.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(charset)); 

        return Base64.encode(encrypted);
    } 

    public static String Decrypt(String sSrc, String sKey, String charset) throws Exception { 
        if (sKey == null) { 
            throw new Exception("key不能为空"); 
        } else if (sKey.length() != 16) { 
            throw new Exception("key必须是16位的"); 
        }
        byte[] raw = sKey.getBytes(); 
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES"); 
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); 
        cipher.init(Cipher.DECRYPT_MODE, skeySpec); 
        Base64 base64 = new Base64();
        byte[] toDecode = base64.decode(sSrc);
        try {
            byte[] original = cipher.doFinal(toDecode);
            String originalString = new String(original, charset);
            return originalString;
        } catch (IllegalBlockSizeException | IllegalStateException | BadPaddingException e) {
            System.out.println(e.toString());
            return null;
        }
    }        
    
    public static String randomAESKey() {
        Random rn = new SecureRandom();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < LENGTH; i++) {
            // Each character is drawn uniformly from the 36 in BASE.
            int rn2 = rn.nextInt(BASE.length());
            sb.append(BASE.charAt(rn2));
        }
    
        return sb.toString();
    }
}
