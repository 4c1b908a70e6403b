/*
 * Receives the parsed file version data after its request succeeds.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.bean.EnvFileVersionBean;

public interface IMainView {

    void initH5Module(EnvFileVersionBean data);
}
