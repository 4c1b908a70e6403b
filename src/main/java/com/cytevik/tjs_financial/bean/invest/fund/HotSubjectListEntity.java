/*
 * Holds one hot investment theme: a name, advert text, a rate and a caption for that rate.
 * subjectRate keeps its percent sign as text, as in "9.48%", so the sign must be stripped before
 * numeric use. subjectRateDesc is the label that goes with that rate.
 */
package com.cytevik.tjs_financial.bean.invest.fund;

public class HotSubjectListEntity {
    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectAdvert() {
        return subjectAdvert;
    }

    public void setSubjectAdvert(String subjectAdvert) {
        this.subjectAdvert = subjectAdvert;
    }

    public String getSubjectRate() {
        return subjectRate;
    }

    public void setSubjectRate(String subjectRate) {
        this.subjectRate = subjectRate;
    }

    public String getSubjectRateDesc() {
        return subjectRateDesc;
    }

    public void setSubjectRateDesc(String subjectRateDesc) {
        this.subjectRateDesc = subjectRateDesc;
    }

    private String subjectName;
    private String subjectAdvert;
    private String subjectRate;
    private String subjectRateDesc;
}
