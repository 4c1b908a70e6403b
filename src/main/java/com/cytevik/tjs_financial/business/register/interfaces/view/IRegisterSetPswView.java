/*
 * View contract for the password screen: it supplies both password inputs and their lengths, and
 * receives the registration result.
 */
package com.cytevik.tjs_financial.business.register.interfaces.view;

import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.base.BaseView;

/**
 * 设置密码界面的View层处理
 */
public interface IRegisterSetPswView extends BaseView{

    String getPasswordInput();
    String getConfirmPswInput();
    int getSetPswEditLength();
    int getConfirmPswEditLength();
    //注册成功，绑定子产品等信息
    void registerComplete(RegisterSuccessProductBean productBean);
}
