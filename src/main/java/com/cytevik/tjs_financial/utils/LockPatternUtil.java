package com.cytevik.tjs_financial.utils;

import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a gesture into the hash that UserInfo stores, and checks a drawn gesture against it.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /**
     * The SHA-1 digest of the cell numbers (row * 3 + column) in drawing order.
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            cells[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(cells);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * False when no gesture is stored.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] stored) {
        if (stored == null) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), stored);
    }
}
