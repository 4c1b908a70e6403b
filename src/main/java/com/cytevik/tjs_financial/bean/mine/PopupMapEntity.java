/*
 * Popup switches for the profile screen, held as Y/N text; MineInfoBean carries one as popupMap,
 * and it has no logic beyond getters and setters.
 */
package com.cytevik.tjs_financial.bean.mine;

/**
 * 我的-个人信息-弹窗信息
 */
public class PopupMapEntity {

    /**
     * eacctIdCardSwitch : Y
     * eacctImgSign : N
     * eacctServiceSwitch : Y
     * eacctSign : N
     * vipUpdateDesc : 1111
     * vipUpdateSign : Y
     */
    private String eacctIdCardSwitch;//是否弹出个人信息框(Y-是,N-否)：
    /**
     * All switch fields compare as strings, so "Y", "N" and null are three distinct cases.
     */
    private String eacctImgSign;//是否签署照片审核合约(Y-是,N-否)：
    private String eacctServiceSwitch;//是否弹出合约签署框(Y-是,N-否)：
    /**
     * Y/N text like the three above; the sample has "N".
     */
    private String eacctSign;//是否签署授权委托扣款合约
    /**
     * Not in the sample; it holds whatever text is set, or null otherwise.
     */
    private String upEacctResult;
    /**
     * Free text; the sample has "1111".
     */
    private String vipUpdateDesc;
    /**
     * Y/N text like the other switches; the sample has "Y".
     */
    private String vipUpdateSign;

    public String getEacctIdCardSwitch() {
        return eacctIdCardSwitch;
    }

    public void setEacctIdCardSwitch(String eacctIdCardSwitch) {
        this.eacctIdCardSwitch = eacctIdCardSwitch;
    }

    public String getEacctImgSign() {
        return eacctImgSign;
    }

    public void setEacctImgSign(String eacctImgSign) {
        this.eacctImgSign = eacctImgSign;
    }

    public String getEacctServiceSwitch() {
        return eacctServiceSwitch;
    }

    public void setEacctServiceSwitch(String eacctServiceSwitch) {
        this.eacctServiceSwitch = eacctServiceSwitch;
    }

    public String getEacctSign() {
        return eacctSign;
    }

    public void setEacctSign(String eacctSign) {
        this.eacctSign = eacctSign;
    }

    public String getUpEacctResult() {
        return upEacctResult;
    }

    public void setUpEacctResult(String upEacctResult) {
        this.upEacctResult = upEacctResult;
    }

    public String getVipUpdateDesc() {
        return vipUpdateDesc;
    }

    public void setVipUpdateDesc(String vipUpdateDesc) {
        this.vipUpdateDesc = vipUpdateDesc;
    }

    public String getVipUpdateSign() {
        return vipUpdateSign;
    }

    public void setVipUpdateSign(String vipUpdateSign) {
        this.vipUpdateSign = vipUpdateSign;
    }
}
