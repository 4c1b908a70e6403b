/*
 * Writes a string, a boolean, a byte array and a removed key through the application's cache kit,
 * then opens a second kit on the same context and reads everything back. The values must therefore
 * be held in storage shared by both kits, not only in the first kit's memory.
 */
package com.cytevik.tjs_financial.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the application's cache kit keeps is read back by a new kit over the same storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondLevelCacheKitTest {

    @Test
    public void valuesOutliveTheKit() {
        SecondLevelCacheKit kit = TFApplication.getSecondLevelCacheKit();
        kit.put("sessionId", "S-1");
        kit.put("isLogin", true);
        kit.put("13912345678GESTURE", new byte[]{1, 2, 3});
        kit.put("userId", "U-1");
        // A removal must also carry over: the new kit reads null for userId.
        kit.remove("userId");

        SecondLevelCacheKit reopened = SecondLevelCacheKit.open(RuntimeEnvironment.getApplication());

        // A separate instance, so that no read can be answered from the first kit's own object.
        assertNotSame(kit, reopened);
        assertEquals("S-1", reopened.getAsString("sessionId"));
        assertEquals(Boolean.TRUE, reopened.getAsSerializable("isLogin"));
        assertArrayEquals(new byte[]{1, 2, 3}, reopened.getAsBytes("13912345678GESTURE"));
        assertNull(reopened.getAsString("userId"));
    }
}
