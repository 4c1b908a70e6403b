/*
 * Robolectric tests of the trade-password step for a user at level 1. Two six-digit fields must
 * match before the server is asked. Success raises the level to V2 and moves on to the bind-card
 * step. The person-info row used to open the screen sets its heading and the from_type extra
 * passed on. The confirm helper overwrites both fields each time and returns the reminder text.
 */
package com.cytevik.tjs_financial.business.named;

import static com.cytevik.tjs_financial.Screens.fromPersonInfo;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class SetTradePswActivityTest {

    private static final String MOBILE = "13800000007";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void sixEqualDigitsSetTheTradePasswordAndOpenTheBindCardStep() {
        portal.registerAtLevel(MOBILE, 1);
        portal.logIn(MOBILE);
        Activity trade = fromPersonInfo(portal, R.id.per_info_bankCard);

        // The same trade password goes in both fields, so every device check passes and the
        // request is sent.
        confirm(trade, PortalRule.TRADE_PASSWORD, PortalRule.TRADE_PASSWORD);
        portal.await("security/setPayPwd.do", "000000");

        started(BindCardActivity.class);
        assertTrue(trade.isFinishing());
        assertEquals("V2", UserInfo.getUserLevel());
    }

    @Test
    public void fromTheEAccountRowTheStepsNameTheEAccountAndTheBindCardStepGetsTheFlow() {
        portal.registerAtLevel(MOBILE, 1);
        portal.logIn(MOBILE);
        Activity trade = fromPersonInfo(portal, R.id.per_info_e_account);
        // Opened from the e-account row, the steps heading names opening an e-account instead of
        // binding a card.
        assertEquals("开通e账户", text(trade, R.id.bindingBankCardText));

        confirm(trade, PortalRule.TRADE_PASSWORD, PortalRule.TRADE_PASSWORD);
        portal.await("security/setPayPwd.do", "000000");

        // started returns the intent for BindCardActivity, and its from_type extra carries
        // E_ACCOUNT because the flow began at the e-account row.
        assertEquals("E_ACCOUNT", started(BindCardActivity.class).getStringExtra("from_type"));
    }

    @Test
    public void bothFieldsNeedSixDigitsAndTheSameOnesBeforeTheServerIsAsked() {
        portal.registerAtLevel(MOBILE, 1);
        portal.logIn(MOBILE);
        Activity trade = fromPersonInfo(portal, R.id.per_info_bankCard);

        // The checks fire in this order: empty first field, five digits in both fields, empty
        // second field, five digits in the second field, then two six-digit values that differ.
        assertEquals("交易密码未输入", confirm(trade, "", ""));
        assertEquals("请输入6位数字密码", confirm(trade, "13579", "13579"));
        assertEquals("确认交易密码未输入", confirm(trade, "135790", ""));
        assertEquals("请输入6位数字密码", confirm(trade, "135790", "13579"));
        assertEquals("两次输入的交易密码不一致", confirm(trade, "135790", "135791"));
        // The device is settled before asking the portal, so a request started by any refused tap
        // would have had time to be answered.
        Device.settle();
        assertFalse(portal.answered("security/setPayPwd.do", "000000"));
    }

    /** Types both fields, taps confirm and returns the reminder it shows. */
    private static String confirm(Activity trade, String password, String again) {
        ((EditText) trade.findViewById(R.id.setPsw_setTradePwdEdit)).setText(password);
        ((EditText) trade.findViewById(R.id.setPsw_confirmTradePwdEdit)).setText(again);
        tap(trade, R.id.setPsw_confirmBtn);
        // The reminder is read straight after the tap, so these checks must set it without a
        // server round trip.
        return text(trade, R.id.setPsw_remindMsgText);
    }
}
