/*
 * A Robolectric test of the popup messages that the home, funds and borrow pages fetch by page id
 * 01, 02 and 03 from a catalogue set on the portal. It checks how each message kind is drawn and
 * where its button, close icon or image leads. It then waits for the three closes to be reported
 * and checks that the portal stops returning those messages.
 */
package com.cytevik.tjs_financial.business.common;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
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
        // Page 01 has a text message with two buttons (buttonType 0) whose action goes to 2, page
        // 02 has a single button (buttonType 1) with no target, and page 03 has an image message
        // (msgType 2) with a click page.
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
        MainActivity main = homeTab(portal);

        View home = dialogWith("借款节");
        assertTrue(shows(home, "本周借款免息"));
        // buttonType 0 adds a 取消 button next to the action.
        assertTrue(shows(home, "取消"));
        tap(home, "去借款");
        assertFalse(home.isShown());
        // buttonClickUrl 2 switches the main screen to the tab titled 借贷.
        assertEquals("借贷", text(main, R.id.toolbar_title));

        View funds = dialogWith("基金定投上线");
        // With buttonType 1 there is no 取消, so the close icon dismisses the dialog.
        assertFalse(shows(funds, "取消"));
        funds.findViewById(R.id.dialog_popup_message_close).performClick();
        assertFalse(funds.isShown());

        View borrow = dialogWith("新手借款");
        // An image message hides the button row, and tapping the image opens its click page under
        // the portal's base URL.
        assertEquals(View.GONE, borrow.findViewById(R.id.dialog_popup_message_buttons).getVisibility());
        borrow.findViewById(R.id.dialog_popup_message_img).performClick();
        assertEquals(portal.url() + "page/popup_3.html", startedPage());

        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each dismissed popup is reported once, so three successful closePopupWindow.do
                // answers are expected.
                return answers(portal, "commonLogin/closePopupWindow.do", "000000") == 3;
            }
        });
        // After the reports, the portal answers every page id with an empty msgType, so none of
        // the messages comes back.
        for (String pageId : new String[]{"01", "02", "03"}) {
            assertEquals("", portal.post("commonNotLogin/popupWindowMessage.do", "sessionId", UserInfo.getSessionId(),
                    "pageId", pageId).getString("msgType"));
        }
    }
}
