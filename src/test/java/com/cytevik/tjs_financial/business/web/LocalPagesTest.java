/*
 * Calls each public, parameterless, String-returning method of UrlManager and checks that every
 * URL under the app's asset folder names a non-empty file in the packaged assets. It also requires
 * that more than 30 such local URLs were found.
 */
package com.cytevik.tjs_financial.business.web;

import static org.junit.Assert.assertTrue;

import com.cytevik.tjs_financial.configs.UrlManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPagesTest {

    /**
     * Prefix of URLs served from the packaged assets; the rest of the URL, up to any query, is the
     * asset path that AssetManager.open takes.
     */
    private static final String ASSET = "file:///android_asset/";

    @Test
    public void everyLocalPageUrlManagerOpensIsShipped() throws Exception {
        int local = 0;
        for (Method method : UrlManager.class.getDeclaredMethods()) {
            // Only parameterless String getters are called, and invoke(null) below needs each one
            // to be static.
            if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length > 0
                    || method.getReturnType() != String.class) {
                continue;
            }
            String url = (String) method.invoke(null);
            if (url != null && url.startsWith(ASSET)) {
                local++;
                String path = url.substring(ASSET.length()).split("\\?")[0];
                try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open(path)) {
                    // A file that exists but is empty gives -1 on the first read and fails here.
                    assertTrue(method.getName() + ": " + path, page.read() != -1);
                } catch (IOException e) {
                    // A missing asset shows up as an IOException from open, which is turned into a
                    // failure naming the getter and the path.
                    throw new AssertionError(method.getName() + " opens " + path + ", which is not shipped", e);
                }
            }
        }
        // Guards against the filter above matching nothing, which would let the loop pass without
        // checking a single page.
        assertTrue(local > 30);
    }
}
