/*
 * Model contract for fetching a page's popup message and reporting how a popup was closed.
 */
package com.cytevik.tjs_financial.business.common.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface ICommonModel {
    void getPopupWindowMessage(String pageId, BaseListener baseListener);
    void setClosePopupWindow(String clickType, String msgId, BaseListener baseListener);
}
