/*
 * BaseListener extension for the sub-tab request; it delivers the parsed InvestBean.SubTag list to
 * its implementer.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface OnSubTabListDataListener extends BaseListener {
    void callbackSubTabListData(ArrayList<InvestBean.SubTag> subTags);
}
