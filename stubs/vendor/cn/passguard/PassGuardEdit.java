// Stand-in for the PassGuard secure password field. The secure keyboard is not rebuilt: it is a
// plain EditText whose text leaves it only as AES ciphertext under the cipher key the app sets
// (AES/ECB/PKCS5Padding, key = the key's UTF-8 bytes, Base64 without line breaks).
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ScrollView;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends EditText {

    private String mCipherKey;
    private String mMatchRegex;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The AES key: 16, 24 or 32 characters (the app passes 32, for AES-256). */
    public void setCipherKey(String cipherKey) {
        mCipherKey = cipherKey;
    }

    /** The typed text encrypted under the cipher key, Base64; "" when nothing was typed. */
    public String getAESCiphertext() {
        String text = getText().toString();
        if (text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(mCipherKey.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt with the cipher key", e);
        }
    }

    /** The rule checkMatch tests the whole text against, as a regular expression. */
    public void setMatchRegex(String matchRegex) {
        mMatchRegex = matchRegex;
    }

    /** Whether the text matches the rule; with no rule set, any text does. */
    public boolean checkMatch() {
        return mMatchRegex == null || getText().toString().matches(mMatchRegex);
    }

    /** Number of characters typed. */
    public int getLength() {
        return getText().length();
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The secure keyboard scrolled this view to keep the field above it. The system keyboard and
     * the window's soft input mode do that now, so there is nothing to scroll.
     */
    public void setScrollView(ScrollView scrollView) {
    }

    /** See setScrollView. */
    public void needScrollView(boolean need) {
    }

    /** Clears what was typed, so no password stays in the field. */
    public void destory() {
        setText("");
    }
}
