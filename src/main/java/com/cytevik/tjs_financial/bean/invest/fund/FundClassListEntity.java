/*
 * Holds one fund category entry as strings: a code and a number, a name, a listing time, a short
 * brief and a thumbnail url. The sample in the comment shows the listing time as yyyyMMdd-style
 * text with no separators, so any date handling must parse it. FundInfo and FundGroupQry both hold
 * lists of this type.
 */
package com.cytevik.tjs_financial.bean.invest.fund;

public class FundClassListEntity {
    /**
     * "classNo": "111001",
     "className": "工农中建交000015",
     "putawayTime": "20161220",
     "classBrief": "工农中建交000015成立于2016-12-20，是一个混合型基金",
     "classThumbUrl": "http://127.0.0.1/20161220.jpg"
     */
    private String classCode;
    /**
     * The sample payload carries classNo but not classCode, so classCode may stay null when only
     * the sample's fields are sent.
     */
    private String classNo;
    private String className;
    private String putawayTime;
    private String classBrief;
    private String classThumbUrl;

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPutawayTime() {
        return putawayTime;
    }

    public void setPutawayTime(String putawayTime) {
        this.putawayTime = putawayTime;
    }

    public String getClassBrief() {
        return classBrief;
    }

    public void setClassBrief(String classBrief) {
        this.classBrief = classBrief;
    }

    public String getClassThumbUrl() {
        return classThumbUrl;
    }

    public void setClassThumbUrl(String classThumbUrl) {
        this.classThumbUrl = classThumbUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
