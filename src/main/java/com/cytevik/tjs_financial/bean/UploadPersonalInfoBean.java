/*
 * A mutable holder of personal details: each field is a String that is set through its setter and
 * read back through its getter. Nothing is checked, trimmed or converted, and no field has a
 * default, so any field not set stays null.
 */
package com.cytevik.tjs_financial.bean;

/**
 * The personal details sent by credit/supplementUserInfoForEasyLoans.do.
 */
public class UploadPersonalInfoBean {

    /**
     * Values are stored as given, so an empty string and null stay different values.
     */
    private String highestEducation;
    private String marriage;
    private String email;
    private String companyName;
    private String companyAddress;
    private String coupleMobile;
    private String friendsMobile;
    /**
     * mobile and dynamicCode sit beside the contact fields but are set and read separately, like
     * every other field here.
     */
    private String mobile;
    private String dynamicCode;

    public String getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(String highestEducation) {
        this.highestEducation = highestEducation;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCoupleMobile() {
        return coupleMobile;
    }

    public void setCoupleMobile(String coupleMobile) {
        this.coupleMobile = coupleMobile;
    }

    public String getFriendsMobile() {
        return friendsMobile;
    }

    public void setFriendsMobile(String friendsMobile) {
        this.friendsMobile = friendsMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
