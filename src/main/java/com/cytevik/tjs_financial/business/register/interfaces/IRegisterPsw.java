package com.cytevik.tjs_financial.business.register.interfaces;

/**
 * 注册界面的data层接口
 */
public interface IRegisterPsw {
}
