/*
 * Persists Serializable values across restarts, one file per key. fileOf turns a key into an
 * MD5-named file, and put writes through a temporary file and a rename. Every getter goes through
 * read, which gives null when the file is missing or unreadable. put, remove and read lock the
 * instance, so calls on one instance run one at a time.
 */
package com.cytevik.tjs_financial.service;

import android.content.Context;

import com.cytevik.tjs_financial.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A persistent key-value store: each key is one file in a folder under the app's files dir,
 * holding the serialized value, so values outlive the process. Values of another type than the
 * one asked for read as null.
 */
public class SecondLevelCacheKit {

    private static final String TAG = "SecondLevelCacheKit";
    private static final String DIR_NAME = "second_level_cache";

    private final File dir;

    private SecondLevelCacheKit(File dir) {
        this.dir = dir;
    }

    public static SecondLevelCacheKit open(Context context) {
        // The folder is not created here; put makes it on the first write.
        return new SecondLevelCacheKit(new File(context.getFilesDir(), DIR_NAME));
    }

    public synchronized void put(String key, Serializable value) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "cannot create " + dir);
            return;
        }
        File file = fileOf(key);
        // Writing to "<name>.tmp" first means a failed write leaves any earlier value file
        // untouched, and the partial temp file is deleted.
        File temp = new File(dir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.e(TAG, "put " + key + ": " + e);
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            LogUtil.e(TAG, "put " + key + ": rename failed");
            temp.delete();
        }
    }

    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public Serializable getAsSerializable(String key) {
        // Whatever ObjectInputStream returns is Serializable, so this cast holds; a missing value
        // stays null.
        return (Serializable) read(key);
    }

    public byte[] getAsBytes(String key) {
        Object value = read(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public synchronized void remove(String key) {
        // Removing an absent key does nothing, and the result of delete is ignored.
        fileOf(key).delete();
    }

    private synchronized Object read(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.e(TAG, "read " + key + ": " + e);
            return null;
        }
    }

    /** The file name is the MD5 of the key, since keys may hold any character. */
    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number and %032x keeps leading zeros, so
            // every name is exactly 32 hex digits.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
