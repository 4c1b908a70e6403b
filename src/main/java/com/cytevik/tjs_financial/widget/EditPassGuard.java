package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import cn.passguard.PassGuardEdit;

/**
 * The login password field: 6 to 18 characters mixing letters and digits.
 */
public class EditPassGuard extends PassGuardEdit {
    private static final int MAX_LENGTH = 18;
    // At least one digit and one letter, nothing but letters and digits.
    private static final String MATCH_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";

    public EditPassGuard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setMaxLength(MAX_LENGTH);
        setMatchRegex(MATCH_REGEX);
    }
}
