/*
 * Reads one lease record from a JSON object into a StationleasedOrder, copying flag, address,
 * date, id and pay type.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.StationleasedOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 加油站租赁信息解析
 */
public class StationLeasedInfoBuilder extends JSONBuilder<StationleasedOrder>{

	@Override
	public StationleasedOrder build(JSONObject jsonObject) throws JSONException {
		StationleasedOrder stationleasedinfo = null;
		// An object with a dataRes key, even one whose value is JSON null, is not treated as a
		// lease record and yields null, so arrays built with this builder can hold null entries.
		if (jsonObject != null && !jsonObject.has("dataRes")) {
			stationleasedinfo = new StationleasedOrder();
			//租赁支付状态区分（0、待处理  1、已成交  2、租赁完成）
			if (!jsonObject.isNull("flag")) {
				String flag = jsonObject.getString("flag");
				if (!TextUtils.isEmpty(flag)) {
					stationleasedinfo.setFlag(flag);
				}
			}
			//地址
			if (!jsonObject.isNull("addr")) {
				String addr = jsonObject.getString("addr");
				if (!TextUtils.isEmpty(addr)) {
					stationleasedinfo.setAddress(addr);
				}
			}
			//时间
			if (!jsonObject.isNull("occurDate")) {
				String occurDate = jsonObject.getString("occurDate");
				if (!TextUtils.isEmpty(occurDate)) {
					stationleasedinfo.setTime(occurDate);
				}
			}
			//ID
			if (!jsonObject.isNull("id")) {
				String id = jsonObject.getString("id");
				if (!TextUtils.isEmpty(id)) {
					stationleasedinfo.setId(id);
				}
			}
			//类型
			if (!jsonObject.isNull("payType")) {
				String paytype = jsonObject.getString("payType");
				// payType is stored as received, an empty string included, while the other fields
				// here skip empty values.
				stationleasedinfo.setpayType(paytype);
			}
		}
		return stationleasedinfo;
	}
}
