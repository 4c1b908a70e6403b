/*
 * Holds the signed-in user's profile, session and flag values as static accessors over the
 * application's second-level cache, so every screen reads and writes the same stored entries by
 * fixed string keys. Boolean getters read a missing entry as false, and the cache-backed string
 * getters turn null or empty into "", except getGestureTime. The several logout methods reset
 * different subsets of these entries, so which one a caller picks decides what survives into the
 * next session. Gesture data is stored per account by putting the account string in front of a
 * constant suffix. The two response-code fields live only in static memory and are never written
 * to the cache.
 */
package com.cytevik.tjs_financial.configs;

import com.cytevik.tjs_financial.service.TFApplication;

public class UserInfo {

    /**
     * Returns the in-memory numeric code, which starts at 0 and is set back to 0 by
     * clearUserInfoByLogout; no cache entry backs it, so it does not outlive the process.
     */
    public static int getResCodeInt() {
        return resCodeInt;
    }

    public static void setResCodeInt(int resCodeInt) {
        UserInfo.resCodeInt = resCodeInt;
    }

    /**
     * 接口返回的错误码
     */
    public static String resCode;

    public static int resCodeInt =0;
    /**
     * Returns the static string as is, so it is null until setResCode runs, and none of the clear
     * methods here reset it.
     */
    public static String getResCode() {
        return resCode;
    }

    public static void setResCode(String resCode) {
        UserInfo.resCode = resCode;
    }

    /**
     * Cache keys shared by the setters and getters below; changing a value leaves entries already
     * stored under the old key unreachable.
     */
    private static final String IS_LOGIN = "isLogin";
    private static final String IS_FROM_LOGIN = "isFromLogin";
    private static final String IS_VIP = "isVip";
    private static final String IS_FUND_RISK = "isFundRisk";
    private static final String FUND_STATUS = "fundStatus";
    private static final String IS_FUND_STATUS = "isFundStatus";
    private static final String USERNAME = "UserName";
    private static final String SESSION_ID = "sessionId";
    private static final String MOBILE_NO = "mobileNo";
    private static final String NICK_NAME = "nickname";
    private static final String IS_EXIST_EACCT = "isExistEAcct";
    private static final String IS_SEE_ASSET = "isSeeAsset";
    private static final String IS_SKIP_GESTURE = "isSkipGesture";
    /**
     * GESTURE and GESTURE_TIME are suffixes appended to an account string rather than whole keys,
     * e.g. account "abc" stores its gesture under "abcGESTURE".
     */
    private static final String GESTURE = "GESTURE";
    private static final String HEAD_IMG_PATH="headImg";
    private static final String HEAD_IMG_URL="headImgUrl";
    private static final String USER_GRADE="userGrade";
    private static final String VIP_LEVEL="vipLevel";
    private static final String GESTURE_TIME = "GESTURE_TIME";
    private static final String USER_ID="userId";
    private static final String IS_LOGOUT = "isLogout";
    private static final String USER_LEVEL = "userLevel";
    private static final String LATITUDE="latitude";
    private static final String LONGITUDE="longitude";
    private static final String IS_SALARY_PLAN="isSalaryPlan";

    /**
     * The null check runs first because casting an absent entry to boolean would throw on
     * unboxing, so an absent entry reads as false. Every boolean getter in this class follows the
     * same pattern.
     */
    public static boolean isLogin() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_LOGIN)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_LOGIN);
    }

    public static void setIsLogin(boolean isLogin) {
        TFApplication.getSecondLevelCacheKit().put(IS_LOGIN, isLogin);
    }

    /**
     * Only written here; this class has no getter for this key.
     */
    public static void setIsFromLogin(boolean isFromLogin) {
        TFApplication.getSecondLevelCacheKit().put(IS_FROM_LOGIN, isFromLogin);
    }

    public static void setIsVip(boolean isVip) {
        TFApplication.getSecondLevelCacheKit().put(IS_VIP, isVip);
    }

    public static boolean isVip() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_VIP)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_VIP);
    }

    public static boolean isFundRisk() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_FUND_RISK)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_FUND_RISK);
    }

    public static void setIsFundRisk(boolean isFundRisk) {
        TFApplication.getSecondLevelCacheKit().put(IS_FUND_RISK, isFundRisk);
    }

    public static void setFundStatus(String fundStatus) {
        TFApplication.getSecondLevelCacheKit().put(FUND_STATUS, fundStatus);
    }

    /**
     * A missing entry and an empty one both come back as "", so callers cannot tell an unset
     * status from one stored as empty; the other string getters behave the same way.
     */
    public static String getFundStatus() {
        String fundStatus =
                TFApplication.getSecondLevelCacheKit().getAsString(FUND_STATUS);
        if (fundStatus != null && !"".equals(fundStatus)) {
            return fundStatus;
        }
        return "";
    }

    public static void setIsSalaryPlan(boolean isSalaryPlan) {
        TFApplication.getSecondLevelCacheKit().put(IS_SALARY_PLAN, isSalaryPlan);
    }

    public static boolean getIsSalaryPlan() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SALARY_PLAN)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SALARY_PLAN);
    }

    public static boolean isSeeAsset() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SEE_ASSET)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SEE_ASSET);
    }

    public static void setIsSeeAsset(boolean isSeeAsset) {
        TFApplication.getSecondLevelCacheKit().put(IS_SEE_ASSET, isSeeAsset);
    }

    public static void setUserName(String userName) {
        TFApplication.getSecondLevelCacheKit().put(USERNAME, userName);
    }

    public  static String getUsername(){
        String username = TFApplication.getSecondLevelCacheKit().getAsString(USERNAME);
        if (username != null && !"".equals(username)) {
            return username;
        }
        return "";
    }

    public static String getSessionId(){
        String sessionId =  TFApplication.getSecondLevelCacheKit().getAsString(SESSION_ID);
        if (sessionId != null && !"".equals(sessionId)) {
            return sessionId;
        }
        return "";
    }

    public static void setSessionId(String sessionId) {
        TFApplication.getSecondLevelCacheKit().put(SESSION_ID, sessionId);
    }

    /**
     * Stores "" instead of removing the entry; getSessionId reads that back as "", exactly like a
     * missing one.
     */
    public static void clearSessionId() {
        setSessionId("");
    }

    public static void clearPhoneNum(){
        setPhoneNumber("");
    }

    /**
     * Ends the login but keeps sessionId, phone number, user id and the isLogout flag as they
     * were, unlike safeLogoutClearAll, which also blanks the session and sets isLogout to true.
     */
    public  static void normalLogoutclearAll(){
        setIsLogin(false);
        setIsExistEAcct(false);
        setIsSkipGesture(false);
        setNickName("");
        setUserLevel("");
    }
    /**
     * Same resets as normalLogoutclearAll, plus an empty session and isLogout set to true; phone
     * number, user id, head image and grade stay stored.
     */
    public static void safeLogoutClearAll(){
        setIsLogin(false);
        setIsExistEAcct(false);
        setIsSkipGesture(false);
        setNickName("");
        setSessionId("");
        setIsLogout(true);
        setUserLevel("");
    }

    /**
     * Same as safeLogoutClearAll except that userLevel is left untouched.
     */
    public static void froceLogoutClearAll(){
        setIsLogin(false);
        setIsSkipGesture(false);
        setNickName("");
        setSessionId("");
        setIsLogout(true);
        setIsExistEAcct(false);
    }
    /**
     * Clears everything froceLogoutClearAll clears, plus phone number, head image path and URL,
     * user grade and VIP level, yet still leaves userLevel, userId and any stored gestures in
     * place.
     */
    public static void clearAll() {
        setPhoneNumber("");
        setIsLogin(false);
        setIsSkipGesture(false);
        setNickName("");
        setSessionId("");
        setHeadImagePath("");
        setHeadImgUrl("");
        setIsLogout(true);
        setUserGrade("");
        setVipLevel("");
        setIsExistEAcct(false);
    }

    /**
     * True only when a non-empty byte array is stored for this account; a null result or a
     * zero-length array both count as no gesture.
     */
    public static boolean haseGesture(String phone) {
        return getGesture(phone) != null && getGesture(phone).length != 0;
    }
    /**
     * A separate reset path from the ClearAll methods. It clears login, session, user id, phone
     * and the in-memory code, and removes six contract_ entries outright, but leaves nickname,
     * e-account and isLogout untouched. The contract_ keys are literal strings rather than
     * constants, so they have to match the keys used wherever those entries are written.
     */
    public static void clearUserInfoByLogout(){
        setIsLogin(false);
        setSessionId("");
        setUserId("");
        setResCodeInt(0);
        setPhoneNumber("");
        TFApplication.getSecondLevelCacheKit().remove("contract_edu");
        TFApplication.getSecondLevelCacheKit().remove("contract_marriage");
        TFApplication.getSecondLevelCacheKit().remove("contract_email");
        TFApplication.getSecondLevelCacheKit().remove("contract_company");
        TFApplication.getSecondLevelCacheKit().remove("contract_coupleMobile");
        TFApplication.getSecondLevelCacheKit().remove("contract_friendMobile");
    }
    public static void setPhoneNumber(String phone) {
        TFApplication.getSecondLevelCacheKit().put(MOBILE_NO, phone);
    }

    public static String getPhoneNumber() {
        String mobileNo = TFApplication.getSecondLevelCacheKit().getAsString(MOBILE_NO);
        if (mobileNo != null && !"".equals(mobileNo)) {
            return mobileNo;
        }
        return "";
    }

    public static void setIsExistEAcct(boolean isExistEAcct) {
        TFApplication.getSecondLevelCacheKit().put(IS_EXIST_EACCT, isExistEAcct);
    }

    public static boolean isExistEAcct() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_EXIST_EACCT)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_EXIST_EACCT);
    }

    public static void setIsSkipGesture(boolean isSkipGesture) {
        TFApplication.getSecondLevelCacheKit().put(IS_SKIP_GESTURE, isSkipGesture);
    }

    public static boolean isSkipGesture() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SKIP_GESTURE)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_SKIP_GESTURE);
    }

    public static void setHeadImagePath(String headImgPath) {
        TFApplication.getSecondLevelCacheKit().put(HEAD_IMG_PATH, headImgPath);
    }

    public static String getHeadImgPath() {
        String headImg = TFApplication.getSecondLevelCacheKit().getAsString(HEAD_IMG_PATH);
        if (headImg != null && !"".equals(headImg)) {
            return headImg;
        }
        return "";
    }
    public static void setHeadImgUrl(String url) {
        TFApplication.getSecondLevelCacheKit().put(HEAD_IMG_URL, url);
    }

    public static String getHeadImgUrl() {
        String headImgUrl = TFApplication.getSecondLevelCacheKit().getAsString(HEAD_IMG_URL);
        if (headImgUrl != null && !"".equals(headImgUrl)) {
            return headImgUrl;
        }
        return "";
    }


    public static void setUserGrade(String userGrade) {
        TFApplication.getSecondLevelCacheKit().put(USER_GRADE, userGrade);
    }

    /**
     * Unlike the other string getters, this one also maps the four-letter text "null" to "".
     */
    public static String getUserGrade() {
        String userGrade = TFApplication.getSecondLevelCacheKit().getAsString(USER_GRADE);
        if (userGrade != null && !"".equals(userGrade) && !"null".equals(userGrade)) {
            return userGrade;
        }
        return "";
    }
    public static void setVipLevel(String vipLevel) {
        TFApplication.getSecondLevelCacheKit().put(VIP_LEVEL, vipLevel);
    }

    public static String getVipLevel() {
        String vipLevel = TFApplication.getSecondLevelCacheKit().getAsString(VIP_LEVEL);
        if (vipLevel != null && !"".equals(vipLevel)) {
            return vipLevel;
        }
        return "";
    }
    public static void setNickName(String nickName) {
        TFApplication.getSecondLevelCacheKit().put(NICK_NAME, nickName);
    }

    public static String getNickName() {
        String nickname = TFApplication.getSecondLevelCacheKit().getAsString(NICK_NAME);
        if (nickname != null && !"".equals(nickname)) {
            return nickname;
        }
        return "";
    }


    public static void setUserId(String userId) {
        TFApplication.getSecondLevelCacheKit().put(USER_ID, userId);

    }

    public static String getUserId(){
        String userId = TFApplication.getSecondLevelCacheKit().getAsString(USER_ID);
        if (userId != null && !"".equals(userId)) {
            return userId;
        }
        return "";
    }
    public static void setIsLogout(boolean isLogout) {
        TFApplication.getSecondLevelCacheKit().put(IS_LOGOUT, isLogout);
    }

    public static boolean isLogout() {
        return TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_LOGOUT)  != null &&
                (boolean) TFApplication.getSecondLevelCacheKit().getAsSerializable(IS_LOGOUT);
    }

    public static String getUserLevel() {
        String userLevel =
                TFApplication.getSecondLevelCacheKit().getAsString(USER_LEVEL);
        if (userLevel != null && !"".equals(userLevel)) {
            return userLevel;
        }
        return "";
    }

    public static void setUserLevel(String userLevel) {
        TFApplication.getSecondLevelCacheKit().put(USER_LEVEL, userLevel);
    }


    public static String getLatitude() {
        String latitude = TFApplication.getSecondLevelCacheKit().getAsString(LATITUDE);
        if (latitude != null && !"".equals(latitude)) {
            return latitude;
        }
        return "";
    }

    public static void setLatitude(String latitude) {
        TFApplication.getSecondLevelCacheKit().put(LATITUDE, latitude);
    }


    public static String getLongitude() {
        String longitude = TFApplication.getSecondLevelCacheKit().getAsString(LONGITUDE);
        if (longitude != null && !"".equals(longitude)) {
            return longitude;
        }
        return "";
    }

    public static void setLongitude(String longitude) {
        TFApplication.getSecondLevelCacheKit().put(LONGITUDE, longitude);
    }

    /**
     * Stores the current time as epoch milliseconds in decimal text under account + GESTURE_TIME;
     * the account is not checked, and a null account produces the key prefix "null".
     */
    public static void setGestureTime(String account) {
        TFApplication.getSecondLevelCacheKit().put(account + GESTURE_TIME, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns the raw cached string without the null-to-"" mapping the other getters apply, so the
     * result may be null.
     */
    public static String getGestureTime(String account) {
        return TFApplication.getSecondLevelCacheKit().getAsString( account + GESTURE_TIME);
    }

    public static void setGesture(String account, byte[] gesture) {
        TFApplication.getSecondLevelCacheKit().put( account + GESTURE, gesture);
    }

    public static byte[] getGesture(String account) {
        return TFApplication.getSecondLevelCacheKit().getAsBytes(account + GESTURE);
    }

    /**
     * Removes only the gesture bytes; the account's GESTURE_TIME entry stays, so getGestureTime
     * can still return a value after the gesture is gone.
     */
    public static void clearGesture(String account) {
        TFApplication.getSecondLevelCacheKit().remove(account + GESTURE);
    }
}
