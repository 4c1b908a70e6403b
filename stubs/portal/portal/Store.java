// Part of the stand-in for the app's back-end (the portal server).
package portal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * What the server keeps while it runs: users, sessions, the SMS and image codes it issued,
 * registrations between the SMS check and the password, and ID card uploads in progress.
 */
final class Store {

    /** Wrong login passwords in a row that lock an account until the password is reset. */
    static final int MAX_LOGIN_FAILURES = 5;
    /** An SMS code for one number and purpose is not sent again within this time. */
    private static final long SMS_INTERVAL_MILLIS = 60 * 1000;
    private static final String IMAGE_CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** A registered user. Empty strings stand for "not yet given". */
    static final class User {
        final String userId;
        final String mobileNo;
        String loginPwd;
        String txnPwd = "";
        String realName = "";
        String certId = "";
        String cardNo = "";
        String riskGrade = "";
        String vipLevel = "V0";
        int loginFailures;
        boolean assetShow = true;
        boolean groupSubscribed;
        /** Sign-in days as yyyyMMdd. */
        final Set<String> signInDays = new TreeSet<>();
        /** Fund codes the user picked. */
        final List<String> picks = new ArrayList<>();
        final Set<String> closedMessages = new HashSet<>();
        final Set<String> closedAlerts = new HashSet<>();
        /** The confirmed ID card pictures, null until confirmed. */
        Upload idCard;
        /** Face pictures per credit product. */
        final Map<String, byte[]> faces = new HashMap<>();
        /** Supplementary loan data per credit product. */
        final Map<String, Map<String, String>> supplements = new HashMap<>();
        /** Credit products the user applied for (under review). */
        final Set<String> applications = new HashSet<>();
        /** Credit products whose application the back office approved. */
        final Set<String> approvals = new HashSet<>();
        /** Credit products with a loan past its due date. */
        final Set<String> overdueLoans = new HashSet<>();

        User(String userId, String mobileNo, String loginPwd) {
            this.userId = userId;
            this.mobileNo = mobileNo;
            this.loginPwd = loginPwd;
        }

        /** V0 registered, V1 real name given, V2 trade password set, V3 bank card bound. */
        String level() {
            if (realName.isEmpty()) {
                return "V0";
            }
            if (txnPwd.isEmpty()) {
                return "V1";
            }
            return cardNo.isEmpty() ? "V2" : "V3";
        }

        boolean locked() {
            return loginFailures >= MAX_LOGIN_FAILURES;
        }
    }

    /** The ID card pictures of one upload operation. */
    static final class Upload {
        final String serialNo;
        final String mobileNo;
        byte[] front;
        byte[] head;
        byte[] back;

        Upload(String serialNo, String mobileNo) {
            this.serialNo = serialNo;
            this.mobileNo = mobileNo;
        }
    }

    private static final class SmsCode {
        final String code;
        final long issued;
        boolean used;

        SmsCode(String code, long issued) {
            this.code = code;
            this.issued = issued;
        }
    }

    /** Users by mobile number. */
    final Map<String, User> users = new HashMap<>();
    /** Credit products closed for business, with the message shown meanwhile. */
    final Map<String, String> closedCreditProducts = new HashMap<>();
    /** Mobile number to the randomString mobileCheck handed out. */
    final Map<String, String> registrations = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10000001;
    private int nextSerialNo = 1;

    User addUser(String mobileNo, String loginPwd) {
        User user = new User(String.valueOf(nextUserId++), mobileNo, loginPwd);
        users.put(mobileNo, user);
        return user;
    }

    String openSession(User user) {
        String sessionId = token();
        sessions.put(sessionId, user.mobileNo);
        return sessionId;
    }

    void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** The user of a live session, else null. */
    User sessionUser(String sessionId) {
        String mobileNo = sessions.get(sessionId);
        return mobileNo == null ? null : users.get(mobileNo);
    }

    /** A new six-digit code for the number and purpose, unless one went out within a minute. */
    String issueSmsCode(String mobileNo, String tempCode) {
        String key = mobileNo + " " + tempCode;
        SmsCode last = smsCodes.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last.issued < SMS_INTERVAL_MILLIS) {
            throw new Fail(Api.FAILED, "动态验证码未超出一分钟！");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(key, new SmsCode(code.toString(), now));
        return code.toString();
    }

    /** True once for the right code; a matched code is used up. */
    boolean useSmsCode(String mobileNo, String tempCode, String code) {
        SmsCode issued = smsCodes.get(mobileNo + " " + tempCode);
        if (issued == null || issued.used || !issued.code.equals(code)) {
            return false;
        }
        issued.used = true;
        return true;
    }

    /** A new image code: {serialNo, code}. */
    String[] issueImageCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(IMAGE_CODE_CHARS.charAt(random.nextInt(IMAGE_CODE_CHARS.length())));
        }
        String serialNo = token().substring(0, 16);
        imageCodes.put(serialNo, code.toString());
        return new String[]{serialNo, code.toString()};
    }

    boolean imageCodeMatches(String serialNo, String code) {
        String issued = imageCodes.get(serialNo);
        return issued != null && issued.equalsIgnoreCase(code);
    }

    /** The user's upload under the serial number, or a new one when there is none. */
    Upload upload(User user, String serialNo) {
        Upload upload = uploads.get(serialNo);
        if (upload == null || !upload.mobileNo.equals(user.mobileNo)) {
            upload = new Upload("OP" + String.format("%010d", nextSerialNo++), user.mobileNo);
            uploads.put(upload.serialNo, upload);
        }
        return upload;
    }

    /** Removes and returns the user's upload under the serial number, else null. */
    Upload takeUpload(User user, String serialNo) {
        Upload upload = uploads.get(serialNo);
        if (upload == null || !upload.mobileNo.equals(user.mobileNo)) {
            return null;
        }
        return uploads.remove(serialNo);
    }

    /** 32 random hex digits. */
    String token() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        return token.toString();
    }
}
