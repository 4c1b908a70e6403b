/*
 * Carries the popup switches a client reads to decide which prompts to show. Most fields are
 * string flags where "1" asks for a prompt: opening an account, uploading ID photos, starting a
 * fund plan, or upgrading vip. goldPlanSignDesc and vipUpdateDesc supply the matching titles.
 * upEacctResult instead reports an upload state of "0", "1" or "2". The getters and setters do no
 * parsing, so these codes must be compared as strings, and an absent field stays null.
 */
package com.cytevik.tjs_financial.bean.common;

public class PopupMap {

    private String eacctSign; //1:提示用户去开户
    /**
     * Here "1" turns the feature off, which is the reverse of the other "1" flags that ask for a
     * prompt.
     */
    private String eacctIdCardSwitch; //1:关闭身份证手持图片上传功能
    /**
     * Three states rather than a yes/no flag, so a reader must handle "2" as well as success and
     * failure.
     */
    private String upEacctResult; //显示上传电子账户信息的结果:0 成功，1 失败,2 进行中
    private String eacctImgSign; //1:提示用户上传用于电子账户的身份证照片
    private String goldPlanSign; //1：提示可以开通基金定投
    private String goldPlanSignDesc; //提示可以开通基金定投的标题
    private String vipUpdateSign; //1：提示可以升级vip
    private String vipUpdateDesc; //提示可以升级vip的标题
    /**
     * No value codes are listed for this switch, so callers must not assume the "1" convention of
     * the fields above.
     */
    private String eacctServiceSwitch; //是否开通电子账户服务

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

    public String getEacctImgSign() {
        return eacctImgSign;
    }

    public void setEacctImgSign(String eacctImgSign) {
        this.eacctImgSign = eacctImgSign;
    }

    public String getUpEacctResult() {
        return upEacctResult;
    }

    public void setUpEacctResult(String upEacctResult) {
        this.upEacctResult = upEacctResult;
    }

    public String getGoldPlanSign() {
        return goldPlanSign;
    }
    public void setGoldPlanSign(String goldPlanSign) {
        this.goldPlanSign = goldPlanSign;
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


    public String getEacctIdCardSwitch() {
        return eacctIdCardSwitch;
    }
    public void setEacctIdCardSwitch(String eacctIdCardSwitch) {
        this.eacctIdCardSwitch = eacctIdCardSwitch;
    }

    public String getGoldPlanSignDesc() {
        return goldPlanSignDesc;
    }

    public void setGoldPlanSignDesc(String goldPlanSignDesc) {
        this.goldPlanSignDesc = goldPlanSignDesc;
    }
}
