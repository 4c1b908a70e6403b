/*
 * Configures a PassGuard input for the trade password. It uses a numeric password keyboard, caps
 * input at six characters and sets the regex the field is matched against.
 */
package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import cn.passguard.PassGuardEdit;

/**
 * The trade password field: exactly 6 digits, typed on the number pad.
 */
public class EditTradePassGuard extends PassGuardEdit {
    private static final int MAX_LENGTH = 6;
    /**
     * The length cap stops typing at six, and the regex accepts exactly six digits. Five digits
     * therefore fail the match.
     */
    private static final String MATCH_REGEX = "^[0-9]{6}$";

    public EditTradePassGuard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setMaxLength(MAX_LENGTH);
        setMatchRegex(MATCH_REGEX);
    }
}
