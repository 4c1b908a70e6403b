package com.cytevik.tjs_financial;

import android.util.Base64;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.login.LoginModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.xutils.ex.DbException;

import portal.PortalServer;
import start.Device;

/**
 * The portal replacement on its own loopback port for one test, with the app pointed at it; its
 * log stands in for the SMS gateway and for a person reading the image code. The set-up calls
 * (register, certify) go to the server directly, so that a test starts from a user in a given
 * state; the job under test goes through the app.
 */
public class PortalRule extends ExternalResource {

    public static final String PASSWORD = "abc12345";
    public static final String TRADE_PASSWORD = "135790";
    public static final String NAME = "张三";
    public static final String ID_NUMBER = "11010519491231002X";
    public static final String CARD = "6222020200112233445";

    private final List<String> lines = new ArrayList<>();
    private PortalServer server;

    @Override
    protected void before() {
        server = PortalServer.start(0, new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                if (b == '\n') {
                    synchronized (lines) {
                        lines.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
                    }
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        }, true));
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        // Replies still on their way reach the app now, not the next test's main thread.
        Device.settle();
        server.stop();
        System.clearProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
        // xUtils keeps its database open for the whole JVM: the next test starts from an empty one.
        try {
            TFApplication.getDbManager().dropDb();
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return server.url();
    }

    /** Replaces a top-level entry of the server's catalogue with the JSON text, for this test. */
    public void catalogue(String name, String json) {
        server.setCatalogue(name, json);
    }

    /** The log's lines so far. */
    public List<String> log() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /** The last field of the newest log line that starts with the prefix, or null. */
    public String last(String prefix) {
        List<String> log = log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** The SMS code last sent to the number for the purpose. */
    public String sms(String mobileNo, String tempCode) {
        return last("SMS " + mobileNo + " " + tempCode + " ");
    }

    /** The characters of the newest image code. */
    public String imageCode() {
        return last("IMAGECODE ");
    }

    /** Whether the server has answered the path with the code ("000000" for success). */
    public boolean answered(String path, String retCode) {
        return log().contains(path + " -> " + retCode);
    }

    /**
     * Waits until the server has answered the path with the code, then lets the reply reach the
     * app's main thread.
     */
    public void await(final String path, final String retCode) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered(path, retCode);
            }
        });
        Device.settle();
    }

    /** A form POST straight to the server, for setting a test up; returns the reply. */
    public JSONObject post(String path, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return new JSONObject(Screens.read(connection.getInputStream()));
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Ciphertext of a password as the PassGuard field makes it under the key. */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the number with {@link #PASSWORD} through the server's register steps. */
    public void register(String mobileNo) {
        String serial = post("activityNotLogin/getValiadateCode.do").optString("imageCodeSerialNo");
        check(post("commonNotLogin/registerMobileCheck.do", "validateCode", imageCode(),
                "imageCodeSerialNo", serial, "onlyImgCode", "false", "mobileNo", mobileNo, "tempCode", "REGISTER_MEMBER"));
        String randomString = check(post("commonNotLogin/mobileCheck.do", "mobileNo", mobileNo,
                "dynamicCode", sms(mobileNo, "REGISTER_MEMBER"), "inviteCode", "")).optString("randomString");
        String key = "0123456789abcdef0123456789abcdef";
        check(post("commonNotLogin/register.do", "mobileNo", mobileNo, "randomString", randomString,
                "loginPwd", encrypt(PASSWORD, key), "confirmLoginPwd", encrypt(PASSWORD, key),
                "randKey", key, "inviteCode", ""));
    }

    /**
     * Registers the number and takes the user to the level: 1 real name, 2 trade password, 3 a
     * bound card.
     */
    public void registerAtLevel(String mobileNo, int level) {
        register(mobileNo);
        String key = "0123456789abcdef0123456789abcdef";
        String session = check(post("commonNotLogin/login.do", "mobileNo", mobileNo,
                "loginPwd", encrypt(PASSWORD, key), "randKey", key)).optString("sessionId");
        for (int i = 1; i <= level; i++) {
            raise(session, mobileNo, i);
        }
        post("commonLogin/logout.do", "sessionId", session);
    }

    /**
     * Takes the user of the session from the level below to the level: 1 real name, 2 trade
     * password, 3 a bound card.
     */
    public void raise(String session, String mobileNo, int level) {
        String key = "0123456789abcdef0123456789abcdef";
        if (level == 1) {
            check(post("personAuth/verifyIdCard.do", "sessionId", session, "userName", NAME, "certId", ID_NUMBER));
        } else if (level == 2) {
            check(post("security/setPayPwd.do", "sessionId", session, "txnPwd", encrypt(TRADE_PASSWORD, key),
                    "confirmTxnPwd", encrypt(TRADE_PASSWORD, key), "randKey", key));
        } else {
            check(post("commonNotLogin/sendDynamicCode.do", "sessionId", session, "mobileNo", mobileNo, "tempCode", "BINDIND_CARD"));
            check(post("card/bindCard.do", "sessionId", session, "mobileNo", mobileNo, "cardNo", CARD,
                    "dynamicCode", sms(mobileNo, "BINDIND_CARD")));
        }
    }

    /** Logs the user in through the app's own login request, which keeps the session in UserInfo. */
    public void logIn(String mobileNo) {
        String key = "abcdef0123456789abcdef0123456789";
        final boolean[] done = new boolean[1];
        new LoginModel().applyLoginRequest(mobileNo, encrypt(PASSWORD, key), key, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject json) {
                done[0] = true;
            }

            @Override
            public void requestFailed(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    private static JSONObject check(JSONObject reply) {
        if (!"000000".equals(reply.optString("retCode"))) {
            throw new IllegalStateException(reply.toString());
        }
        return reply;
    }
}
