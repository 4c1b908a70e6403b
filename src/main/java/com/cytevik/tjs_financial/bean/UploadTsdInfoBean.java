/*
 * Holds contact details collected from a user: a mailing address, a contact with their relation
 * and phone, a coworker's name and phone, the user's mobile number and a dynamicCode. Every field
 * is private behind a plain getter and setter with no checks. Null or empty values therefore pass
 * through unchanged, and any validation or formatting of phone numbers belongs to the caller.
 */
package com.cytevik.tjs_financial.bean;

/**
 * 保存信息bean
 */
public class UploadTsdInfoBean {


    /**
     * Declared apart from the other fields, with its accessors placed right after it. Like the
     * rest, it is stored exactly as passed in.
     */
    private String mailingAddress;

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

  //与联系人关系
    private String contactsRelation;
    //联系人
    private String contactsName;
    //联系人电话
    private String contactsMobile;
    //同事姓名
    private String coworkerName;
    //同事电话
    private String coworkerMobile;
    //用户手机号
    private String mobileNo;

    /**
     * Kept alongside mobileNo and read back unchanged by getDynamicCode. This class does not check
     * it against the number.
     */
    private String dynamicCode;

    public String getContactsRelation() {
        return contactsRelation;
    }

    public void setContactsRelation(String contactsRelation) {
        this.contactsRelation = contactsRelation;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getCoworkerName() {
        return coworkerName;
    }

    public void setCoworkerName(String coworkerName) {
        this.coworkerName = coworkerName;
    }

    public String getCoworkerMobile() {
        return coworkerMobile;
    }

    public void setCoworkerMobile(String coworkerMobile) {
        this.coworkerMobile = coworkerMobile;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
