/*
 * Describes a fund portfolio returned by a query. It holds an id and name, a net value with its
 * date, a rate, a minimum amount, a subscribe flag and description, the funds it holds as
 * FundClassListEntity items, and its change history as GroupChangeListEntity items. Values stay as
 * received strings, so groupRate keeps its percent sign, as in "5.30%". The change items carry
 * bare numbers such as "20" and "25".
 */
package com.cytevik.tjs_financial.bean.invest.fund;

import java.util.List;

public class FundGroupQry {
    /**
     * fundGroup : 023
     * netValue : 1
     * subscribeDesc : 基金配置组合，轻松投资
     * netValueDate : 2016-12-22
     * groupRate : 5.30%
     * groupChangeList : [{"fundCode":"01001","fundName":"广发钱袋子","changeDate":"20161220","beforePercent":"20","afterPercent":"25"}]
     */

    private String fundGroup;
    /**
     * Like netValueDate, this is kept as text; the sample's "1" must be parsed before any
     * arithmetic.
     */
    private String netValue;
    private String subscribeDesc;
    private String netValueDate;
    /**
     * The sample does not include this field, so it may be null.
     */
    private String minAmount;
    private String groupRate;
    /**
     * The getter returns this list reference itself, not a copy, and it is null if the field never
     * arrived.
     */
    private List<FundClassListEntity> fundClassList;
    private List<GroupChangeListEntity> groupChangeList;
    /**
     * No value codes are given for this flag, so compare it only against the strings the sender
     * uses.
     */
    private String subscribeFlag;
    private String fundGroupName;

    public String getFundGroupName() {
        return fundGroupName;
    }

    public void setFundGroupName(String fundGroupName) {
        this.fundGroupName = fundGroupName;
    }

    public String getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(String subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getFundGroup() {
        return fundGroup;
    }

    public void setFundGroup(String fundGroup) {
        this.fundGroup = fundGroup;
    }

    public String getNetValueDate() {
        return netValueDate;
    }

    public void setNetValueDate(String netValueDate) {
        this.netValueDate = netValueDate;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getGroupRate() {
        return groupRate;
    }

    public void setGroupRate(String groupRate) {
        this.groupRate = groupRate;
    }

    public String getSubscribeDesc() {
        return subscribeDesc;
    }

    public void setSubscribeDesc(String subscribeDesc) {
        this.subscribeDesc = subscribeDesc;
    }

    public List<FundClassListEntity> getFundClassList() {
        return fundClassList;
    }

    public void setFundClassList(List<FundClassListEntity> fundClassList) {
        this.fundClassList = fundClassList;
    }

    public List<GroupChangeListEntity> getGroupChangeList() {
        return groupChangeList;
    }

    public void setGroupChangeList(List<GroupChangeListEntity> groupChangeList) {
        this.groupChangeList = groupChangeList;
    }

}
