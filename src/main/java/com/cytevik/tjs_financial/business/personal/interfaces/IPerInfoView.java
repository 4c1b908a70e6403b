/*
 * View contract with one callback that hands the implementing screen a loaded PerInfoBean.
 */
package com.cytevik.tjs_financial.business.personal.interfaces;

import com.cytevik.tjs_financial.bean.PerInfoBean;
import com.cytevik.tjs_financial.business.base.BaseView;

public interface IPerInfoView extends BaseView{
    void setPerInfoSuccess(PerInfoBean bean);
}
