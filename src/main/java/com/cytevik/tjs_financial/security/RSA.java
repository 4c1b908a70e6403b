/*
 * Performs RSA public-key encryption, private-key decryption, and SHA256withRSA signing and
 * verification, all exchanging Base64 text. Public keys come from X.509 certificates and private
 * keys from password-protected PKCS#12 keystores, both read from app assets. Each operation except
 * keyToString first asks the application's second-level cache for a key stored under the asset
 * path. It parses the asset only on a miss and stores the result, so later calls with the same
 * path skip parsing. Any failure is rethrown as a RuntimeException whose message names the path
 * and input.
 */
package com.cytevik.tjs_financial.security;

import android.content.Context;

import com.cytevik.tjs_financial.service.TFApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;

public class RSA {

    /**
     * PKCS#1 v1.5 padding costs 11 bytes, and doFinal runs once, so with a 2048-bit key at most
     * 245 input bytes fit in one call.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    private PublicKey mPubkey;
    private PrivateKey mPrivateKey;

    public static String encodeWithBase64(Context context, String keyFilePath, String rawData, String charset) {
        try {
            PublicKey pubKey;
            // The cached value under this path is cast to PublicKey, so a path must serve only
            // public-key operations.
            if (TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath) == null) {
                pubKey = getPublicKeyFromX509(context, keyFilePath);
                TFApplication.getSecondLevelCacheKit().put(keyFilePath, pubKey);
            } else {
                pubKey = (PublicKey) TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath);
            }

            String algorithm = pubKey.getAlgorithm();

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // The caller's charset applies only to the plaintext bytes.
            byte[] source = rawData.getBytes(charset);

            byte[] result = cipher.doFinal(source);

            // The ciphertext is as long as the key modulus; for a 2048-bit key, 256 bytes become
            // 344 Base64 characters.
            return Base64.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("encodeWithBase64错误：keyFilePath=" + keyFilePath + ";rawData=" + rawData, e);
        }
    }

    public static String decodeWithBase64(Context context, String keyFilePath, String password, String encodeData) {
        try {
            PrivateKey privKey;
            // On a cache hit the password is never used; it matters only for the first load of
            // this path.
            if(TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath) == null){
                privKey = getPrivateKey(context, keyFilePath, password);
                TFApplication.getSecondLevelCacheKit().put(keyFilePath, privKey);
            }
            else {
                privKey = (PrivateKey) TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath);
            }

            String algorithm = privKey.getAlgorithm();

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, privKey);

            // The Base64 text is decoded first; if the padding check fails after decryption, the
            // exception is wrapped by the catch below.
            byte[] result = cipher.doFinal(Base64.decode(encodeData));

            // This uses the platform default charset, since this method has no charset parameter.
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("decodeWithBase64错误：keyFilePath=" + keyFilePath
                    + ";encodeData=" + encodeData, e);
        }
    }

    /**
     * 签名
     *
     * @param keyFilePath 私钥路径
     * @param password    密钥密码
     * @param rawData     待签名的数据
     */
    public static String sign(Context context, String keyFilePath, String password, String rawData, String charset) {
        try {
            PrivateKey privateKey;
            if(TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath) == null){
                privateKey = getPrivateKey(context, keyFilePath, password);
                TFApplication.getSecondLevelCacheKit().put(keyFilePath, privateKey);
            }
            else {
                privateKey = (PrivateKey) TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath);
            }

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(privateKey);

            // 待签名字符串转化为字节数组
            byte[] dataBytes = rawData.getBytes(charset);

            // The whole input goes in one update; sign() then hashes it with SHA-256 and signs the
            // digest with the private key.
            signature.update(dataBytes);

            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("sign错误：keyFilePath=" + keyFilePath + ";rawData=" + rawData, e);
        }
    }

    public static boolean verify(Context context, String keyFilePath, String rawData, String sign, String charset) {
        try {
            PublicKey pubKey;
            if(TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath) == null){
                pubKey = getPublicKeyFromX509(context, keyFilePath);
                TFApplication.getSecondLevelCacheKit().put(keyFilePath, pubKey);
            }
            else {
                pubKey = (PublicKey) TFApplication.getSecondLevelCacheKit().getAsSerializable(keyFilePath);
            }

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initVerify(pubKey);

            signature.update(rawData.getBytes(charset));

            // A non-matching signature returns false, while signature bytes that are not a valid
            // encoding throw, and that exception is wrapped below.
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("verify错误：keyFilePath=" + keyFilePath + ";rawData=" + rawData + ";sign=" + sign, e);
        }
    }

    public static String keyToString(Context context, String keyFilePath) {
        try {
            // This skips the cache and parses the certificate on every call; getEncoded gives the
            // key's X.509 SubjectPublicKeyInfo bytes.
            PublicKey pubKey = getPublicKeyFromX509(context, keyFilePath);
            String str = Base64.encode(pubKey.getEncoded());
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("keyToString错误：keyFilePath=" + keyFilePath, e);
        }
    }

    private static PublicKey getPublicKeyFromX509(Context context, String keyFilePath) {
        InputStream ins = null;
        try {

            // The stream is null-checked in finally because the asset helper returns null when the
            // file cannot be opened.
            ins = getInputStreamAssets(context, keyFilePath);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(ins);
            return cert.getPublicKey();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("获取公钥出错：keyFilePath=" + keyFilePath, e);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    // An exception thrown from finally replaces the key that was about to be
                    // returned.
                    throw new RuntimeException("获取公钥出错,关闭工作流失败：keyFilePath=" + keyFilePath, e);
                }
            }
        }
    }

    private static InputStream getInputStream(Context context, int R) {
        // Opens a raw resource by its numeric id rather than by asset path.
        return context.getResources().openRawResource(R);
    }

    private static InputStream getInputStreamAssets(Context context, String keyFilePath) {
        try {
            // The path is relative to the assets folder; an IOException is printed and turned into
            // a null stream instead of being thrown.
            return context.getResources().getAssets().open(keyFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream getInputStream(String filePath) {
        File f = new File(filePath);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file becomes an unchecked exception here, while the asset helper returns
            // null instead.
            throw new RuntimeException("找不到证书文件", e);
        }

        return fis;
    }

    private static PrivateKey getPrivateKey(Context context, String keyFilePath, String password)
            throws Exception {
        KeyStore ks = KeyStore.getInstance("pkcs12");

        InputStream ins = null;

        try {
            ins = getInputStreamAssets(context, keyFilePath);

            char[] nPassword = null;
            nPassword = password.toCharArray();

            ks.load(ins, nPassword);

            Enumeration enumas = ks.aliases();
            String keyAlias = null;
            // Only the first alias is used; an empty keystore yields null instead of a key.
            if (enumas.hasMoreElements()) {
                keyAlias = (String) enumas.nextElement();
            } else {
                return null;
            }

            PrivateKey prikey = (PrivateKey) ks.getKey(keyAlias, nPassword);

            return prikey;
        } finally {

            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    throw new RuntimeException("获取私钥出错,关闭工作流失败：keyFilePath=" + keyFilePath, e);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
    }
}
