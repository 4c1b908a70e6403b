/*
 * Checks gesture creation. A pattern must be drawn the same way twice before UserInfo stores its
 * hash together with a time. The first test reaches creation through the switch with no gesture
 * stored. The second goes through the old-gesture check first, then exercises the refusals for
 * patterns under four points and for a second drawing that differs, and finally the restart
 * control. Patterns are passed to Screens.draw as point indices, and the stored value is compared
 * with Screens.hash of the same indices.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import static com.cytevik.tjs_financial.Screens.draw;
import static com.cytevik.tjs_financial.Screens.hash;
import static com.cytevik.tjs_financial.Screens.shown;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class CreateGestureTest {

    private static final String MOBILE = "13800000009";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void aGestureDrawnTwiceIsStoredForTheNumberWithItsTime() {
        portal.register(MOBILE);
        Activity manage = Screens.passwordManagement(portal, MOBILE);
        // With no stored gesture, the switch opens creation directly.
        tap(manage, R.id.toggle_button);
        Activity create = Device.next();
        assertEquals("请绘制手势密码", text(create, R.id.ges_create_tips_tv));

        LockPatternView view = create.findViewById(R.id.ges_create_lockPatternView);
        draw(view, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", text(create, R.id.ges_create_tips_tv));
        // After the first drawing nothing is stored yet. The hash is written only when the second
        // drawing matches.
        assertFalse(UserInfo.haseGesture(MOBILE));
        draw(view, 0, 1, 2, 5);

        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(hash(0, 1, 2, 5), UserInfo.getGesture(MOBILE));
        // GestureLoginTest treats a null time as a gesture that must be checked again, so a fresh
        // gesture must carry one.
        assertNotNull(UserInfo.getGestureTime(MOBILE));
        assertTrue(create.isFinishing());
    }

    @Test
    public void aChangeAsksForTheOldGestureThenRefusesShortOrDifferentNewOnesAndStartsOverOnRedraw() {
        portal.register(MOBILE);
        UserInfo.setGesture(MOBILE, hash(0, 1, 2, 5));
        Activity manage = Screens.passwordManagement(portal, MOBILE);
        tap(manage, R.id.psw_changeGesturePsw);
        Activity change = Device.next();
        assertEquals("请输入原手势密码", text(change, R.id.ges_create_tips_tv));
        // The alternate-login link is hidden when the check comes from a change.
        assertFalse(shown(change, R.id.ges_login_other_tv));
        draw((LockPatternView) change.findViewById(R.id.login_lockPatternView), 0, 1, 2, 5);
        // Matching the old gesture finishes the check and starts creation, which Device.next
        // returns.
        assertTrue(change.isFinishing());
        Activity create = Device.next();
        assertEquals("SETTING_GESTURE", create.getIntent().getStringExtra("from_type"));
        LockPatternView view = create.findViewById(R.id.ges_create_lockPatternView);

        // Three points are below the four-point minimum. The status tip shows the error and the
        // main tip goes back to the first-drawing prompt, so the refused drawing does not count as
        // the first of the pair.
        draw(view, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.ges_create_status_tips_tv));
        assertTrue(shown(create, R.id.ges_create_status_tips_tv));
        assertEquals("请绘制手势密码", text(create, R.id.ges_create_tips_tv));
        draw(view, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", text(create, R.id.ges_create_tips_tv));
        // A different second drawing is refused. The old 0-1-2-5 hash stays stored and the screen
        // stays open.
        draw(view, 0, 3, 6, 7);
        assertEquals("两次绘制不一致，请重新设置", text(create, R.id.ges_create_status_tips_tv));
        assertArrayEquals(hash(0, 1, 2, 5), UserInfo.getGesture(MOBILE));
        assertFalse(create.isFinishing());

        // The restart control hides the status tip and returns to the first drawing, so the next
        // two matching drawings replace the stored hash.
        tap(create, R.id.ges_pass_gesture_tv);
        assertEquals("请绘制手势密码", text(create, R.id.ges_create_tips_tv));
        assertFalse(shown(create, R.id.ges_create_status_tips_tv));
        draw(view, 6, 7, 8, 5);
        draw(view, 6, 7, 8, 5);
        assertArrayEquals(hash(6, 7, 8, 5), UserInfo.getGesture(MOBILE));
        assertTrue(create.isFinishing());
    }
}
