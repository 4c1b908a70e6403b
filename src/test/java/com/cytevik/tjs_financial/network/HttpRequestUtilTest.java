/*
 * Exercises HttpRequestUtil.reqToServer against an in-process HTTP server on a free loopback port.
 * The server's base URL is put into the system property HttpRequestUtil reads, and each test sets
 * the JSON body the server sends back. request() then turns the main looper until the Recorder
 * holds an outcome, and the test checks which of three routes the reply took: the callback,
 * requestFailed, or requestLogout. The server and the property are set up before each test and
 * removed after it.
 */
package com.cytevik.tjs_financial.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reply handling of {@link HttpRequestUtil} against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it;
     * requestedPath crosses threads the other way.
     */
    private volatile String reply;
    private volatile String requestedPath;
    private final Recorder recorder = new Recorder();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestedPath = exchange.getRequestURI().getPath();
                // Each test must set reply before it requests, or the handler has no body to send.
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                // The exact length is given, so the body goes out with a Content-Length header and
                // is not chunked.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The first test requests "/card/supportCardJudge.do" and expects
        // "/tjsportal/card/supportCardJudge.do", so a leading slash on the path does not double up
        // under this base.
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/tjsportal/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that no later test in the JVM sends requests to this stopped server.
        System.clearProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
    }

    @Test
    public void successPassesTheWholeReplyToTheCallback() throws Exception {
        reply = "{\"retCode\":\"000000\",\"retMsg\":\"成功\",\"bankName\":\"测试银行\"}";

        request("/card/supportCardJudge.do");

        // On 000000 the whole reply reaches the callback, including fields beyond retCode and
        // retMsg, such as bankName.
        assertEquals("测试银行", recorder.executed.getString("bankName"));
        assertEquals("/tjsportal/card/supportCardJudge.do", requestedPath);
        assertNull(recorder.failed);
    }

    @Test
    public void failureCodeIsStoredAndItsMessageReported() throws Exception {
        reply = "{\"retCode\":\"700013\",\"retMsg\":\"密码错误\"}";

        request("commonNotLogin/login.do");

        assertEquals("密码错误", recorder.failed);
        // A failure code is kept in UserInfo as well as the message being reported.
        assertEquals("700013", UserInfo.getResCode());
        assertNull(recorder.executed);
    }

    @Test
    public void logoutCodeAsksForLogout() throws Exception {
        // DL9999 goes only to requestLogout, with the reply's retMsg as the message.
        reply = "{\"retCode\":\"DL9999\",\"retMsg\":\"请重新登录\"}";

        request("infoQry/my.do");

        assertEquals("DL9999", recorder.logoutCode);
        assertEquals("请重新登录", recorder.logoutMessage);
        assertNull(recorder.executed);
        assertNull(recorder.failed);
    }

    @Test
    public void networkErrorReportsAReadableText() throws Exception {
        int closedPort;
        // Binds a free port and closes it right away, so nothing is listening there and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/tjsportal/");

        request("commonNotLogin/homePage.do");

        assertNotNull(recorder.failed);
        // Only a non-empty message is required; its wording is not fixed.
        assertFalse(recorder.failed.isEmpty());
        assertNull(recorder.executed);
    }

    /** Sends a request and runs the main looper until the reply has been handled. */
    private void request(String path) throws InterruptedException {
        HttpRequestUtil.reqToServer(path, new HashMap<String, String>(), recorder, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject object) {
                recorder.executed = object;
            }
        });
        // Up to 500 rounds of idling plus 20 ms of sleep, about 10 seconds in total. The reply is
        // handed over on the main looper, so it must be turned here; if nothing arrives in time,
        // the asserts report the empty Recorder.
        for (int i = 0; i < 500 && !recorder.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Keeps what the listener was given. requestSuccess is ignored because the tests read the
     * callback's object instead.
     */
    private static class Recorder implements BaseListener {
        JSONObject executed;
        String failed;
        String logoutCode;
        String logoutMessage;

        boolean done() {
            // logoutMessage is not checked because requestLogout sets it together with logoutCode.
            return executed != null || failed != null || logoutCode != null;
        }

        @Override
        public void requestSuccess(JSONObject json) {
        }

        @Override
        public void requestFailed(String errMsg) {
            failed = errMsg;
        }

        @Override
        public void requestLogout(String code, String message) {
            logoutCode = code;
            logoutMessage = message;
        }
    }
}
