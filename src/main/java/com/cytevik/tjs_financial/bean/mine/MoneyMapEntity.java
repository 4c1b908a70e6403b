/*
 * Asset figures for the profile screen, held as display strings; MineInfoBean carries one as
 * moneyMap. The sample shows amounts with the unit 元 appended and several totals replaced by
 * "***". These values are label text, so code that needs numbers must not parse them blindly.
 */
package com.cytevik.tjs_financial.bean.mine;

/**
 * 我的-资产信息
 */
public class MoneyMapEntity {

    /**
     * assetsShow1 : 1.00元
     * assetsShow2 : 1.00元
     * avaiBal : 1.00元
     * isExistEAcct : Y
     * isLdFundEAcct : N
     * showAssetsTag : 0
     * showEacct : 000001****000001
     * showFinanceAssets : 0
     * showFundAssets : 0
     * ticketValue : 1.00（奖励金可用额）
     * totalAssets : ***
     * totalFinanceAssets : 1.00
     * totalFundAssets : 0.00
     * totalIncome : ***
     * totalYesIncome : ***元（总收益=昨日收益）
     */
    private String avaiBal;             //奖励金可兑换金额
    /**
     * Y/N text; the sample has "Y" here and "N" for the fund account flag below.
     */
    private String isExistEAcct;       //是否开通e帐
    private String isLdFundEAcct;      //是否开通e帐赎回domy跟添金的基金帐
    /**
     * Inverted code: "0" means yes and "1" means no, so a null value is neither.
     */
    private String showAssetsTag;       //是否小眼睛（1否，0是）
    /**
     * The sample holds a masked account string, "000001****000001", not a yes/no code, so this
     * field is display text.
     */
    private String showEacct;           //是否显示e帐帐户
    /**
     * No meaning is given for this field; the sample has "0", like showFundAssets below.
     */
    private String showFinanceAssets;
    private String showFundAssets;      //是否有基金
    private String ticketValue;         //e帐帐户可兑换金额
    /**
     * The sample shows "***" here and in both income fields, so these can hold a mask instead of
     * an amount.
     */
    private String totalAssets;         //e帐帐户+理财帐户总资产
    private String totalFundAssets;     //总基金
    private String totalIncome;         //总收益
    /**
     * The sample shows "***元" here, so a mask can come with the unit still attached.
     */
    private String totalYesIncome;      //昨日收益
    /**
     * assetsShow1 and assetsShow2 both carry the unit in the sample ("1.00元"), unlike
     * totalFinanceAssets, which is a bare "1.00".
     */
    private String assetsShow1;         //e账
    private String assetsShow2;         //理财
    private String totalFinanceAssets;  //理财总资产

    public String getAvaiBal() {
        return avaiBal;
    }

    public void setAvaiBal(String avaiBal) {
        this.avaiBal = avaiBal;
    }

    public String getIsExistEAcct() {
        return isExistEAcct;
    }

    public void setIsExistEAcct(String isExistEAcct) {
        this.isExistEAcct = isExistEAcct;
    }

    public String getIsLdFundEAcct() {
        return isLdFundEAcct;
    }

    public void setIsLdFundEAcct(String isLdFundEAcct) {
        this.isLdFundEAcct = isLdFundEAcct;
    }

    public String getShowAssetsTag() {
        return showAssetsTag;
    }

    public void setShowAssetsTag(String showAssetsTag) {
        this.showAssetsTag = showAssetsTag;
    }

    public String getShowEacct() {
        return showEacct;
    }

    public void setShowEacct(String showEacct) {
        this.showEacct = showEacct;
    }

    public String getShowFinanceAssets() {
        return showFinanceAssets;
    }

    public void setShowFinanceAssets(String showFinanceAssets) {
        this.showFinanceAssets = showFinanceAssets;
    }

    public String getShowFundAssets() {
        return showFundAssets;
    }

    public void setShowFundAssets(String showFundAssets) {
        this.showFundAssets = showFundAssets;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalFundAssets() {
        return totalFundAssets;
    }

    public void setTotalFundAssets(String totalFundAssets) {
        this.totalFundAssets = totalFundAssets;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalYesIncome() {
        return totalYesIncome;
    }

    public void setTotalYesIncome(String totalYesIncome) {
        this.totalYesIncome = totalYesIncome;
    }

    public String getTicketValue() {
        return ticketValue;
    }

    public void setTicketValue(String ticketValue) {
        this.ticketValue = ticketValue;
    }

    public String getAssetsShow1() {
        return assetsShow1;
    }

    public void setAssetsShow1(String assetsShow1) {
        this.assetsShow1 = assetsShow1;
    }

    public String getAssetsShow2() {
        return assetsShow2;
    }

    public void setAssetsShow2(String assetsShow2) {
        this.assetsShow2 = assetsShow2;
    }

    public String getTotalFinanceAssets() {
        return totalFinanceAssets;
    }

    public void setTotalFinanceAssets(String totalFinanceAssets) {
        this.totalFinanceAssets = totalFinanceAssets;
    }
}
