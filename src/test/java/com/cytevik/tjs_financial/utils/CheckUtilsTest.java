/*
 * Checks each CheckUtils rule with one input it accepts and one it refuses. The ID cases share one
 * valid 18-character number and build their other refused inputs with withCheckChar, so that only
 * the intended part is wrong. The client checks install fake packages through the Robolectric
 * package manager shadow.
 */
package com.cytevik.tjs_financial.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each rule of {@link CheckUtils} with one input it accepts and one it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    /** The sample number of the ID standard: born 1949-12-31, check character X. */
    private static final String ADULT_ID = "11010519491231002X";

    @Test
    public void textRules() {
        assertTrue(CheckUtils.isMobileNumber("13912345678"));
        // Differs from the accepted number only in its second digit, 2.
        assertFalse(CheckUtils.isMobileNumber("12912345678"));
        assertTrue(CheckUtils.isEmail("user.name@example.com"));
        assertFalse(CheckUtils.isEmail("user@example"));
        assertTrue(CheckUtils.isChineseName("买买提·艾力"));
        // A single character is refused even though it is Chinese.
        assertFalse(CheckUtils.isChineseName("张"));
        assertTrue(CheckUtils.isChineseWord("张三"));
        assertFalse(CheckUtils.isChineseWord("张3"));
        assertTrue(CheckUtils.isNumber("6222020200112233"));
        assertFalse(CheckUtils.isNumber("6222-0202"));
        assertTrue(CheckUtils.isUrl("https://example.com/index.html"));
        assertFalse(CheckUtils.isUrl("理财产品"));
    }

    @Test
    public void idNumberRules() {
        assertTrue(CheckUtils.isIDCardValidate(ADULT_ID, ADULT_ID.length()));
        // The 15-digit form, passed with length 15, is refused.
        assertFalse(CheckUtils.isIDCardValidate("110105194912310", 15));
        assertTrue(CheckUtils.isIDCardStr(ADULT_ID));
        // The same 17 digits as ADULT_ID, with check character 1 instead of X.
        assertFalse(CheckUtils.isIDCardStr("110105194912310021"));
        // February 30 with a correct check character, so only the date can make it fail.
        assertFalse(CheckUtils.isIDCardStr(withCheckChar("11010519490230002")));
        assertTrue(CheckUtils.isIdCard(ADULT_ID));
        // One character short of 18.
        assertFalse(CheckUtils.isIdCard("11010519491231002"));
        assertTrue(CheckUtils.ifGrown_up(ADULT_ID));
        Calendar seventeen = Calendar.getInstance();
        // A birth date exactly 17 years before today, so the holder is under 18 by any count.
        seventeen.add(Calendar.YEAR, -17);
        String birth = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(seventeen.getTime());
        assertFalse(CheckUtils.ifGrown_up(withCheckChar("110105" + birth + "002")));
    }

    @Test
    public void installedClients() {
        Context context = RuntimeEnvironment.getApplication();
        // No package is installed yet, so both checks start out false.
        assertFalse(CheckUtils.isWeixinAvilible(context));
        assertFalse(CheckUtils.isQQClientAvailable(context));
        install(context, "com.tencent.mm");
        install(context, "com.tencent.mobileqq");
        assertTrue(CheckUtils.isWeixinAvilible(context));
        assertTrue(CheckUtils.isQQClientAvailable(context));
    }

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The 17 digits with their ISO 7064 MOD 11-2 check character. */
    private static String withCheckChar(String body) {
        // Weight i is 2^(17-i) mod 11.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // For ADULT_ID the weighted sum is 167; 167 % 11 = 2, and index 2 of this table is X.
        return body + "10X98765432".charAt(sum % 11);
    }
}
