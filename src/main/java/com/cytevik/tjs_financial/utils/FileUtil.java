package com.cytevik.tjs_financial.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /** Writes the bytes to dir/name, making dir first; a failure is logged. */
    public static void byte2File(byte[] bytes, String dir, String name) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LogUtil.e(TAG, "cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.e(TAG, "byte2File " + name + ": " + e);
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDirWithFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWithFile(child);
            }
        }
        file.delete();
    }
}
