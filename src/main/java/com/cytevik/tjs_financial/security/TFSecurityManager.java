/*
 * Binds the RSA helpers to fixed asset paths and a keystore password chosen for
 * SystemConfig.ENVIRONMENT, and forwards the DESede calls unchanged. Encryption and verification
 * use PUBLIC_KEY_PATH, while decryption and signing use PRIVATE_KEY_PATH with PRIVATE_PSWD.
 */
package com.cytevik.tjs_financial.security;

import android.content.Context;

import com.cytevik.tjs_financial.configs.Keys;
import com.cytevik.tjs_financial.configs.SystemConfig;

public class TFSecurityManager {
    
    /**
     * These values are resolved once when the class loads; the fields are not final, so
     * reassigning one changes every later call that reads it.
     */
    public static String PRIVATE_KEY_PATH = Keys.getClientPrivKeyCert(SystemConfig.ENVIRONMENT);
    public static String PUBLIC_KEY_PATH = Keys.getServerPrivKeyCert(SystemConfig.ENVIRONMENT);
    public static String PRIVATE_PSWD = Keys.getPrivatePswd(SystemConfig.ENVIRONMENT);

    public static String RSAEncodeWithBase64(Context context, String rawData, String charset) {
        return RSA.encodeWithBase64(context, PUBLIC_KEY_PATH, rawData, charset);
    }

    public static String RSADecodeWithBase64(Context context, String encodeData) {
        // RSA caches keys by asset path, so PRIVATE_KEY_PATH and PUBLIC_KEY_PATH must stay
        // distinct.
        return RSA.decodeWithBase64(context, PRIVATE_KEY_PATH, PRIVATE_PSWD, encodeData);
    }

    public static String RSASign(Context context, String rawData, String charset) {
        return RSA.sign(context, PRIVATE_KEY_PATH, PRIVATE_PSWD, rawData, charset);
    }

    public static boolean RSAVerify(Context context, String rawData, String base64sign, String charset) {
        return RSA.verify(context, PUBLIC_KEY_PATH, rawData, base64sign, charset);
    }

    public static String DESedeEncodeWithBase64(String key, String rawData, String charset) {
        return DESede.encodeWithBase64(key, rawData, charset);
    }

    public static String DESedeDecodeWithBase64(String key, String encodeData) {
        return DESede.decodeWithBase64(key, encodeData);
    }

    public static String DESedeRandomKey() {
        return DESede.randomKey();
    }

}
