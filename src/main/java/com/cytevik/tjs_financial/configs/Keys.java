/*
 * Supplies per-environment key values and certificate file names for data encryption. The static
 * initializer loads the native library "common" before the native getPublicKeys call can run, and
 * that call returns an array that the two key methods index by environment. The two certificate
 * methods return file names only. Each method expects one of SystemConfig's three environment
 * codes and returns null for any other value, including the -1 start value of
 * SystemConfig.ENVIRONMENT.
 */
package com.cytevik.tjs_financial.configs;

public class Keys {

    static {
        // Runs once when the class is first used; if the library cannot be loaded, Java throws an
        // error here and the class cannot be used.
        System.loadLibrary("common");
    }

    public static native String[] getPublicKeys();

    /**
     * 和安全协商密钥
     */
    public static String getPassguardLicense(int environment) {
        String K = null;
        switch (environment) {
            case SystemConfig.ENV_DEV:
                // All three environments take index 0, so the result is the same for each; every
                // call runs the native method again.
                K = getPublicKeys()[0];
                break;
            case SystemConfig.ENV_UAT:
                K = getPublicKeys()[0];
                break;
            case SystemConfig.ENV_PRO:
                K = getPublicKeys()[0];
                break;
        }
        return K;
    }

    /**
     * 证书解密密码
     */
    public static String getPrivatePswd(int environment) {
        String k = null;
        switch (environment) {
            case SystemConfig.ENV_DEV:
                // Development uses index 1, while UAT and production both use index 2, so the
                // returned array must hold at least three entries.
                k = getPublicKeys()[1];
                break;
            case SystemConfig.ENV_UAT:
                k = getPublicKeys()[2];
                break;
            case SystemConfig.ENV_PRO:
                k = getPublicKeys()[2];
                break;
        }
        return k;
    }

    /**
     * 数据加密客户端证书
     */
    public static String getClientPrivKeyCert(int environment) {
        String certName = null;
        switch (environment) {
            case SystemConfig.ENV_DEV:
                certName = "private_key_client.p12";
                break;
            case SystemConfig.ENV_UAT:
                // UAT and production share the _z file; only development uses a different one, and
                // the server method below follows the same split.
                certName = "private_key_client_z.p12";
                break;
            case SystemConfig.ENV_PRO:
                certName = "private_key_client_z.p12";
                break;
        }
        return certName;
    }

    /**
     * 数据加密服务器证书
     */
    public static String getServerPrivKeyCert(int environment) {
        String certName = null;
        switch (environment) {
            case SystemConfig.ENV_DEV:
                certName = "rsa_public_key_server.der";
                break;
            case SystemConfig.ENV_UAT:
                certName = "rsa_public_key_server_z.der";
                break;
            case SystemConfig.ENV_PRO:
                certName = "rsa_public_key_server_z.der";
                break;
        }
        return certName;
    }
}
