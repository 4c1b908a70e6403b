/*
 * View contract that receives the InvestBean.SubTag tab list, which InvestPresenter forwards from
 * requestFoundTabListData.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IFoundView extends BaseView {
    void requestTabDataSuccess(ArrayList<InvestBean.SubTag> subTags);
}
