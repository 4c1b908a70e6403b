/*
 * Public string fields for response metadata, read and written directly without accessors.
 */
package com.cytevik.tjs_financial.business.base;

public class BaseResponse {
    public String retFlag;
    public String dealTime;
    public String retDateTime;
    public String resServNo;
    public String retCode;
    public String retMsg;
    public String seqNo;
}
