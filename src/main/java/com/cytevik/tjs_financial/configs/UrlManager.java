/*
 * Builds the addresses that WebView pages load and decides whether a page URL passes the JS check,
 * all driven by SystemConfig.ENVIRONMENT values 1, 2 and 3, which select the dev, uat and pro
 * bases and folders. Each page getter hands getH5Url a module id, a local folder name and an
 * Entrance query or page suffix. getH5Url sends ids listed in LOCAL_URL to getOnLineH5Url and
 * every other id to getLocalH5Url. getLocalH5Url prefers a downloaded copy under
 * getH5ExternalStorageDirectory and otherwise uses the asset copy under getLocalH5Path.
 * checkBaseUrl accepts the current environment's hosts plus file URLs under those same two local
 * roots.
 */
package com.cytevik.tjs_financial.configs;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * webView的.url管理
 */
public class UrlManager {

    private static final String TAG = "UrlManagers";

    private final static boolean H5_SWITCH = false;

    /**
     * Port that getServerUrl appends to the dev and uat bases; the production base gets no port.
     */
    private final static String TEST_IP = "8081";
    /**
     * The dev and uat bases end with a colon so that the string appended next, a port, completes
     * the authority; isHostUrl compares only the scheme and host taken from these bases.
     */
    private final static String ENV_DEV_IP = "http://192.168.1.1:";
    private final static String ENV_UAT_IP = "http://192.168.1.2:";
    private final static String ENV_PRO_IP = "https://portal.finance.example";

    //H5标识ID start
    private final static String CURRENT_IP = "10001";
    private final static String BALANCE_IP = "10013";
    private final static String FIXED_IP = "10005";
    private final static String FUND_IP = "10007";
    private final static String LOAN_E_IP = "10011";
    private final static String LOAN_IP = "10009";
    private final static String PROTOCOL_IP = "10021";
    private final static String ASSIST_IP = "10017";
    private final static String WAGE_IP = "10003";
    private final static String WELFARE_IP = "10015";
    private final static String OTHER_IP = "10019";
    private final static String BANK_TIPS = "10023";
    //H5标识ID end


    //本地h5名称
    private final static String LOCAL_PROTOCOL_IP = "10021";
    /**
     * Folder names holding each module's index.html, looked up first under the H5 download
     * directory and then under the asset path.
     */
    private final static String LOCAL_CURRENT_IP = "current_assets";
    private final static String LOCAL_BALANCE_IP = "balance_e_account";
    private final static String LOCAL_LOAN_E_IP = "10011";
    private final static String LOCAL_ASSIST_IP = "vip_invite_bill_detail";
    private final static String LOCAL_FUND_IP = "fund_system";
    private final static String LOCAL_LOAN_IP = "loan_system";
    private final static String LOCAL_FIXED_IP = "fixed_assets";
    private final static String LOCAL_WAGE_IP = "wage_manage";
    private final static String LOCAL_WELFARE_IP = "welfare_system";
    private final static String LOCAL_OTHER_IP = "assist_functions";
    /**
     * getH5Url loads ids listed here online. Only the protocol id is listed, so the protocol
     * getters are the only getH5Url callers served online, and every other module loads from local
     * files.
     */
    private final static String[] LOCAL_URL = {LOCAL_PROTOCOL_IP};



    /**
     * 获取服务url
     */
    public static String getServerUrl(){
        // Stays null when ENVIRONMENT is not 1, 2 or 3.
        String url=null;
        switch (SystemConfig.ENVIRONMENT){
            case 1:
                // Dev and uat put TEST_IP as the port after the base; production goes straight to
                // the path.
                url = ENV_DEV_IP + TEST_IP + "/tjsportal/";
                break;
            case 2:
                url = ENV_UAT_IP + TEST_IP + "/tjsportal/";
                break;
            case 3:
                url = ENV_PRO_IP + "/tjsportal/";
                break;
        }
        return url;
    }


    /**
     *在线h5地址
     */
    private static String getOnLineH5Url(String ip, String host) {
        // Stays null for an ENVIRONMENT outside 1 to 3.
        String url=null;

        switch (SystemConfig.ENVIRONMENT) {
            case 1:
                // In dev and uat the module id becomes the port; for example, id 10001 with host
                // ?Entrance=indexView gives the dev base, port 10001 and then that query. In
                // production the id becomes the first host label under the production domain.
                url = ENV_DEV_IP + ip + host;
                break;
            case 2:
                url = ENV_UAT_IP + ip +host;
                break;
            case 3:
                url = "https://" + ip + ".finance.example" + host;
                break;
        }
        return url;
    }

    /**
     *获取本地h5地址
     */
    private static String getLocalH5Url(String name, String host) {
        // host holds a query or page suffix, so it is added to the returned URL but left out of
        // the file existence test below.
        String localUrl = "file://" + getH5ExternalStorageDirectory() + name
                + "/index.html" + host;
        // A downloaded copy wins. In production, name current_assets checks
        // H5/pro/current_assets/index.html under the app folder. If that file is absent, the
        // result is the asset H5/pro/H5_pro/current_assets/index.html with host appended.
        if (new File(getH5ExternalStorageDirectory()+ name
                + "/index.html").exists()) {
            return localUrl;
        } else {
            return "file:///android_asset/" + getLocalH5Path() + name
                    + "/index.html" + host;
        }
    }

    private static String getH5Url(String onLine, String offLine, String param) {

        // checkH5UrlIsLocal returns true for ids in LOCAL_URL, and true takes the online branch;
        // offLine is used only for ids that are not listed.
        if (checkH5UrlIsLocal(onLine)) {
            return getOnLineH5Url(onLine, param);
        } else {
            return getLocalH5Url(offLine, param);
        }
    }


    /**
     *判断是否拉在线h5,true:在线
     */
    private static boolean checkH5UrlIsLocal(String name) {
        // Linear scan that returns true on the first exact match and false if none matches.
        for (int i = 0; i < LOCAL_URL.length; i++) {
            if (TextUtils.equals(LOCAL_URL[i], name)) {
                return true;
            }
        }
        return false;
    }



    /**
     *验证js权限
     *@param url :当前webView的url
     */
    public static boolean checkBaseUrl(String url) {
        // Download root for allowed pages is the whole H5 folder, not just the current
        // environment's subfolder.
        String local = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "TCL" + File.separator + "H5" + File.separator;
        // Asset root for allowed pages, matching the fallback prefix that getLocalH5Url builds for
        // the current environment.
        String asset = "/android_asset/" +getLocalH5Path();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The initial true is replaced in every branch, and unknown environments end up false.
        boolean isContain = true;
        switch (SystemConfig.ENVIRONMENT){
            case 1:
                 // Dev and uat accept a URL whose scheme and host match the base on any port, so
                 // every module port built by getOnLineH5Url passes, as does an allowed local
                 // file.
                 isContain = isHostUrl(scheme, host, ENV_DEV_IP)
                        || isLocalFileUrl(uri, local, asset);
                break;
            case 2:
                isContain = isHostUrl(scheme, host, ENV_UAT_IP)
                        || isLocalFileUrl(uri, local, asset);
                break;
            case 3:
                // Production needs https and a host ending in the production domain with its
                // leading dot, lowercased with Locale.US so the device locale cannot alter
                // letters. A host that ends with the same text but has no dot before it fails.
                isContain = ("https".equalsIgnoreCase(scheme) && host != null
                        && host.toLowerCase(Locale.US).endsWith(".finance.example"))
                        || isLocalFileUrl(uri, local, asset);
                break;
            default:
                isContain = false;
                break;
        }
        return isContain;
    }

    private static boolean isHostUrl(String scheme, String host, String base) {
        Uri baseUri = Uri.parse(base);
        // A null scheme or host, as from a relative URL, gives false; ports are never compared.
        return scheme != null && host != null
                && scheme.equalsIgnoreCase(baseUri.getScheme())
                && host.equalsIgnoreCase(baseUri.getHost());
    }

    private static boolean isLocalFileUrl(Uri uri, String local, String assetPath) {
        // Only file URLs can count as local pages.
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        // A path containing any .. segment is refused, so a path that starts with an allowed root
        // cannot step back out of it.
        if (path == null || uri.getPathSegments().contains("..")) {
            return false;
        }
        // Plain prefix test: the bundled pages' path starts with /android_asset/, and downloaded
        // pages start with the absolute external path.
        return path.startsWith(local) || path.startsWith(assetPath);
    }

    /**
     * 获取本地zip地址
     */
    public static String getLocalH5ZipPath(){
        // Relative path of the environment's zip package; it is null for any other ENVIRONMENT
        // value.
        String path=null;
        switch (SystemConfig.ENVIRONMENT){
            case 1:
                path= "H5/dev/H5_dev.zip";
                break;
            case 2:
                path= "H5/uat/H5_uat.zip";
                break;
            case 3:
                path= "H5/pro/H5_pro.zip";
                break;
        }
        return path;
    }

    /**
     * JSON path in the same H5/<env>/ folder as the zip; it is null outside 1 to 3.
     */
    public static String getLocalH5JsonPath(){
        String json=null;
        switch (SystemConfig.ENVIRONMENT){
            case 1:
                json="H5/dev/H5_dev.json";
                break;
            case 2:
                json="H5/uat/H5_uat.json";
                break;
            case 3:
                json="H5/pro/H5_pro.json";
                break;
        }
        return json;
    }

    /**
     * Folder prefix under the assets that getLocalH5Url and checkBaseUrl use; it ends with a slash
     * so a module name can be appended directly.
     */
    public static String getLocalH5Path(){
        String json = null;
        switch (SystemConfig.ENVIRONMENT){
            case 1:
                json="H5/dev/H5_dev/";
                break;
            case 2:
                json="H5/uat/H5_uat/";
                break;
            case 3:
                json="H5/pro/H5_pro/";
                break;
        }
        return json;
    }


    /**
     * 获取EXTERNAL_STORAGE目录("/sdcard/TCL/")
     */
    public static String getAppExternalStorageDirectory() {
        // External storage root plus the app folder, ending with a separator; the H5 and skin
        // directories build on it.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TCL"
                + File.separator;
        return path;
    }

    /**
     *获取应用外部文件目录，外部存储不可用时使用缓存目录
     */
    public static String getAppExternalStorageDirectory(Context mContext) {
        String path;
        // Uses the app's external files directory when media is mounted or storage is built in,
        // and the internal cache directory otherwise; both results end with a separator.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
            path = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        else
            path = mContext.getCacheDir().getAbsolutePath()+ File.separator;

        return path;
    }


    /**
     * 获取h5目录例如("/sdcard/TCL/H5/pro/")
     */
    public static String getH5ExternalStorageDirectory() {
        String path;
        // The environment subfolder is added only for 1, 2 or 3, and this prefix must match the
        // local root in checkBaseUrl.
        path = getAppExternalStorageDirectory() + "H5" + File.separator;
        switch (SystemConfig.ENVIRONMENT) {
            case 1:
                path += "dev/";
                break;
            case 2:
                path += "uat/";
                break;
            case 3:
                path += "pro/";
                break;
        }
        return path;
    }

    /**
     * 获取皮肤目录(/sdcard/TCL/skin/)
     */
    public static String getSkinExternalStorageDirectory() {
        String path;
        path = getAppExternalStorageDirectory() + "skin" + File.separator;
        return path;
    }


    /*-----------------------------------------------------------------------------*/
    /*---------------------------立即赚钱H5地址------------------------------------*/

    public static String getDemandCurrencyUrl() {
        // The demand id is not in LOCAL_URL, so this page resolves to the current_assets folder's
        // index.html with the fundPayView query.
        return getH5Url(CURRENT_IP, LOCAL_CURRENT_IP, "?Entrance=fundPayView");
    }

    //零钱通购买详情
    public static String getDemandProductDetailsUrl() {
        return getH5Url(CURRENT_IP, LOCAL_CURRENT_IP, "?Entrance=detailsView");
    }

    //理财在途
    public static String getFiAssetsPayView() {
        return getH5Url(CURRENT_IP, LOCAL_CURRENT_IP, "?Entrance=indexView");
    }

    //固定资产支付view
    public static String getFixAssetsPayViewUrl() {
        // Fixed-asset pages share one folder and differ only in the Entrance value.
        return getH5Url(FIXED_IP, LOCAL_FIXED_IP, "?Entrance=fixAssetsPayView");
    }
    //固定资产详情view
    public static String getFixAssetsDetailsViewUrl() {
        return getH5Url(FIXED_IP, LOCAL_FIXED_IP, "?Entrance=fixAssetsDetailsView");
    }



  /*---------------------------固定资产H5地址------------------------------------*/

    public static String getIndexViewUrl() {
        return getH5Url(FIXED_IP, LOCAL_FIXED_IP, "?Entrance=indexView");
    }

    public static String getAssetsListViewUrl() {
        return getH5Url(FIXED_IP, LOCAL_FIXED_IP, "?Entrance=assetsListView");
    }

    public static String getNativeAddressViewUrl() {
        return getH5Url(FIXED_IP, LOCAL_FIXED_IP, "?Entrance=nativeAddressView");
    }

    /*---------------------------其他H5地址------------------------------------*/

    public static String getMessageViewUrl() {
        // Pages in the other module, such as messages, help and about, all load from the
        // assist_functions folder.
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=messageView");
    }

    public static String getHelpCenterViewUrl() {
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=helpView");
    }

    public static String getAboutUsViewUrl() {
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=aboutUsView");
    }

    /**
     * 意见反馈
     */
    public static String getOpinionViewUrl() {
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=opinionView");
    }

    /**
     * 常见问题
     */
    public static String getQuesIndexViewUrl() {
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=quesIndexView");
    }

    public static String getBankLimitProtocolUrl() {
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=bankLimitView");
    }

    /*---------------------------vip专享H5地址------------------------------------*/

    public static String getVipCenterViewUrl() {
        // VIP and bill pages share the ASSIST module and its vip_invite_bill_detail folder.
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=vipView");
    }

    public static String getVipSystemViewUrl() {
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=vipSystemView");
    }

    public static String getInviteViewUrl() {
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=inviteView");
    }


    /*---------------------------我的账单H5地址------------------------------------*/

    public static String getBillViewUrl() {
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=billView");
    }

    public static String getDetailViewUrl() {
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=detailView");
    }

    public static String getLoanDetailViewUrl() {
        // A second query parameter, appended after Entrance, reuses detailView for loan details.
        return getH5Url(ASSIST_IP, LOCAL_ASSIST_IP, "?Entrance=detailView&detailEntrance=loan");
    }


    /*---------------------------聚富宝H5地址------------------------------------*/

    public static String getMyFoundAssetListViewUrl() {
        // Fund pages load from the fund_system folder.
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=assetListView");
    }

    public static String getFoundCashierDeskViewUrl() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=cashierDeskView");
    }

    public static String getFoundDetailViewUrl() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=detailView");
    }

    /*---------------------------成长值H5地址------------------------------------*/

    public static String getListViewUrl() {
        // Wage pages load from the wage_manage folder.
        return getH5Url(WAGE_IP, LOCAL_WAGE_IP, "?Entrance=listView");
    }

    public static String getIntroViewUrl() {
        return getH5Url(WAGE_IP, LOCAL_WAGE_IP, "?Entrance=introView");
    }


    /*---------------------------工薪易贷借款便利贴H5地址------------------------------------*/

    public static String getEasyBorrowViewUrl() {
        // Loan pages load from the loan_system folder.
        return getH5Url(LOAN_IP, LOCAL_LOAN_IP, "?Entrance=borEasyIndexView");
    }

    public static String getPartnerBorrowViewUrl() {
        return getH5Url(LOAN_IP, LOCAL_LOAN_IP, "?Entrance=borPartnerIndexView");
    }

    public static String getRepayViewUrl() {
        return getH5Url(LOAN_IP, LOCAL_LOAN_IP, "?Entrance=repayIndexView");
    }


    /*---------------------------我的网点【员工福利】借款便利贴H5地址------------------------------------*/

    public static String getMyWelfareUrl() {
        return getH5Url(WELFARE_IP, LOCAL_WELFARE_IP, "?Entrance=welfareView");
    }

    public static String getPerDetailViewUrl() {
        // Several modules use the same detailView entrance; the module folder decides which page
        // opens.
        return getH5Url(WELFARE_IP, LOCAL_WELFARE_IP, "?Entrance=detailView");
    }


    /*---------------------------网点员工【福利社】借款便利贴H5地址------------------------------------*/

    public static String getStoreViewUrl() {
        return getH5Url(WELFARE_IP, LOCAL_WELFARE_IP, "?Entrance=storeView");
    }

    public static String getDirectionViewUrl() {
        return getH5Url(WELFARE_IP, LOCAL_WELFARE_IP, "?Entrance=directionView");
    }

    //余额理财
    public static String getEAccountBalanceFinancialUrl() {
        // Balance pages load from the balance_e_account folder.
        return getH5Url(BALANCE_IP, LOCAL_BALANCE_IP, "?Entrance=indexView");
    }

    public static String getMyBankCardViewUrl() {
        return getH5Url(BALANCE_IP, LOCAL_BALANCE_IP, "?Entrance=myCardView");
    }


    /*---------------------------协议H5地址------------------------------------*/

    /**
     * 注册用户协议
     */
    public static String getRegisterProtocolUrl() {
        // Protocol getters pass a page name instead of a query; because the protocol id is in
        // LOCAL_URL, this becomes the module address plus /register.html.
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/register.html");
    }

    /**
     * 余额理财
     */
    public static String getBalanceProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/balance.html");
    }

    /**
     * 绑卡协议
     */
    public static String getBindProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/bind.html");
    }

    /**
     * 余额理财E账户协议
     */
    public static String getEacctProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/eacct.html");
    }

    /**
     * 工薪易贷企借款申请总表协议
     */
    public static String getIndustryLoanApplyProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/industry_loan_apply.html");
    }

    /**
     * 工薪易贷便利贴借款申请总表协议
     */
    public static String getEasyLoanApplyProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/easy_loan_apply.html");
    }

    /**
     * 代扣授权协议
     */
    public static String getWithHoldProtocolUrl() {
        return getH5Url(PROTOCOL_IP, LOCAL_PROTOCOL_IP, "/withhold.html");
    }

    /**
     * 征信查询授权协议
     */
    public static String getLoanCreditProt() {
        // Although it is a protocol page, it uses the OTHER module, so it loads locally rather
        // than online.
        return getH5Url(OTHER_IP, LOCAL_OTHER_IP, "?Entrance=loanCreditProtView");
    }

    /*---------------------------购买详情H5地址------------------------------------*/

    public static String getGroupDetailView() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=groupDetailView");
    }


    /*---------------------------团体详情H5地址------------------------------------*/

    public static String getGroupCashierDeskView() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=groupCashierDeskView");
    }

    public static String getGroupHistoryView() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=groupHistoryView");
    }

    public static String getClassDetailView() {
        return getH5Url(FUND_IP, LOCAL_FUND_IP, "?Entrance=classDetailView");
    }

    /*---------------------------开户银行限额H5地址------------------------------------*/

    public static String getShbank(){

        // Calls getOnLineH5Url directly, so this page is always online and LOCAL_URL has no effect
        // on it.
        return  getOnLineH5Url(BANK_TIPS, "/shbank.html");

    };





}
