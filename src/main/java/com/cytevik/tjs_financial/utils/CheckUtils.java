package com.cytevik.tjs_financial.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks. An ID number here is the 18-character resident ID: 17 digits (the sixth to
 * fourteenth being the birth date yyyyMMdd) and an ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class CheckUtils {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern CHINESE_WORD = Pattern.compile("[\\u4e00-\\u9fa5]+");
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*");
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private static final Pattern URL = Pattern.compile("(?i)(https?|ftp|file)://\\S+");
    private static final Pattern ID_CARD = Pattern.compile("[1-9]\\d{16}[\\dXx]");
    private static final int ID_CARD_LENGTH = 18;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";
    private static final int ADULT_AGE = 18;

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String mobile) {
        return matches(MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return matches(EMAIL, email);
    }

    /** Two or more Chinese characters; parts of a name may be joined by a middle dot "·". */
    public static boolean isChineseName(String name) {
        return matches(CHINESE_NAME, name) && name.replace("\u00b7", "").length() >= 2;
    }

    /** Chinese characters only. */
    public static boolean isChineseWord(String word) {
        return matches(CHINESE_WORD, word);
    }

    /** A well-formed ID number: see {@link #isIDCardStr}. */
    public static boolean isIdCard(String idCard) {
        return isIDCardStr(idCard);
    }

    /** Digits only. */
    public static boolean isNumber(String number) {
        return matches(NUMBER, number);
    }

    /** Whether an ID number of the given length has the right number of characters (18). */
    public static boolean isIDCardValidate(String idCard, int length) {
        return idCard != null && idCard.length() == length && length == ID_CARD_LENGTH;
    }

    /** 17 digits and a check character that fits them, with a real birth date not in the future. */
    public static boolean isIDCardStr(String idCard) {
        if (!matches(ID_CARD, idCard) || birthDate(idCard) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < ID_WEIGHTS.length; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }

    /** Whether the holder of a valid ID number is 18 or older today. */
    public static boolean ifGrown_up(String idCard) {
        if (!isIDCardStr(idCard)) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(birthDate(idCard));
        adult.add(Calendar.YEAR, ADULT_AGE);
        return !adult.after(Calendar.getInstance());
    }

    public static boolean isUrl(String url) {
        return matches(URL, url);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }

    /** The birth date in an ID number, or null when it is no real date or lies in the future. */
    private static Date birthDate(String idCard) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(idCard.substring(6, 14));
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
