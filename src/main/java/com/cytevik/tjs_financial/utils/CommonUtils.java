package com.cytevik.tjs_financial.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.cytevik.tjs_financial.bean.InvestBean;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    private static final String CHARS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static StringBuffer appendString(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }

    public static String appendString(String first, String second, String third) {
        return appendString(first, second).append(third).toString();
    }

    public static StringBuffer appendString(List<String> strings) {
        StringBuffer buffer = new StringBuffer();
        for (String string : strings) {
            buffer.append(string);
        }
        return buffer;
    }

    /** An amount with thousands separators, e.g. "12345.6" gives "12,345.6"; other text as is. */
    public static String parseMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return money;
        }
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(money.replace(",", "")));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** Newest first, by putawayTimestamp (a missing or unreadable time counts as 0). */
    public static void sortListWithPublishTime(ArrayList<InvestBean.Product> list) {
        Collections.sort(list, new Comparator<InvestBean.Product>() {
            @Override
            public int compare(InvestBean.Product left, InvestBean.Product right) {
                return Long.compare(toLong(right.getPutawayTimestamp()), toLong(left.getPutawayTimestamp()));
            }
        });
    }

    /**
     * By minAmount: "large" sorts the largest first, anything else ("min") the smallest first. A
     * missing or unreadable amount counts as 0.
     */
    public static void sortListWithMinAmount(ArrayList<InvestBean.Product> list, final String order) {
        Collections.sort(list, new Comparator<InvestBean.Product>() {
            @Override
            public int compare(InvestBean.Product left, InvestBean.Product right) {
                int ascending = toAmount(left.minAmount).compareTo(toAmount(right.minAmount));
                return "large".equals(order) ? -ascending : ascending;
            }
        });
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** "yyyyMMdd" as "yyyy.MM.dd"; any other text (e.g. "长期") as is. */
    public static String getCompleteDate(String date) {
        if (date == null || !date.matches("\\d{8}")) {
            return date;
        }
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
    }

    /** Only the digits of a phone number, without a leading "86" country code. */
    public static String delPhoneNumRedundantChar(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            return digits.substring(2);
        }
        return digits;
    }

    /** The current time as "yyyyMMddHHmmss". */
    public static String getSimpleDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** A name with every character but the last masked: "张三丰" gives "**丰". */
    public static String formatUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    /** Random letters and digits of the given length. */
    public static String generalRandomCharAndNumr(int length) {
        Random random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS_AND_DIGITS.charAt(random.nextInt(CHARS_AND_DIGITS.length())));
        }
        return builder.toString();
    }

    /** Decodes a Base64 image; a "data:image/…;base64," prefix is skipped. */
    public static Bitmap base64ToBitmap(String base64) {
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A mobile number with its middle four digits masked: "138****5678". */
    public static String setPhoneWithStart(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal toAmount(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
