// Part of the stand-in for the app's back-end (the portal server).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's server paths, one method each. Every reply is one flat JSON object: retCode "000000"
 * with the data beside it, or a failure code with the retMsg the screens show.
 */
final class Api {

    static final String SUCCESS = "000000";
    static final String FAILED = "999999";
    /** Constant.LOGOUT_DL9999: the app logs the user out. */
    static final String LOGOUT = "DL9999";
    /** Wrong login password; the app counts it and DL1999 towards its recovery prompt. */
    static final String WRONG_PASSWORD = "700013";
    /** Wrong login password that locked the account, or a login to a locked account. */
    static final String LOCKED = "DL1999";
    /** Constant.LOCK_ACCOUNT, sent as checkRetFlag in successful credit replies. */
    static final String LOCK_FLAG = "YZ9898";

    private static final String[] SESSION_PATHS = {"commonLogin/", "security/", "infoQry", "card/",
            "credit/", "face/", "personAuth/", "trade/", "assets/", "activityLogin/", "fundQry/"};
    private static final String REGISTER_MEMBER = "REGISTER_MEMBER";
    private static final String FIND_LOGIN_PWD = "FIND_LOGIN_PWD";
    private static final String MODIFY_PAY_PWD = "MODIFY_PAY_PWD";
    private static final String FIND_PAY_PWD = "FIND_PAY_PWD";
    private static final String BINDIND_CARD = "BINDIND_CARD";
    private static final String CREDIT_APPLY_LIMIT = "CREDIT_APPLY_LIMIT";
    private static final String EASY_LOAN = "11001";
    private static final String INDUSTRY_LOAN = "12001";
    private static final String MOBILE = "1\\d{10}";
    private static final String LOGIN_PWD = "(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,18}";
    private static final String TRADE_PWD = "\\d{6}";
    private static final String CHINESE_NAME = "[\\u4e00-\\u9fa5·]{2,20}";

    private final Store store = new Store();
    private final Catalogue catalogue;
    private final PrintStream log;

    Api(Catalogue catalogue, PrintStream log) {
        this.catalogue = catalogue;
        this.log = log;
    }

    /**
     * The reply to a path under /tjsportal/, its served paths made absolute against the base URL;
     * null when there is no such path.
     */
    JsonObject call(String path, Request request, String base) {
        JsonObject reply;
        try {
            if (needsSession(path) && store.sessionUser(request.get("sessionId")) == null) {
                throw new Fail(LOGOUT, "登录超时，请重新登录");
            }
            reply = dispatch(path, request);
            if (reply == null) {
                return null;
            }
        } catch (Fail fail) {
            reply = new JsonObject();
            reply.addProperty("retCode", fail.code);
            reply.addProperty("retMsg", fail.getMessage());
        }
        return Catalogue.absolute(reply, base).getAsJsonObject();
    }

    private JsonObject dispatch(String path, Request r) {
        switch (path) {
            // start and home
            case "commonNotLogin/clientStart.do": return clientStart(r);
            case "commonNotLogin/envFileManager.do": return envFiles();
            case "commonNotLogin/homePage.do": return homePage(r);
            case "product/homePageProdQry.do": return homeProducts();
            case "activityLogin/userSignIn.do": return signIn(user(r));
            case "commonNotLogin/popupWindowMessage.do": return popupMessage(r);
            case "commonLogin/closePopupWindow.do": return closePopupMessage(r);
            case "commonLogin/closeFunAlert.do": return closeFunAlert(r);
            case "commonLogin/userRiskGrade.do": return riskGrade(r);
            // In this stub this path answers success with no account fields at all, whatever the
            // session's user has done.
            case "trade/eAcctInfo.do": return ok();
            // account
            case "commonNotLogin/login.do": return login(r);
            case "commonLogin/logout.do": return logout(r);
            case "commonNotLogin/newCustWelfQry.do": return welfare();
            case "activityNotLogin/getValiadateCode.do": return imageCode();
            case "commonNotLogin/registerMobileCheck.do": return registerMobileCheck(r);
            case "commonNotLogin/mobileCheck.do": return mobileCheck(r);
            case "commonNotLogin/register.do": return register(r);
            case "security/modifyLoginPwd.do": return modifyLoginPwd(r);
            case "commonNotLogin/findLoginPwdSendDynamicCode.do": return findLoginPwdCode(r);
            case "commonNotLogin/findLoginPwd.do": return findLoginPwd(r);
            case "security/modifyPayPwdSendDynamicCode.do": return tradePwdCode(r, MODIFY_PAY_PWD);
            case "security/modifyPayPwd.do": return modifyPayPwd(r);
            case "security/findPayPwdSendDynamicCode.do": return tradePwdCode(r, FIND_PAY_PWD);
            case "security/findPayPwd.do": return findPayPwd(r);
            case "personAuth/verifyIdCard.do": return verifyIdCard(r);
            case "security/setPayPwd.do": return setPayPwd(r);
            case "card/supportCardJudge.do": return supportCardJudge(r);
            case "commonNotLogin/sendDynamicCode.do": return sendDynamicCode(r);
            case "card/bindCard.do": return bindCard(r);
            case "infoQry/my.do": return personalCenter(user(r));
            case "infoQry/userInfo.do": return userInfo(user(r));
            // mine
            case "infoQry-app/my.do": return oldMine(user(r));
            case "infoQry-app/my1_2.do": return mine(user(r));
            case "commonNotLogin/newCustWelfQryApp.do": return welfareForMine();
            case "assets/myAssetShow.do": return assetShow(r);
            // funds and products
            case "product/fundFirstPageInfoQry.do": return fundFirstPage(r);
            case "fund/fundProdListQry1_2.do": return fundList(r);
            case "fundQry/fundProdSelfListQry.do": return picks(user(r));
            case "fundQry/testAddPick.do": return addPick(r);
            case "fund/fundGroupQry.do": return fundGroup(r);
            case "fundQry/fundGroupSubscribe.do": return fundGroupSubscribe(r);
            case "product/prodListQry1_2.do": return productsOfTag(r, "000001");
            case "product/prodListQry.do": return productsOfTag(r, r.get("tagId"));
            // borrow and certification
            case "product/creditProdListQry.do": return creditProducts(r);
            case "credit/applyLimitCheck.do": return applyLimitCheck(r);
            case "face/certImgUpload.do": return certImgUpload(r);
            case "credit/certImgUploadNext.do": return certImgUploadNext(r);
            case "credit/supplementUserInfoForEasyLoans.do": return supplement(r, EASY_LOAN);
            case "credit/supplementUserInfoForIndustry.do": return supplement(r, INDUSTRY_LOAN);
            case "credit/applyLimit.do": return applyLimit(r);
            // the back office's steps, which the app never takes (tests set a user up with them)
            case "backOffice/approveCredit.do": return approveCredit(r);
            case "backOffice/overdueLoan.do": return overdueLoan(r);
            case "backOffice/closeCreditProduct.do": return closeCreditProduct(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- start and home

    private JsonObject clientStart(Request r) {
        JsonObject update = catalogue.obj("update");
        String latest = Catalogue.str(update, "appVersion");
        String version = r.get("appVersion");
        String updType = compareVersions(version, latest) >= 0 ? "noNeed"
                : compareVersions(version, Catalogue.str(update, "minAppVersion")) < 0 ? "must" : "suggest";
        JsonObject reply = copyAll(catalogue.obj("startAd"), copy(update, ok(), "appVersion", "title", "updContent", "downLoadUrl"));
        reply.addProperty("updType", updType);
        reply.add("guideImgList", catalogue.arr("guideImgList"));
        return reply;
    }

    private JsonObject envFiles() {
        JsonObject reply = ok();
        reply.add("list", catalogue.arr("envFiles"));
        return reply;
    }

    private JsonObject homePage(Request r) {
        Store.User user = store.sessionUser(r.get("sessionId"));
        JsonObject reply = ok();
        reply.add("bannerList", catalogue.arr("banners"));
        reply.add("activityList", catalogue.arr("activities"));
        reply.add("bottomList", catalogue.arr("bottoms"));
        JsonArray notices = new JsonArray();
        for (JsonElement element : catalogue.arr("notices")) {
            JsonObject notice = element.getAsJsonObject();
            Calendar published = date(Catalogue.str(notice, "publishDate"));
            notice.remove("publishDate");
            notice.addProperty("date", (published.get(Calendar.MONTH) + 1) + "月" + published.get(Calendar.DAY_OF_MONTH) + "日");
            notice.addProperty("weekDay", "周" + "日一二三四五六".charAt(published.get(Calendar.DAY_OF_WEEK) - 1));
            notices.add(notice);
        }
        reply.add("noticList", notices);
        reply.addProperty("isReadresult", "false");
        reply.addProperty("isSignIn", String.valueOf(user != null && user.signInDays.contains(day(now()))));
        reply.add("popupMap", popupMap(user));
        return reply;
    }

    private JsonObject homeProducts() {
        JsonArray products = new JsonArray();
        for (JsonElement id : catalogue.arr("homeProdIds")) {
            JsonObject product = catalogue.find("products", "prodId", id.getAsString());
            if (product == null) {
                product = fundAsProduct(catalogue.find("funds", "fundCode", id.getAsString()));
            }
            product.addProperty("serverTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
            products.add(product);
        }
        JsonObject reply = ok();
        reply.add("prodList", products);
        return reply;
    }

    /** A fund in the shape of a home product: the fund code stands as the product id. */
    private static JsonObject fundAsProduct(JsonObject fund) {
        boolean money = "10001".equals(Catalogue.str(fund, "prodCatId"));
        JsonObject product = new JsonObject();
        product.addProperty("prodId", Catalogue.str(fund, "fundCode"));
        product.addProperty("prodCatId", Catalogue.str(fund, "prodCatId"));
        product.addProperty("prodName", Catalogue.str(fund, "fundName"));
        product.addProperty("fundTypeName", Catalogue.str(fund, "fundTypeName"));
        product.addProperty("displayTag", Catalogue.str(fund, "displayTag"));
        product.addProperty("displayRate", Catalogue.str(fund, money ? "yearyld" : "yearrate"));
        product.addProperty("minAmount", Catalogue.str(fund, "minsubscribeamt"));
        product.addProperty("prodRiskGrade", Catalogue.str(fund, "prodRiskGrade"));
        product.addProperty("dispayStatus", "1");
        product.addProperty("isEacct", "0");
        product.addProperty("isVipProduct", "0");
        product.addProperty("prodDueTime", "");
        product.addProperty("putawayTimestamp", "0");
        product.addProperty("outWorkTime", "00-00");
        return product;
    }

    private JsonObject signIn(Store.User user) {
        Calendar today = now();
        boolean first = user.signInDays.add(day(today));
        int continueDay = 0;
        Calendar day = now();
        while (user.signInDays.contains(day(day))) {
            continueDay++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        String month = day(today).substring(0, 6);
        JsonArray days = new JsonArray();
        for (String signed : user.signInDays) {
            if (signed.startsWith(month)) {
                days.add(Integer.parseInt(signed.substring(6)));
            }
        }
        JsonObject config = catalogue.obj("signIn");
        JsonObject reply = ok();
        reply.addProperty("retMsg", first ? "签到成功" : "今日已签到");
        reply.addProperty("continueDay", String.valueOf(continueDay));
        reply.add("dayNum", config.get("dayNum"));
        reply.add("extraIntegral", config.get("extraIntegral"));
        reply.add("txnNumList", days);
        return reply;
    }

    private JsonObject popupMessage(Request r) {
        Store.User user = store.sessionUser(r.get("sessionId"));
        JsonObject messages = catalogue.obj("popupMessages");
        JsonObject reply = ok();
        JsonElement message = messages.get(r.get("pageId"));
        if (message == null
                || user != null && user.closedMessages.contains(Catalogue.str(message.getAsJsonObject(), "msgId"))) {
            reply.addProperty("msgType", "");
            return reply;
        }
        return copyAll(message.getAsJsonObject(), reply);
    }

    private JsonObject closePopupMessage(Request r) {
        String msgId = r.get("msgId");
        for (Map.Entry<String, JsonElement> entry : catalogue.obj("popupMessages").entrySet()) {
            if (msgId.equals(Catalogue.str(entry.getValue().getAsJsonObject(), "msgId"))) {
                user(r).closedMessages.add(msgId);
                return ok();
            }
        }
        throw new Fail(FAILED, "消息不存在");
    }

    /** The app closes one alert, the fund plan prompt; once closed it stays closed. */
    private JsonObject closeFunAlert(Request r) {
        user(r).closedAlerts.add(r.get("signType"));
        return ok();
    }

    /**
     * The popup flags: the account flags of the data file, and the fund plan prompt for users with
     * a card who never subscribed.
     */
    private JsonObject popupMap(Store.User user) {
        boolean goldPlan = user != null && !user.cardNo.isEmpty() && !user.groupSubscribed && user.closedAlerts.isEmpty();
        JsonObject map = catalogue.obj("popupMap");
        map.addProperty("goldPlanSign", String.valueOf(goldPlan));
        map.addProperty("goldPlanSignDesc", goldPlan ? Catalogue.str(catalogue.obj("fundGroup"), "goldPlanDesc") : "");
        return map;
    }

    private JsonObject riskGrade(Request r) {
        int score;
        try {
            score = Integer.parseInt(r.get("totalScore"));
        } catch (NumberFormatException e) {
            throw new Fail(FAILED, "评测分数不正确");
        }
        Store.User user = user(r);
        for (JsonElement element : catalogue.arr("riskGrades")) {
            JsonObject band = element.getAsJsonObject();
            if (score <= band.get("maxScore").getAsInt()) {
                user.riskGrade = Catalogue.str(band, "grade");
                JsonObject reply = ok();
                reply.addProperty("userRiskGrade", user.riskGrade);
                return reply;
            }
        }
        throw new Fail(FAILED, "评测分数不正确");
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Request r) {
        Store.User user = store.users.get(r.get("mobileNo"));
        String password = decrypt(r, "loginPwd");
        if (user == null) {
            throw new Fail(WRONG_PASSWORD, "手机号或登录密码错误");
        }
        if (user.locked()) {
            throw new Fail(LOCKED, "登录密码错误次数过多，账户已锁定，请找回登录密码");
        }
        if (!user.loginPwd.equals(password)) {
            user.loginFailures++;
            if (user.locked()) {
                throw new Fail(LOCKED, "登录密码错误次数过多，账户已锁定，请找回登录密码");
            }
            throw new Fail(WRONG_PASSWORD, "手机号或登录密码错误，还可尝试"
                    + (Store.MAX_LOGIN_FAILURES - user.loginFailures) + "次");
        }
        user.loginFailures = 0;
        return signedIn(user);
    }

    /** A new session for the user and the fields the app keeps after login and register. */
    private JsonObject signedIn(Store.User user) {
        JsonObject reply = ok();
        reply.addProperty("sessionId", store.openSession(user));
        reply.addProperty("userId", user.userId);
        reply.addProperty("userName", user.realName);
        reply.addProperty("mobileNo", user.mobileNo);
        reply.addProperty("userLevel", user.level());
        reply.addProperty("vipLevel", user.vipLevel);
        reply.addProperty("userRiskGrade", user.riskGrade);
        reply.addProperty("isFundStatus", "0");
        reply.addProperty("isFundRisk", !user.riskGrade.isEmpty());
        reply.addProperty("isSalaryPlan", false);
        reply.addProperty("isExistEAcct", false);
        return reply;
    }

    private JsonObject logout(Request r) {
        store.closeSession(r.get("sessionId"));
        return ok();
    }

    private JsonObject welfare() {
        JsonObject info = catalogue.obj("newCustWelf");
        info.addProperty("customerServicePhone", catalogue.str("customerServicePhone"));
        JsonObject reply = ok();
        reply.add("info", info);
        return reply;
    }

    private JsonObject imageCode() {
        String[] issued = store.issueImageCode();
        // In this stub the serial number and the text of the image code are written to the log as
        // well as served as a picture, so a test can read the code there instead of from the
        // image.
        log("IMAGECODE " + issued[0] + " " + issued[1]);
        JsonObject reply = ok();
        reply.addProperty("imgUrl", Downloads.imageCode(issued[1]));
        reply.addProperty("imageCodeSerialNo", issued[0]);
        return reply;
    }

    /** Checks the image code; unless onlyImgCode is "true", also sends the register SMS code. */
    private JsonObject registerMobileCheck(Request r) {
        if (!store.imageCodeMatches(r.get("imageCodeSerialNo"), r.get("validateCode"))) {
            throw new Fail(FAILED, "图形验证码错误");
        }
        if ("true".equals(r.get("onlyImgCode"))) {
            return ok();
        }
        String mobileNo = mobile(r);
        if (!REGISTER_MEMBER.equals(r.get("tempCode"))) {
            throw new Fail(FAILED, "短信模板不正确");
        }
        if (store.users.containsKey(mobileNo)) {
            throw new Fail(FAILED, "手机号已注册");
        }
        sendSms(mobileNo, REGISTER_MEMBER);
        return ok();
    }

    private JsonObject mobileCheck(Request r) {
        String mobileNo = mobile(r);
        String inviteCode = r.get("inviteCode");
        if (store.users.containsKey(mobileNo)) {
            throw new Fail(FAILED, "手机号已注册");
        }
        if (!inviteCode.isEmpty() && !store.users.containsKey(inviteCode)) {
            throw new Fail(FAILED, "无效的邀请码");
        }
        checkSms(mobileNo, REGISTER_MEMBER, r.get("dynamicCode"));
        String randomString = store.token();
        store.registrations.put(mobileNo, randomString);
        JsonObject reply = ok();
        reply.addProperty("randomString", randomString);
        return reply;
    }

    private JsonObject register(Request r) {
        String mobileNo = r.get("mobileNo");
        String randomString = store.registrations.get(mobileNo);
        if (randomString == null || !randomString.equals(r.get("randomString"))) {
            throw new Fail(FAILED, "请求不合法，请重新验证手机号和短信验证码");
        }
        if (store.users.containsKey(mobileNo)) {
            throw new Fail(FAILED, "手机号已注册");
        }
        String password = loginPassword(r, "loginPwd", "confirmLoginPwd");
        store.registrations.remove(mobileNo);
        JsonObject product = catalogue.find("products", "prodId", catalogue.str("registerProdId"));
        return copy(product, signedIn(store.addUser(mobileNo, password)),
                "prodId", "prodCatId", "prodName", "minAmount", "prodDueTime", "forcatsProfitRate", "displayTag");
    }

    private JsonObject modifyLoginPwd(Request r) {
        Store.User user = user(r);
        if (!user.loginPwd.equals(decrypt(r, "oldLoginPwd"))) {
            throw new Fail(FAILED, "原登录密码错误");
        }
        user.loginPwd = loginPassword(r, "loginPwd", "confirmLoginPwd");
        return ok();
    }

    private JsonObject findLoginPwdCode(Request r) {
        String mobileNo = mobile(r);
        if (!store.users.containsKey(mobileNo)) {
            throw new Fail(FAILED, "该手机号尚未注册");
        }
        sendSms(mobileNo, FIND_LOGIN_PWD);
        return ok();
    }

    private JsonObject findLoginPwd(Request r) {
        Store.User user = store.users.get(mobile(r));
        if (user == null) {
            throw new Fail(FAILED, "该手机号尚未注册");
        }
        String password = loginPassword(r, "loginPwd", "confirmLoginPwd");
        checkSms(user.mobileNo, FIND_LOGIN_PWD, r.get("dynamicCode"));
        user.loginPwd = password;
        user.loginFailures = 0;
        return ok();
    }

    /** The SMS code for changing or recovering the trade password, sent to the user's own number. */
    private JsonObject tradePwdCode(Request r, String tempCode) {
        Store.User user = user(r);
        ownMobile(user, r);
        if (user.txnPwd.isEmpty()) {
            throw new Fail(FAILED, "您还未设置交易密码");
        }
        sendSms(user.mobileNo, tempCode);
        return ok();
    }

    private JsonObject modifyPayPwd(Request r) {
        Store.User user = user(r);
        ownMobile(user, r);
        if (user.txnPwd.isEmpty()) {
            throw new Fail(FAILED, "您还未设置交易密码");
        }
        if (!user.txnPwd.equals(decrypt(r, "oldTxnPwd"))) {
            throw new Fail(FAILED, "原交易密码错误");
        }
        String password = tradePassword(r);
        checkSms(user.mobileNo, MODIFY_PAY_PWD, r.get("dynamicCode"));
        user.txnPwd = password;
        return ok();
    }

    private JsonObject findPayPwd(Request r) {
        Store.User user = user(r);
        if (user.txnPwd.isEmpty()) {
            throw new Fail(FAILED, "您还未设置交易密码");
        }
        if (!user.certId.equalsIgnoreCase(r.get("certId"))) {
            throw new Fail(FAILED, "身份证号与实名信息不一致");
        }
        if (!user.cardNo.equals(r.get("cardNo"))) {
            throw new Fail(FAILED, "银行卡号与绑定的银行卡不一致");
        }
        String password = tradePassword(r);
        checkSms(user.mobileNo, FIND_PAY_PWD, r.get("dynamicCode"));
        user.txnPwd = password;
        return ok();
    }

    private JsonObject verifyIdCard(Request r) {
        Store.User user = user(r);
        if (!user.realName.isEmpty()) {
            throw new Fail(FAILED, "您已完成实名认证");
        }
        String name = r.get("userName");
        String certId = r.get("certId").toUpperCase();
        if (!name.matches(CHINESE_NAME)) {
            throw new Fail(FAILED, "姓名格式不正确");
        }
        checkCertId(certId);
        for (Store.User other : store.users.values()) {
            if (other.certId.equals(certId)) {
                throw new Fail(FAILED, "该身份证号已被其他用户认证");
            }
        }
        user.realName = name;
        user.certId = certId;
        return level(user);
    }

    private JsonObject setPayPwd(Request r) {
        Store.User user = user(r);
        if (user.realName.isEmpty()) {
            throw new Fail(FAILED, "请先完成实名认证");
        }
        if (!user.txnPwd.isEmpty()) {
            throw new Fail(FAILED, "您已设置交易密码");
        }
        user.txnPwd = tradePassword(r);
        return level(user);
    }

    private JsonObject supportCardJudge(Request r) {
        return copy(bank(r.get("cardNo")), ok(), "bankCode", "bankName", "singlePenLimit", "dayTopLimit");
    }

    private JsonObject sendDynamicCode(Request r) {
        String tempCode = r.get("tempCode");
        if (!BINDIND_CARD.equals(tempCode) && !CREDIT_APPLY_LIMIT.equals(tempCode)) {
            throw new Fail(FAILED, "短信模板不正确");
        }
        sendSms(mobile(r), tempCode);
        return ok();
    }

    private JsonObject bindCard(Request r) {
        Store.User user = user(r);
        if (user.realName.isEmpty()) {
            throw new Fail(FAILED, "请先完成实名认证");
        }
        if (user.txnPwd.isEmpty()) {
            throw new Fail(FAILED, "请先设置交易密码");
        }
        if (!user.cardNo.isEmpty()) {
            throw new Fail(FAILED, "您已绑定银行卡");
        }
        String cardNo = r.get("cardNo");
        bank(cardNo);
        for (Store.User other : store.users.values()) {
            if (other.cardNo.equals(cardNo)) {
                throw new Fail(FAILED, "该银行卡已被其他用户绑定");
            }
        }
        checkSms(mobile(r), BINDIND_CARD, r.get("dynamicCode"));
        user.cardNo = cardNo;
        JsonObject reply = level(user);
        reply.addProperty("showType", user.idCard == null ? "upload" : "no");
        reply.addProperty("goldWhiteFlag", "0");
        reply.addProperty("goldWhiteDesc", "");
        return reply;
    }

    /** The personal centre (infoQry/my.do). */
    private JsonObject personalCenter(Store.User user) {
        JsonObject reply = ok();
        reply.addProperty("welcome", greeting(user));
        // In this stub the balance and coupon count are fixed at zero rather than read from any
        // account.
        reply.addProperty("balanceNum", "0.00");
        reply.addProperty("coupNum", "0");
        reply.addProperty("isReadresult", "false");
        reply.addProperty("mobileNo", masked(user.mobileNo, 3, 4));
        reply.addProperty("whiteFinance", "0");
        reply.addProperty("isSignIn", String.valueOf(user.signInDays.contains(day(now()))));
        reply.addProperty("customerServicePhone", catalogue.str("customerServicePhone"));
        reply.addProperty("vipLevel", user.vipLevel);
        reply.addProperty("isUploadCertImg", user.idCard == null ? "N" : "Y");
        reply.addProperty("remaindRead", false);
        reply.addProperty("isSalaryPlan", false);
        return reply;
    }

    /** The user's own data, numbers masked; the ID picture flag under both spellings the app uses. */
    private JsonObject userInfo(Store.User user) {
        JsonObject reply = ok();
        reply.addProperty("userName", user.realName);
        reply.addProperty("mobileNo", user.mobileNo);
        reply.addProperty("certId", user.certId.isEmpty() ? "" : masked(user.certId, 3, 4));
        reply.addProperty("cardNo", user.cardNo.isEmpty() ? "" : masked(user.cardNo, 4, 4));
        reply.addProperty("userRiskGrade", user.riskGrade);
        reply.addProperty("isUploadCertImg", user.idCard == null ? "N" : "Y");
        reply.addProperty("isUploadCerImg", user.idCard == null ? "N" : "Y");
        return reply;
    }

    // ---------------------------------------------------------------- mine

    /** The older mine page (infoQry-app/my.do), flat. */
    private JsonObject oldMine(Store.User user) {
        JsonObject reply = ok();
        reply.addProperty("userName", user.realName);
        reply.addProperty("mobileNo", masked(user.mobileNo, 3, 4));
        reply.addProperty("userLevel", user.level());
        reply.addProperty("vipLevel", user.vipLevel);
        reply.addProperty("assetShowResult", user.assetShow);
        reply.addProperty("customerServicePhone", catalogue.str("customerServicePhone"));
        // In this stub every asset and loan amount is fixed at "0.00" and the show flags are
        // constants, so nothing the user does changes these figures.
        for (String key : new String[]{"avaiBal", "loanBalance", "payableLoan", "totalCurrentAssets",
                "totalFundAssets", "totalFixedAssets"}) {
            reply.addProperty(key, "0.00");
        }
        for (String key : new String[]{"showAssetsTag", "showCurrentAssets", "showFundAssets", "showFixedAssets"}) {
            reply.addProperty(key, "0");
        }
        for (String key : new String[]{"showEacct", "showLoanTag", "showLoanBalance"}) {
            reply.addProperty(key, "1");
        }
        reply.addProperty("isExistEAcct", "0");
        reply.addProperty("isOverdue", "0");
        reply.addProperty("isSignEacct", "N");
        reply.addProperty("coupNum", "0");
        reply.addProperty("remaindRead", false);
        return reply;
    }

    private JsonObject mine(Store.User user) {
        JsonObject welfare = catalogue.obj("newCustWelf");
        JsonObject money = new JsonObject();
        // As on the older page, the amounts in this stub are fixed at "0.00" rather than drawn
        // from the user's holdings.
        for (String key : new String[]{"totalAssets", "totalYesIncome", "totalIncome", "avaiBal",
                "totalFundAssets", "totalFinanceAssets"}) {
            money.addProperty(key, "0.00");
        }
        money.addProperty("showEacct", "0");
        money.addProperty("isExistEAcct", "0");
        money.addProperty("showFinanceAssets", "0");
        JsonObject credit = new JsonObject();
        credit.addProperty("showLoanTag", "1");
        credit.addProperty("loanType", "1");
        credit.addProperty("haveLoan", "1");
        credit.addProperty("loanBalance", "0.00");
        credit.addProperty("isOverdue", "0");
        credit.add("creditInfo1", welfare.get("creditInfo1"));
        credit.add("creditInfo2", welfare.get(user.applications.isEmpty() ? "creditInfo2" : "creditInfoReviewing"));
        JsonObject center = new JsonObject();
        center.addProperty("welcome", greeting(user));
        center.addProperty("vipLevel", user.vipLevel);
        center.addProperty("mobileNo", masked(user.mobileNo, 3, 4));
        center.addProperty("userLevel", user.level());
        center.addProperty("showInfoType", "-1");
        center.addProperty("showInfo", "");
        center.addProperty("showInfoUrl", "");
        JsonObject reply = ok();
        reply.addProperty("assetShowResult", user.assetShow);
        reply.addProperty("customerServicePhone", catalogue.str("customerServicePhone"));
        reply.addProperty("isUploadCertImg", user.idCard == null ? "N" : "Y");
        reply.add("moneyMap", money);
        reply.add("creditMap", credit);
        reply.add("userCenterMap", center);
        reply.add("popupMap", popupMap(user));
        return reply;
    }

    private JsonObject welfareForMine() {
        JsonObject welfare = catalogue.obj("newCustWelf");
        JsonObject reply = ok();
        reply.add("moneyMap", copy(welfare, new JsonObject(), "assetsShow1", "assetsShow2", "ticketValue"));
        reply.add("creditMap", copy(welfare, new JsonObject(), "creditInfo1", "creditInfo2"));
        reply.add("userCenterMap", copy(welfare, new JsonObject(), "welcome", "welcome1"));
        reply.addProperty("customerServicePhone", catalogue.str("customerServicePhone"));
        return reply;
    }

    /** signFlag "N" shows the amounts, "F" hides them. */
    private JsonObject assetShow(Request r) {
        String flag = r.get("signFlag");
        if (!"N".equals(flag) && !"F".equals(flag)) {
            throw new Fail(FAILED, "参数不正确");
        }
        user(r).assetShow = "N".equals(flag);
        return ok();
    }

    // ---------------------------------------------------------------- funds and products

    private JsonObject fundFirstPage(Request r) {
        JsonObject page = catalogue.obj("fundPage");
        JsonArray chosen = new JsonArray();
        for (JsonElement code : page.getAsJsonArray("chosenFundCodes")) {
            JsonObject fund = catalogue.find("funds", "fundCode", code.getAsString());
            boolean money = "10001".equals(Catalogue.str(fund, "prodCatId"));
            JsonObject item = new JsonObject();
            item.add("fundName", fund.get("fundName"));
            item.add("fundCode", fund.get("fundCode"));
            item.add("fundRate", fund.get(money ? "yearyld" : "yearrate"));
            item.addProperty("fundRateDesc", money ? "七日年化" : "近一年涨幅");
            chosen.add(item);
        }
        page.remove("chosenFundCodes");
        JsonObject reply = copyAll(page, ok());
        reply.add("chosenFundList", chosen);
        reply.add("fundClassList", catalogue.arr("fundClasses"));
        reply.add("popupMap", popupMap(store.sessionUser(r.get("sessionId"))));
        return reply;
    }

    /** No parameters: the fund tags; tagId: the funds of the tag; queryType "1": search by nameLike. */
    private JsonObject fundList(Request r) {
        JsonObject result = new JsonObject();
        if ("1".equals(r.get("queryType"))) {
            String key = r.get("nameLike").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : catalogue.arr("funds")) {
                JsonObject fund = element.getAsJsonObject();
                if (!key.isEmpty() && (Catalogue.str(fund, "fundName").toLowerCase().contains(key)
                        || Catalogue.str(fund, "fundCode").contains(key))) {
                    found.add(fund(fund));
                }
            }
            result.add("prodList", found);
        } else if (!r.get("tagId").isEmpty()) {
            JsonArray tagged = new JsonArray();
            for (JsonElement element : catalogue.arr("funds")) {
                JsonObject fund = element.getAsJsonObject();
                for (JsonElement tag : fund.getAsJsonArray("tagIds")) {
                    if (tag.getAsString().equals(r.get("tagId"))) {
                        tagged.add(fund(fund));
                    }
                }
            }
            result.add("prodList", tagged);
        } else {
            result.add("tagList", catalogue.arr("fundTags"));
        }
        JsonObject reply = ok();
        reply.add("resultMap", result);
        return reply;
    }

    private JsonObject picks(Store.User user) {
        JsonArray list = new JsonArray();
        for (String code : user.picks) {
            list.add(fund(catalogue.find("funds", "fundCode", code)));
        }
        JsonObject result = new JsonObject();
        result.add("prodList", list);
        JsonObject reply = ok();
        reply.add("resultMap", result);
        return reply;
    }

    /** A set-up hook for tests, not an app path: nothing in the app adds a pick. */
    private JsonObject addPick(Request r) {
        if (catalogue.find("funds", "fundCode", r.get("fundCode")) == null) {
            throw new Fail(FAILED, "基金不存在");
        }
        user(r).picks.add(r.get("fundCode"));
        return ok();
    }

    /** A fund as the lists send it: the fund code stands as the product id. */
    private static JsonObject fund(JsonObject fund) {
        JsonObject copy = fund.deepCopy();
        copy.remove("tagIds");
        copy.addProperty("prodId", Catalogue.str(fund, "fundCode"));
        copy.addProperty("prodName", Catalogue.str(fund, "fundName"));
        return copy;
    }

    private JsonObject fundGroup(Request r) {
        Store.User user = store.sessionUser(r.get("sessionId"));
        JsonObject group = catalogue.obj("fundGroup");
        JsonObject reply = copy(group, ok(), "fundGroup", "fundGroupName", "groupRate", "netValue", "netValueDate",
                "minAmount", "subscribeDesc");
        reply.addProperty("subscribeFlag", user != null && user.groupSubscribed ? "Y" : "N");
        JsonArray changes = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("groupChangeList")) {
            JsonObject change = element.getAsJsonObject();
            change.add("fundName", catalogue.find("funds", "fundCode", Catalogue.str(change, "fundCode")).get("fundName"));
            changes.add(change);
        }
        reply.add("groupChangeList", changes);
        reply.add("fundClassList", catalogue.arr("fundClasses"));
        return reply;
    }

    private JsonObject fundGroupSubscribe(Request r) {
        if (!Catalogue.str(catalogue.obj("fundGroup"), "fundGroup").equals(r.get("fundGroup"))) {
            throw new Fail(FAILED, "基金组合不存在");
        }
        String flag = r.get("subscribeFlag");
        if (!"Y".equals(flag) && !"N".equals(flag)) {
            throw new Fail(FAILED, "参数不正确");
        }
        user(r).groupSubscribed = "Y".equals(flag);
        JsonObject reply = ok();
        reply.addProperty("resultDesc", "Y".equals(flag) ? "订阅成功" : "已取消订阅");
        return reply;
    }

    /** The older invest screens: the products of a tag, with the category and VIP grade lists. */
    private JsonObject productsOfTag(Request r, String tagId) {
        JsonArray products = new JsonArray();
        for (JsonElement element : catalogue.arr("products")) {
            JsonObject product = element.getAsJsonObject();
            if (tagId.equals(Catalogue.str(product, "tagId"))) {
                product.addProperty("serverTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
                products.add(product);
            }
        }
        JsonObject result = new JsonObject();
        result.add("prodList", products);
        result.add("commCatList", catalogue.arr("commCatList"));
        result.addProperty("isCommCatVisible", "1");
        result.add("vipGradeList", catalogue.arr("vipGradeList"));
        JsonObject reply = ok();
        reply.add("resultMap", result);
        reply.add("popupMap", popupMap(store.sessionUser(r.get("sessionId"))));
        return reply;
    }

    // ---------------------------------------------------------------- borrow and certification

    /**
     * The credit products, the easy loan first (the page header). Status "00" without login, "01"
     * before an application, "06" while one is under review, "07" once approved (button "02",
     * borrow); a loan past its due date counts as borrowed and overdue.
     */
    private JsonObject creditProducts(Request r) {
        Store.User user = store.sessionUser(r.get("sessionId"));
        JsonArray products = new JsonArray();
        for (JsonElement element : catalogue.arr("creditProducts")) {
            JsonObject product = element.getAsJsonObject();
            String id = Catalogue.str(product, "creditProdCatId");
            String status = user == null ? "00" : user.approvals.contains(id) ? "07"
                    : user.applications.contains(id) ? "06" : "01";
            String overdue = user != null && user.overdueLoans.contains(id) ? "1" : "0";
            product.remove("auditDay");
            product.addProperty("creditProdStatus", status);
            product.addProperty("operateBtnStatus", "07".equals(status) ? "02" : "00");
            product.addProperty("userLoaningNum", "0");
            product.addProperty("userLoanedNum", overdue);
            product.addProperty("userOverDueNum", overdue);
            product.addProperty("isOverDue", overdue);
            if (store.closedCreditProducts.containsKey(id)) {
                product.addProperty("isTxnClose", "Y");
                product.addProperty("outWorkMsg", store.closedCreditProducts.get(id));
            }
            products.add(product);
        }
        JsonObject reply = ok();
        reply.add("topTagList", catalogue.arr("creditTags"));
        reply.add("creditProdList", products);
        reply.add("popupMap", popupMap(user));
        return reply;
    }

    /** The next step of an application, as the borrow screens route checkRetFlag. */
    private JsonObject applyLimitCheck(Request r) {
        Store.User user = user(r);
        String product = creditProduct(r.get("creditProdCatId"));
        String[] step;
        if (user.locked()) {
            step = new String[]{LOCK_FLAG, "账户已锁定", "您的账户已被锁定，请联系客服"};
        } else if (user.realName.isEmpty()) {
            step = new String[]{"01", "实名认证", "请先完成实名认证"};
        } else if (user.txnPwd.isEmpty()) {
            step = new String[]{"02", "设置交易密码", "请先设置交易密码"};
        } else if (user.cardNo.isEmpty()) {
            step = new String[]{"03", "绑定银行卡", "请先绑定本人银行卡"};
        } else if (user.idCard == null) {
            step = new String[]{"04", "身份认证", "请上传身份证正反面照片"};
        } else if (!user.faces.containsKey(product)) {
            step = new String[]{"07", "人脸识别", "请完成人脸识别"};
        } else if (!user.applications.contains(product)) {
            step = new String[]{"08", "补充资料", "请补充个人资料"};
        } else {
            step = new String[]{"88", "申请已提交", "您的额度申请正在审核中，请耐心等待"};
        }
        JsonObject reply = ok();
        reply.addProperty("checkRetFlag", step[0]);
        reply.addProperty("checkRetTitle", step[1]);
        reply.addProperty("checkRetMsg", step[2]);
        reply.addProperty("creditProdCatId", product);
        reply.addProperty("checkTelphone", catalogue.str("customerServicePhone"));
        return reply;
    }

    /**
     * One upload path for three pictures: frontImg (with headImg) and backImg of the ID card,
     * answered from the user's own record, or liveHeadImg for the face check of a credit product.
     */
    private JsonObject certImgUpload(Request r) {
        Store.User user = user(r);
        if (user.locked()) {
            JsonObject reply = ok();
            reply.addProperty("checkRetFlag", LOCK_FLAG);
            reply.addProperty("checkRetTitle", "账户已锁定");
            reply.addProperty("checkRetMsg", "您的账户已被锁定，请联系客服");
            reply.addProperty("checkTelphone", catalogue.str("customerServicePhone"));
            return reply;
        }
        byte[] face = r.picture("liveHeadImg");
        if (face != null) {
            String product = creditProduct(r.get("creditProdCatId"));
            if (user.idCard == null) {
                throw new Fail(FAILED, "请先上传身份证影印件");
            }
            user.faces.put(product, face);
            return ok();
        }
        if (user.realName.isEmpty()) {
            throw new Fail(FAILED, "请先完成实名认证");
        }
        byte[] front = r.picture("frontImg");
        byte[] back = r.picture("backImg");
        if (front == null && back == null) {
            throw new Fail(FAILED, "请上传身份证照片");
        }
        Store.Upload upload = store.upload(user, r.get("oldOperateSerialNo"));
        JsonObject result = new JsonObject();
        result.addProperty("operateSerialNo", upload.serialNo);
        result.addProperty("retFlag", "00");
        JsonObject reply = ok();
        if (front != null) {
            upload.front = front;
            upload.head = r.picture("headImg");
            result.addProperty("custName", user.realName);
            result.addProperty("certId", user.certId);
            reply.add("verifyFrontImgMap", result);
        } else {
            JsonObject idCard = catalogue.obj("idCard");
            JsonObject offices = idCard.getAsJsonObject("certOrgans");
            JsonElement office = offices.get(user.certId.substring(0, 2));
            upload.back = back;
            result.add("certOrgan", office != null ? office : offices.get("default"));
            result.add("startDate", idCard.get("startDate"));
            result.add("dueDate", idCard.get("dueDate"));
            reply.add("verifyBackImgMap", result);
        }
        return reply;
    }

    /** Confirms both sides of an upload as the user's ID card pictures. */
    private JsonObject certImgUploadNext(Request r) {
        Store.User user = user(r);
        Store.Upload upload = store.takeUpload(user, r.get("oldOperateSerialNo"));
        if (upload == null) {
            throw new Fail(FAILED, "请重新上传身份证照片");
        }
        if (upload.front == null || upload.back == null) {
            throw new Fail(FAILED, "请上传身份证正反面");
        }
        user.idCard = upload;
        return ok();
    }

    private JsonObject supplement(Request r, String product) {
        Store.User user = user(r);
        if (!user.faces.containsKey(product)) {
            throw new Fail(FAILED, "请先完成人脸识别");
        }
        String[] keys = EASY_LOAN.equals(product)
                ? new String[]{"highestEducation", "marriage", "email", "comanyName", "companyAddress",
                        "coupleMobile", "friendsMobile"}
                : new String[]{"mailingAddress", "contactsRelation", "contactsName", "contactsMobile",
                        "coworkerName", "coworkerMobile"};
        Map<String, String> data = new HashMap<>();
        for (String key : keys) {
            if (r.get(key).isEmpty()) {
                throw new Fail(FAILED, "请填写完整的资料");
            }
            data.put(key, r.get(key));
        }
        ownMobile(user, r);
        checkSms(user.mobileNo, CREDIT_APPLY_LIMIT, r.get("dynamicCode"));
        user.supplements.put(product, data);
        JsonObject reply = ok();
        reply.add("auditDay", catalogue.find("creditProducts", "creditProdCatId", product).get("auditDay"));
        return reply;
    }

    private JsonObject applyLimit(Request r) {
        Store.User user = user(r);
        String product = creditProduct(r.get("creditProdCatId"));
        if (!user.supplements.containsKey(product)) {
            throw new Fail(FAILED, "请先补充资料");
        }
        user.applications.add(product);
        return ok();
    }

    /** The back office approves a user's application for a credit product. */
    private JsonObject approveCredit(Request r) {
        Store.User user = store.users.get(r.get("mobileNo"));
        String product = creditProduct(r.get("creditProdCatId"));
        if (user == null || !user.applications.contains(product)) {
            throw new Fail(FAILED, "没有该额度申请");
        }
        user.approvals.add(product);
        return ok();
    }

    /** The back office records a user's loan of an approved credit product as overdue. */
    private JsonObject overdueLoan(Request r) {
        Store.User user = store.users.get(r.get("mobileNo"));
        String product = creditProduct(r.get("creditProdCatId"));
        if (user == null || !user.approvals.contains(product)) {
            throw new Fail(FAILED, "没有该产品的借款");
        }
        user.overdueLoans.add(product);
        return ok();
    }

    /** The back office closes a credit product for business with the message shown; "" opens it. */
    private JsonObject closeCreditProduct(Request r) {
        String product = creditProduct(r.get("creditProdCatId"));
        if (r.get("outWorkMsg").isEmpty()) {
            store.closedCreditProducts.remove(product);
        } else {
            store.closedCreditProducts.put(product, r.get("outWorkMsg"));
        }
        return ok();
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", SUCCESS);
        reply.addProperty("retMsg", "成功");
        return reply;
    }

    /** Copies the named keys from one object to another; returns the other. */
    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /** Copies every key from one object to another; returns the other. */
    private static JsonObject copyAll(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue());
        }
        return to;
    }

    private static JsonObject level(Store.User user) {
        JsonObject reply = ok();
        reply.addProperty("userLevel", user.level());
        return reply;
    }

    private static boolean needsSession(String path) {
        for (String prefix : SESSION_PATHS) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The user of the request's session; session paths are checked before they get here. */
    private Store.User user(Request r) {
        return store.sessionUser(r.get("sessionId"));
    }

    private static String mobile(Request r) {
        String mobileNo = r.get("mobileNo");
        if (!mobileNo.matches(MOBILE)) {
            throw new Fail(FAILED, "请输入正确的手机号");
        }
        return mobileNo;
    }

    private static void ownMobile(Store.User user, Request r) {
        if (!user.mobileNo.equals(r.get("mobileNo"))) {
            throw new Fail(FAILED, "请输入注册时的手机号");
        }
    }

    private void sendSms(String mobileNo, String tempCode) {
        String code = store.issueSmsCode(mobileNo, tempCode);
        // In this stub the code is only written to the log, as "SMS", the number, the template and
        // the code. No text message goes out, so a test reads the code from that log line, where
        // the portal server would deliver it to the phone.
        log("SMS " + mobileNo + " " + tempCode + " " + code);
    }

    private void checkSms(String mobileNo, String tempCode, String code) {
        if (!store.useSmsCode(mobileNo, tempCode, code)) {
            throw new Fail(FAILED, "短信验证码错误");
        }
    }

    private String creditProduct(String id) {
        if (catalogue.find("creditProducts", "creditProdCatId", id) == null) {
            throw new Fail(FAILED, "借款产品不存在");
        }
        return id;
    }

    /** The bank of a card number, by the longest matching card prefix in the data file. */
    private JsonObject bank(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Fail(FAILED, "银行卡号位数不对");
        }
        JsonObject match = null;
        int matched = 0;
        for (JsonElement element : catalogue.arr("banks")) {
            JsonObject bank = element.getAsJsonObject();
            for (JsonElement prefix : bank.getAsJsonArray("cardPrefixes")) {
                String text = prefix.getAsString();
                if (cardNo.startsWith(text) && text.length() > matched) {
                    match = bank;
                    matched = text.length();
                }
            }
        }
        if (match == null) {
            throw new Fail(FAILED, "暂不支持该银行卡");
        }
        return match;
    }

    /** An 18-character resident ID: region, birth date, check digit, and 18 years or older. */
    private static void checkCertId(String certId) {
        if (!certId.matches("\\d{17}[\\dX]")) {
            throw new Fail(FAILED, "身份证号格式不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certId.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != certId.charAt(17)) {
            throw new Fail(FAILED, "身份证号格式不正确");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Calendar adult = Calendar.getInstance();
        try {
            Date birth = format.parse(certId.substring(6, 14));
            adult.setTime(birth);
        } catch (ParseException e) {
            throw new Fail(FAILED, "身份证号格式不正确");
        }
        adult.add(Calendar.YEAR, 18);
        if (adult.after(now())) {
            throw new Fail(FAILED, "您输入的身份证信息未满18岁，暂不支持认证");
        }
    }

    private String loginPassword(Request r, String field, String confirmField) {
        String password = decrypt(r, field);
        if (!password.equals(decrypt(r, confirmField))) {
            throw new Fail(FAILED, "两次密码输入的不一致");
        }
        if (!password.matches(LOGIN_PWD)) {
            throw new Fail(FAILED, "密码必须为6-18位数字字母组合");
        }
        return password;
    }

    private String tradePassword(Request r) {
        String password = decrypt(r, "txnPwd");
        if (!password.equals(decrypt(r, "confirmTxnPwd"))) {
            throw new Fail(FAILED, "两次输入的密码不一致");
        }
        if (!password.matches(TRADE_PWD)) {
            throw new Fail(FAILED, "交易密码须为6位数字");
        }
        return password;
    }

    /** A password field: AES/ECB/PKCS5Padding, key the UTF-8 bytes of randKey, standard base64. */
    private static String decrypt(Request r, String field) {
        String text = r.get(field).replace(' ', '+');
        if (text.isEmpty()) {
            throw new Fail(FAILED, "请输入密码");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(r.get("randKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(FAILED, "密码解析失败，请重新输入");
        }
    }

    private static String greeting(Store.User user) {
        return user.realName.isEmpty() ? masked(user.mobileNo, 3, 4) : user.realName;
    }

    private static String masked(String text, int head, int tail) {
        return text.length() <= head + tail ? text : text.substring(0, head) + "****" + text.substring(text.length() - tail);
    }

    /** -1, 0 or 1 as dotted version a is below, equal to or above b; missing parts count as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Calendar now() {
        return Calendar.getInstance();
    }

    private static String day(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(calendar.getTime());
    }

    private static Calendar date(String yyyyMmDd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(yyyyMmDd));
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in the catalogue: " + yyyyMmDd, e);
        }
        return calendar;
    }

    private void log(String line) {
        synchronized (log) {
            log.println(line);
            log.flush();
        }
    }
}
