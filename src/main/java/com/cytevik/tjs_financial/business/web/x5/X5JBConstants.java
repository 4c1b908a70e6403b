/*
 * Strings shared by the JavaScript bridge: the interface name, the URL scheme, the URL markers
 * that X5JBWebViewClient checks, and a log tag.
 */
package com.cytevik.tjs_financial.business.web.x5;

public class X5JBConstants {
    public static final String INTERFACE = "WebViewJavascriptBridgeInterface";
    public static final String SCHEME = "wvjbscheme";
    public static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";
    public static final String MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    public static final String TAG = "WebViewJavascriptBridge";
}
