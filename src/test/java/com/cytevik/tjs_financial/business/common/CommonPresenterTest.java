package com.cytevik.tjs_financial.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.home.Screen;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {

    private static final String MOBILE = "13800000006";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theHomeFundsAndBorrowTabsShowTheirMessagesWhoseButtonsGoWhereTheySay() throws Exception {
        portal.catalogue("popupMessages", "{"
                + "\"01\": {\"msgId\": \"M0101\", \"msgTitle\": \"借款节\", \"msgType\": \"1\", \"msgContent\": \"本周借款免息\","
                + " \"buttonType\": \"0\", \"buttonMsg\": \"去借款\", \"buttonClickUrl\": \"2\", \"imgUrl\": \"\", \"imgClickUrl\": \"\"},"
                + "\"02\": {\"msgId\": \"M0201\", \"msgTitle\": \"基金定投上线\", \"msgType\": \"1\", \"msgContent\": \"稳健定投组合现已开放订阅\","
                + " \"buttonType\": \"1\", \"buttonMsg\": \"知道了\", \"buttonClickUrl\": \"\", \"imgUrl\": \"\", \"imgClickUrl\": \"\"},"
                + "\"03\": {\"msgId\": \"M0301\", \"msgTitle\": \"新手借款\", \"msgType\": \"2\", \"msgContent\": \"\","
                + " \"buttonType\": \"\", \"buttonMsg\": \"\", \"buttonClickUrl\": \"\", \"imgUrl\": \"img/popup_3.png\","
                + " \"imgClickUrl\": \"page/popup_3.html\"}}");
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        MainActivity main = Screen.openMain(portal);

        View home = Screen.dialogWith("借款节");
        assertTrue(Screen.shows(home, "本周借款免息"));
        assertTrue(Screen.shows(home, "取消"));
        Screen.tap(home, "去借款");
        assertFalse(home.isShown());
        assertEquals("借贷", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        View funds = Screen.dialogWith("基金定投上线");
        assertFalse(Screen.shows(funds, "取消"));
        funds.findViewById(R.id.dialog_popup_message_close).performClick();
        assertFalse(funds.isShown());

        View borrow = Screen.dialogWith("新手借款");
        assertEquals(View.GONE, borrow.findViewById(R.id.dialog_popup_message_buttons).getVisibility());
        borrow.findViewById(R.id.dialog_popup_message_img).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(portal.url() + "page/popup_3.html", page.getStringExtra("web_url"));

        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return closed() == 3;
            }
        });
        for (String pageId : new String[]{"01", "02", "03"}) {
            assertEquals("", portal.post("commonNotLogin/popupWindowMessage.do", "sessionId", UserInfo.getSessionId(),
                    "pageId", pageId).getString("msgType"));
        }
    }

    private int closed() {
        int count = 0;
        for (String line : portal.log()) {
            if (line.equals("commonLogin/closePopupWindow.do -> 000000")) {
                count++;
            }
        }
        return count;
    }
}
