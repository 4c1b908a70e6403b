package com.cytevik.tjs_financial.business.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void clearServer() {
        System.clearProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
    }

    @Test
    public void withNoServerTheSplashShowsTheErrorAndOpensTheMainScreen() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/tjsportal/");

        Activity splash = Device.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity main = Device.next();

        assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(main instanceof MainActivity);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.main_tab)).getChildCount());
    }
}
