/*
 * Callback that receives popup data as a PopupMap.
 */
package com.cytevik.tjs_financial.business.common.interfaces;

import com.cytevik.tjs_financial.bean.common.PopupMap;

public interface IPopupWindowListener {
    void popupWindow(PopupMap map);
}
