/*
 * Top-level holder for the "mine" screen response. Scalar flags and display text sit beside four
 * nested objects (credit, money, popup and user-centre data), and each nested object carries its
 * own part of the payload. It has only getters and setters, so any field may be null except the
 * two primitive booleans, which stay false when never set.
 */
package com.cytevik.tjs_financial.bean.mine;

/**
 * 我的-信息界面
 */
public class MineInfoBean {
    /**
     * assetShowResult : true
     * coupNum : ￥0元奖励金
     * isSignEacct : N
     * isUploadCertImg : N
     * remaindRead : true
     * whiteFinance : Y
     */
    private boolean assetShowResult;            //用于是否显示资产详单(资产图表放开，此开关控制是否显示)
    /**
     * The sample value "￥0元奖励金" is formatted text with a currency sign and unit, not a bare count.
     */
    private String coupNum;                     //奖励金券个数
    /**
     * The nested objects stay null until set, so check them before reading their fields.
     */
    private CreditMapEntity creditMap;
    private String currentProdId;
    private String customerServicePhone;        //客服电话
    /**
     * Y/N text per the sample ("N"), compared as a string; isUploadCertImg below uses the same
     * codes.
     */
    private String isSignEacct;                 //是否签署合约
    private String isUploadCertImg;             //是否上传身份证(是否进行过照片审核)
    private MoneyMapEntity moneyMap;
    private PopupMapEntity popupMap;
    private boolean remaindRead;                //是否提醒阅读，显示立即注册
    private UserCenterMapEntity userCenterMap;
    /**
     * Y/N text like the other flags; the sample has "Y".
     */
    private String whiteFinance;                //用户是否为白名单用户

    public boolean getAssetShowResult() {
        return assetShowResult;
    }

    public void setAssetShowResult(boolean assetShowResult) {
        this.assetShowResult = assetShowResult;
    }

    public String getCoupNum() {
        return coupNum;
    }

    public void setCoupNum(String coupNum) {
        this.coupNum = coupNum;
    }

    public CreditMapEntity getCreditMap() {
        return creditMap;
    }

    public void setCreditMap(CreditMapEntity creditMap) {
        this.creditMap = creditMap;
    }

    public String getCurrentProdId() {
        return currentProdId;
    }

    public void setCurrentProdId(String currentProdId) {
        this.currentProdId = currentProdId;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public String getIsSignEacct() {
        return isSignEacct;
    }

    public void setIsSignEacct(String isSignEacct) {
        this.isSignEacct = isSignEacct;
    }

    public String getIsUploadCertImg() {
        return isUploadCertImg;
    }

    public void setIsUploadCertImg(String isUploadCertImg) {
        this.isUploadCertImg = isUploadCertImg;
    }

    public MoneyMapEntity getMoneyMap() {
        return moneyMap;
    }

    public void setMoneyMap(MoneyMapEntity moneyMap) {
        this.moneyMap = moneyMap;
    }

    public PopupMapEntity getPopupMap() {
        return popupMap;
    }

    public void setPopupMap(PopupMapEntity popupMap) {
        this.popupMap = popupMap;
    }

    /**
     * Returns the primitive, so a value that was never set reads as false rather than null.
     */
    public boolean isRemaindRead() {
        return remaindRead;
    }

    public void setRemaindRead(boolean remaindRead) {
        this.remaindRead = remaindRead;
    }

    public UserCenterMapEntity getUserCenterMap() {
        return userCenterMap;
    }

    public void setUserCenterMap(UserCenterMapEntity userCenterMap) {
        this.userCenterMap = userCenterMap;
    }

    public String getWhiteFinance() {
        return whiteFinance;
    }

    public void setWhiteFinance(String whiteFinance) {
        this.whiteFinance = whiteFinance;
    }
}
