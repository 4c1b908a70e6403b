/*
 * Presenter actions to load a page's popup and report its close.
 */
package com.cytevik.tjs_financial.business.common.interfaces;

public interface ICommonPresenter {

    void willPopupWindowMessage(String pageId);
    void willClosePopupWindow(String clickType, String msgId);
}
