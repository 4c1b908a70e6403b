/*
 * Sends two server queries through HttpRequestUtil.reqToServer, each with an empty parameter map.
 * Each hands the returned JSON object unchanged to the listener's requestSuccess. The same
 * listener is also passed to reqToServer itself, besides being used in the callback.
 */
package com.cytevik.tjs_financial.business.personal;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerCenterModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonalCenterModel implements IPerCenterModel {

	@Override
	public void requestPersonalCenterInfoQuery(final BaseListener baseListener) {
		HashMap<String, String> map = new HashMap<>();
		HttpRequestUtil.reqToServer("infoQry/my.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
			@Override
			public void execute(JSONObject jsonObject) {
				baseListener.requestSuccess(jsonObject);
			}
		});
	}

	@Override
	public void requestPerInfo(final BaseListener baseListener) {
		HashMap<String, String> map = new HashMap<>();
		HttpRequestUtil.reqToServer("infoQry/userInfo.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {

			@Override
			public void execute(JSONObject jsonObject) {
				baseListener.requestSuccess(jsonObject);
			}
		});
	}
}
