/*
 * BaseListener with two added callbacks: parsed me-page data for the asset items, and the
 * asset-visibility flag.
 */
package com.cytevik.tjs_financial.business.me.interfaces;

import com.cytevik.tjs_financial.bean.MePageInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

public interface MyAssetsListener extends BaseListener {
    void callBackMyAssetsItemShow(MePageInfoBean mePageInfoBean);

    void callBackMyAssetsShow(boolean isFlag);
}
