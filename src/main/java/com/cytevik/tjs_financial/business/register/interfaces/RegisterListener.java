/*
 * Extends BaseListener with a success callback that hands over the RegisterSuccessProductBean when
 * registration completes.
 */
package com.cytevik.tjs_financial.business.register.interfaces;

import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

/**
 * 注册成功监听，将成功结果回调
 */
public interface RegisterListener extends BaseListener {
    void registerComplete(RegisterSuccessProductBean productBean);
}
