/*
 * Extracts a zip archive onto disk entry by entry. It rebuilds the folder structure as it goes and
 * stops at the first entry it cannot place or write.
 */
package com.cytevik.tjs_financial.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Unpacks every entry of the zip into folder, keeping the entries' paths. An entry that would
     * land outside folder is refused.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        // The trailing separator makes the prefix test exact. With a root of /a/skin/, a target of
        // /a/skin2/x fails, which a bare /a/skin prefix would have let through.
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as ../x stops the whole
                // unpack with an IOException. Files written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                // Parent folders are created here too, because a zip may list a file without a
                // separate entry for its directory.
                mkdirs(target.getParentFile());
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 at the end of the entry, and count may be less than 8192 on
                    // the last chunk, so only count bytes are written.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the folder already exists. It throws only when the folder is missing and
     * cannot be made.
     */
    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }
}
