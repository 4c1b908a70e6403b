// Stand-in for the PDF viewer library's view. The page renderer is not rebuilt, so no page is
// drawn (and OnDrawListener is never called); it fetches the file into the app's storage and
// reports the number of pages the file holds.
package com.lidong.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    // A page object's type; "/Pages" (the page tree) does not match.
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    // A compressed object stream, whose objects (pages among them) are only seen once inflated.
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm");

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches url (http, https or file) in the background into the app's files folder as name,
     * then on the main thread reports loadComplete(pageCount) and onPageChanged(0, pageCount).
     * A failed fetch, or a url with no file name, reports nothing.
     */
    public void fileFromLocalStorage(final OnPageChangeListener onPageChangeListener,
                                     final OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, final String url, final String name) {
        if (name == null) {
            Log.w(TAG, "No file name for " + url);
            return;
        }
        final File file = new File(getContext().getFilesDir(), name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int pageCount;
                try {
                    pageCount = countPages(fetch(url, file));
                } catch (IOException e) {
                    Log.w(TAG, "Cannot fetch " + url, e);
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onLoadCompleteListener != null) {
                            onLoadCompleteListener.loadComplete(pageCount);
                        }
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageChanged(0, pageCount);
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] fetch(String url, File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytes.write(buffer, 0, read);
            }
        }
        return bytes.toByteArray();
    }

    /** Page objects in the file, counted in its plain text and in its inflated object streams. */
    private static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int count = countPageObjects(text);
        Matcher objectStream = OBJECT_STREAM.matcher(text);
        while (objectStream.find()) {
            int keyword = text.indexOf("stream", objectStream.end());
            if (keyword < 0) {
                break;
            }
            int start = keyword + "stream".length();
            if (text.startsWith("\r", start)) {
                start++;
            }
            if (text.startsWith("\n", start)) {
                start++;
            }
            int end = text.indexOf("endstream", start);
            byte[] objects = inflate(pdf, start, (end < 0 ? pdf.length : end) - start);
            count += countPageObjects(new String(objects, StandardCharsets.ISO_8859_1));
        }
        return count;
    }

    private static int countPageObjects(String text) {
        int count = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static byte[] inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // A damaged stream counts for the pages read from it so far.
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
