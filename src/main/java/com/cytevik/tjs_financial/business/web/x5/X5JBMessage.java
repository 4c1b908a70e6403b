/*
 * Holds one bridge message's handler name, ids and payloads.
 */
package com.cytevik.tjs_financial.business.web.x5;

public class X5JBMessage {
    public String handlerName;
    public String responseId;
    public String callbackId;
    public Object data;
    public Object responseData;
}
