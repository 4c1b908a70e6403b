/*
 * Describes one popup message: an id and type, a title and body text, a button label with its
 * target url, and an optional image with its own click url. buttonType picks the layout, "0" for
 * two buttons and "1" for one. All values are strings held behind plain accessors with no
 * defaults, so an absent field reads as null.
 */
package com.cytevik.tjs_financial.bean.common;

public class Popupwindowmessage {
    private String msgId;

    private String msgTitle;

    private String msgType;
    private String buttonMsg;
    /**
     * Kept apart from imgClickUrl, so the button and the image can each point to a different url.
     */
    private String buttonClickUrl;
    private String msgContent;

    /**
     * With "0" there are two buttons but only one label and one url field here, so the second
     * button has no data in this class.
     */
    private String buttonType; //按钮显示状态,0:双按钮,1:单按钮
    private String imgUrl;
    private String imgClickUrl;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getButtonClickUrl() {
        return buttonClickUrl;
    }

    public void setButtonClickUrl(String buttonClickUrl) {
        this.buttonClickUrl = buttonClickUrl;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgClickUrl() {
        return imgClickUrl;
    }

    public void setImgClickUrl(String imgClickUrl) {
        this.imgClickUrl = imgClickUrl;
    }
}
