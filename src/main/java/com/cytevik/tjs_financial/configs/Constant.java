/*
 * Collects the app's shared values in one holder class of static final fields: relative server
 * action paths ending in .do, response and error codes kept as strings, flow codes for dynamic
 * codes, stored-entry and page-navigation keys, update field names, product and category codes,
 * and numeric request settings. Every field is a compile-time constant expression, so classes that
 * use one copy its value when they are compiled and must be rebuilt after it changes. The paths
 * carry no scheme or host, so a caller must join them to a base address before sending a request.
 */
package com.cytevik.tjs_financial.configs;

public class Constant {

    /**
     * Kept as text, so any comparison with it is exact string matching: "1.0" does not equal "1".
     */
    public static final String API_VERSION = "1.0"; // 接口版本
    public static final String CHARSET = "utf-8"; // 编码

    /**
     * Success is a six-character string of zeros; a response code must be compared by string
     * equality, because "000000" and "0" are different strings and parsing to a number would make
     * them equal.
     */
    public static final String REQUEST_SUCCESS = "000000"; // 接口返回成功标志
    /**
     * A failed-query response code; it is separate from the six-digit category codes further down,
     * even though they share the same length.
     */
    public static final String QUERY_FAILD = "MA0002"; // 用特定错误码表示查询失败状态

    //用户没有签订协议异常码
    public static final String LOGOUT_DL9998 = "DL9998";
    //账户不存在异常码
    public static final String LOGOUT_DL9999 = "DL9999";
    //财富账号被锁定
    public static final String LOGOUT_TOKEN_OVER = "";
    //强制下线
    public static final String LOGOUT_TICKET_OVER = "";
    //灵活宝产品类型
    public static final String TIAN_CAI_BAO_PROD_TYPE = "09";
    //账户锁定异常码
    public static final String LOCK_ACCOUNT = "YZ9898";
    //===================================================action============================================
    public static final String SEND_MSG_CODE = "commonNotLogin/sendDynamicCode.do"; // 发送验证码
    public static final String VERIFY_IMG_CODE = "commonNotLogin/registerMobileCheck.do"; // 图形验证码
    public static final String VERIFY_MSG_CODE = "commonNotLogin/mobileCheck.do"; // 注册验证短信验证码
    public static final String REGISTER_SET_PSW = "commonNotLogin/register.do"; // 注册,交易账户全量接口，包含设置登录密码、交易密码，银行卡，推荐人
    /**
     * Unlike its neighbours this is a stored flag key, not a request path, so it must not be
     * joined to a base address.
     */
    public static final String IS_CHECK_NORLMAL_UPDATE = "is_check_update";//是否正常检查更新,避免弹出两个更新提示,比如强制更新和正常更新同时出现

    public static final String SPLASH = "commonNotLogin/clientStart.do"; // 客户端启动
    public static final String LOGIN = "commonNotLogin/login.do"; // 登录
    public static final String HOME_DIALOG_PROTOCL = "/commonLogin/queryEacctSignInfo.do"; // 开户协议签署情况
    public static final String HOME_BUSINESS = "commonNotLogin/homePage.do"; // 首页
    public static final String HOME_PRODUCT = "product/homePageProdQry.do"; // 首页精选的产品列表

    public static final String LOGOUT = "commonLogin/logout.do"; // 安全退出
    /**
     * The three my paths are separate endpoints: this one sits under infoQry-app,
     * PERSONAL_PAGE_INFO uses infoQry, and MINE further down uses my1_2.do.
     */
    public static final String MY_ASSET = "infoQry-app/my.do"; // 我的页面基本信息（大对象）
    public static final String PERSONAL_INFO = "infoQry/userInfo.do"; // 启全量获取用户基本信息
    public static final String PERSONAL_INFO_UPLOAD = "credit/supplementUserInfoForEasyLoans.do"; // 极速贷信息上传
    public static final String TSD_INFO_UPLOAD = "credit/supplementUserInfoForIndustry.do"; //行业贷信息上传
    public static final String PERSONAL_PAGE_INFO = "infoQry/my.do"; // 个人中心信息查询接口

    public static final String NAMED_BIND_CARD = "card/bindCard.do"; // 实名认证绑卡
    public static final String NAMED_SET_PSW = "security/setPayPwd.do"; // 实名认证设置交易密码
    public static final String NAMED_SUPPORT_CARD_JUDGE = "/card/supportCardJudge.do";
    //支持银行卡判断并获取银行卡种列表


    public static final String FORGET_TRADE_PSW = "security/findPayPwd.do"; // 忘记交易密码
    public static final String FORGET_TRADE_PSW_MES = "security/findPayPwdSendDynamicCode.do"; // 忘记交易密码发送验证码
    public static final String FORGET_LOGIN_PSW = "commonNotLogin/findLoginPwd.do"; // 忘记登录密码
    public static final String FORGET_LOGIN_PSW_MES = "commonNotLogin/findLoginPwdSendDynamicCode.do"; // 忘记登录密码发送验证码
    public static final String CHANGE_TRADE_PSW = "security/modifyPayPwd.do"; // 修改交易密码
    public static final String CHANGE_TRADE_PSW_MES = "security/modifyPayPwdSendDynamicCode.do"; // 修改交易密码发送验证码
    public static final String CHANGE_LOGIN_PSW = "security/modifyLoginPwd.do"; // 修改登陆密码

    public static final String CLOSE_POPUP_WINDOW = "commonLogin/closePopupWindow.do";//关闭弹窗并记录弹窗关闭次数

    /**
     * If every retry waits the full REQUEST_TIMEOUT below, three retries add up to 3 × 10000 =
     * 30000 before a request gives up.
     */
    public static final int REQUEST_MAX_RETRIES = 3; //报错重试次数
    /**
     * Written as 10 * 1000, which Java folds to the constant 10000 at compile time.
     */
    public static final int REQUEST_TIMEOUT = 10 * 1000; // 接口连接超时
    /**
     * Declared long, so it fits long-typed timer arguments without a cast; its value is 1000.
     */
    public static final long REFRESH_TIMER_TIME = 1000; // 中转页计时器间隔
    /**
     * A plain key string rather than a request path, although it sits among the paths.
     */
    public static final String FORGET_GESTURE = "forgetGesture"; // 忘记手势密码
    public static final String CLOSE_FUN_ALERT = "commonLogin/closeFunAlert.do"; // 关闭提示
    /**
     * A stored-entry key, not a path.
     */
    public static final String GESTURE_SAVE_TIME = "gesture_save_time"; // 记录当前保存密码时间

    /**
     * Held as a double of 30 minutes; in milliseconds that is 30 × 60 × 1000 = 1,800,000.
     */
    public static final double GESTURE_Validity_TIME = 30;   //手势锁有效期   分钟
    public static final String HOME_SIGN_IN = "activityLogin/userSignIn.do"; // 首页弹窗签到接口


    /**
     * These upper-case codes name the flow a dynamic code belongs to; they are text values, not
     * paths, and all four differ.
     */
    public static final String REGISTER_TEMP_CODE = "REGISTER_MEMBER"; // 设置登录密码
    public static final String MODIFY_TEMP_CODE = "MODIFY_PAY_PWD"; // 修改交易密码
    public static final String FIND_LOGIN_PSW_TEMP_CODE = "FIND_LOGIN_PWD"; // 找回登录密码
    public static final String FIND_PAY_PSW_TEMP_CODE = "FIND_PAY_PWD"; // 找回交易密码

    //存储信息的数据库
    public static final String TJS_DATA = "tjs_data";

    /**
     * =========================================绑卡================================================
     **/
    public static final String BIND_BANKCARD_AMTLIMIT = "/commonNotLogin/amtLimit.do";
    //获取绑卡限额


    public static final String ENV_FILE_MANAGER = "commonNotLogin/envFileManager.do"; // 文件管理
    public static final String EACCTINFO = "trade/eAcctInfo.do"; // 开户第三方接口
    public static final String VALIDATE_CODE = "activityNotLogin/getValiadateCode.do";// 获取图形验证码
    public static final String ID_CARD_CONFIRM_UPLOAD = "credit/certImgUploadNext.do";// 身份证二次认证


    /**
     * Two more flow codes of the same kind as the four above.
     */
    public static final String BIND_CARD_TEMP_CODE = "BINDIND_CARD"; // 绑卡
    public static final String CONTRACT_INFO_TEMP_CODE = "CREDIT_APPLY_LIMIT"; // 申请额度合同


    /**
     * 升级相关
     */
    public static final int REQUEST_INSTALL = -1;
    /**
     * Field names read from an update description: version name, version code, download address,
     * update type, content and title, plus an older name key kept for compatibility.
     */
    public static final String APK_VERSION_NAME = "versionName"; //版本名称
    public static final String APK_VERSION_NAME_OLD = "oldversionName";//老接口版本名称，需要兼容
    public static final String APK_VERSION_CODE = "versionCode"; // 版本号
    public static final String APK_DOWNLOAD_URL = "url"; // 下载更新的 URL
    public static final String APK_UPDATE_TYPE = "updateType"; // 升级类型
    public static final String APK_UPDATE_CONTENT = "remark"; // 升级内容
    public static final String APK_UPDATE_TITLE = "title";//升级标题
    public static final String VERSION_UPDATE = ""; // 升级类型 （1必须升级：0非必须升级）
    public static final String VERSION_H5 = "";


    /**
     * 页面跳转key、值
     */
    public static final String TAB_TYPE = "tab_type";
    /**
     * PAGE_TYPE is a key; its values are the five page names that follow.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final String PAGE_HOME = "Home";
    public static final String PAGE_INVEST = "Invest";
    public static final String PAGE_BORROW = "Borrow";
    public static final String PAGE_ME = "Me";
    public static final String PAGE_PERSONAL = "Personal";//个人信息


    /**
     * Further keys for passing data between pages, alongside TAB_TYPE and PAGE_TYPE above.
     */
    public static final String FROM_TYPE = "from_type";
    public static final String WEB_URL = "web_url"; // 跳转页面，点击切换 tab

    /**
     * 促活接口
     */
    //查询理财产品
    public static final String INVEST_FINANCE = "product/prodListQry.do";
    //查询基金产品
    public static final String INVEST_FOUND = "fund/fundProdListQry.do";
    //查询理财产品
    public static final String INVEST_FINANCE_1_2 = "product/prodListQry1_2.do";
    //查询基金产品
    public static final String INVEST_FOUND_1_2 = "fund/fundProdListQry1_2.do";
    //精心挑选
    public static final String INVEST_CAREFULLY_SELECTED = "000001";
    //优质产品
    public static final String INVEST_TProduct = "000002";
    //VIP专区
    public static final String INVEST_VIP_CENTER = "000003";
    /**
     * 普通用户认证接口
     */
    //根据身份证查询实名认证接口
    public static final String NAMED_CERT_REAL_NAME = "personAuth/verifyIdCard.do";
    //查询用户信息
    public static final String MY_ASSET_SHOW = "assets/myAssetShow.do";

    /**
     * From here on several constants carry their describing comment on the line after them, not
     * before.
     */
    public static final String CHANGE_RISKGRADE = "commonLogin/userRiskGrade.do";
    //风险评测
    public static final String NEW_CUSTOM_ME_PAGE_INFO = "commonNotLogin/newCustWelfQry.do";
    //我页面福利跳转新老用户使用
    public static final String MINE = "infoQry-app/my1_2.do";
    //我的页面

    public static final String POPUP_WINDOW_MESSAGE = "commonNotLogin/popupWindowMessage.do";
    //获取是否弹窗，弹窗内容

    public static final String BORROW_TYPE = "borrow_type";
    /**
     * Borrowing paths under credit and product; BORROW_TYPE just above is a key, not a path.
     */
    public static final String BORROW_BUTTON_APPLY_STATUS = "credit/applyLimitCheck.do";
    //查询借款人申请额度接口 申请按钮状态
    public static final String BORROW_APPLY_AMOUNT = "credit/applyLimit.do";
    //查询借款人申请额度接口 极速贷申请状态
    public static final String BORROW_PRODUCT_LIST = "product/creditProdListQry.do";
    //极速贷 电核贷产品查询接口、 极速贷 上门贷产品查询接口

    public static final String FOUND_OPTIONAL = "fundQry/fundProdSelfListQry.do";
    //自选产品  基金 新增
    //基金分类
    public static final String FOUND_BEST_TAG = "100001";
    /**
     * Continues the fund category tags from 100001 to 100005; each tag is a distinct six-digit
     * string, so a new category needs an unused value.
     */
    public static final String FOUND_CURRENCY_TAG = "100002";
    public static final String FOUND_STOCK_TAG = "100003";
    public static final String FOUND_MIXTURE_TAG = "100004";
    public static final String FOUND_OTHER_TAG = "100005";
    public static final String FUND_GROUP_SUBSCRIBE = "fundQry/fundGroupSubscribe.do";
    //基金定投接口

    public static final String BORROW_JDD = "11001";
    /**
     * Loan product codes kept as text: 11001 for BORROW_JDD and 12001 for BORROW_TSD.
     */
    public static final String BORROW_TSD = "12001";
    public static final String FUND_GROUP_QRY = "fund/fundGroupQry.do";//基金定投查询
    public static final String FUND_FIRST_PAGE_INFO = "product/fundFirstPageInfoQry.do"; //理财——基金页内容接口
    public static final String NEW_CUST_WELF_QRY_APP = "commonNotLogin/newCustWelfQryApp.do";//新手福利查询

    /**
     * The last request path in the class; like most paths here it has no leading slash.
     */
    public static final String Cert_IMG_UPLOAD = "face/certImgUpload.do";//人脸识别视频上传接口
}
