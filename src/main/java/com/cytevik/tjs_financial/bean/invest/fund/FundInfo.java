/*
 * Holds fund page content in four sections: title lines, fund categories, chosen fund portfolios
 * and hot subjects. Each section has its own string switch. Switches and lists are independent
 * fields with no defaults and nothing tying them together. A reader should therefore check a
 * section's switch and also guard its list against null, because a switch can be set while its
 * list is missing. The getters hand back the stored list references directly.
 */
package com.cytevik.tjs_financial.bean.invest.fund;

import java.util.List;

public class FundInfo {

    /**
     * Each switch is stored as the raw string sent; this class defines no on or off code for it.
     */
    private String titleSwitch;
    private String chosenFundSwitch;
    private String fundClassSwitch;
    private String hotSubjectSwitch;
    /**
     * seqNo : 1
     * content : 金服app
     */

    private List<TitleListEntity> titleList;

    /**
     * classNo : 111001
     * className : 工农中建交000015
     * putawayTime : 20161220
     * classBrief : 工农中建交000015成立于2016-12-20，是一个混合型基金
     * classThumbUrl : http://127.0.0.1/20161220.jpg
     */

    private List<FundClassListEntity> fundClassList;

    /**
     * fundGroup : T_LD_FUND_GROUP_6
     * fundGroupName : 债券组合
     * content : 债券组合
     */

    private List<ChosenFundListEntity> chosenFundList;

    /**
     * subjectName : 消费概念
     * subjectAdvert : 现在消费占中国GDP的比例已经从最低点38%，或者说是2000年的高点64%大幅下降之后，目前回升至47%，相比欧美、韩国等相接近的国家，中国的这一比例在目前看应该还是比较低的水平，考虑到经济发展逐步走向质变，服务业在经济中的占比不断提升，消费应该是最主要的动力。
     * subjectRate : 9.48%
     * subjectRateDesc : 年化回报
     */

    private List<HotSubjectListEntity> hotSubjectList;

    /**
     * Plain accessor pairs follow; none of them converts or validates, so a switch reads back
     * exactly as it was set.
     */
    public String getTitleSwitch() {
        return titleSwitch;
    }
    public void setTitleSwitch(String titleSwitch) {
        this.titleSwitch = titleSwitch;
    }
    public String getChosenFundSwitch() {
        return chosenFundSwitch;
    }
    public void setChosenFundSwitch(String chosenFundSwitch) {
        this.chosenFundSwitch = chosenFundSwitch;
    }
    public String getFundClassSwitch() {
        return fundClassSwitch;
    }
    public void setFundClassSwitch(String fundClassSwitch) {
        this.fundClassSwitch = fundClassSwitch;
    }
    public String getHotSubjectSwitch() {
        return hotSubjectSwitch;
    }
    public void setHotSubjectSwitch(String hotSubjectSwitch) {
        this.hotSubjectSwitch = hotSubjectSwitch;
    }

    public List<TitleListEntity> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TitleListEntity> titleList) {
        this.titleList = titleList;
    }

    /**
     * Uses the same FundClassListEntity type as FundGroupQry, so changes to that class affect both
     * lists.
     */
    public List<FundClassListEntity> getFundClassList() {
        return fundClassList;
    }

    public void setFundClassList(List<FundClassListEntity> fundClassList) {
        this.fundClassList = fundClassList;
    }

    public List<ChosenFundListEntity> getChosenFundList() {
        return chosenFundList;
    }

    public void setChosenFundList(List<ChosenFundListEntity> chosenFundList) {
        this.chosenFundList = chosenFundList;
    }

    public List<HotSubjectListEntity> getHotSubjectList() {
        return hotSubjectList;
    }

    public void setHotSubjectList(List<HotSubjectListEntity> hotSubjectList) {
        this.hotSubjectList = hotSubjectList;
    }
}
