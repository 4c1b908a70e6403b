/*
 * View callbacks to show a parsed popup message and to close it.
 */
package com.cytevik.tjs_financial.business.common.interfaces;

import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;

public interface ICommonView {
    void popupWindowMessage(Popupwindowmessage popupwindowmessage);
    void closePopupWindow();
}
