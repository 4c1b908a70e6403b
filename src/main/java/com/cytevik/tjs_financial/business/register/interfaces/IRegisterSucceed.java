package com.cytevik.tjs_financial.business.register.interfaces;

/**
 * 注册成功界面的data层接口
 */
public interface IRegisterSucceed {
}
