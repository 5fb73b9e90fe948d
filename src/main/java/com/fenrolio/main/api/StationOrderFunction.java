/*
 * Static helpers that parse station coupon data through StationOrderBuilder, either every element
 * of a JSON array in order or only the first one. Both return null for a null or empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.StationOrders;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 加油站解析
 */
public class StationOrderFunction {

	/**
	 * 加油站优惠列表
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static StationOrders[] getStationOrders(JSONArray jsonArray)
			throws JSONException {
		StationOrders[] sInfos = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				sInfos = new StationOrders[N];
				StationOrderBuilder sBuilder = new StationOrderBuilder();
				for (int i = 0; i < sInfos.length; i++) {
					sInfos[i] = sBuilder.build(jsonArray.getJSONObject(i));
				}
			}
		}
		return sInfos;
	}
	
	/**
	 * 取第一条加油站优惠信息
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static StationOrders getStationOrder(JSONArray jsonArray)
			throws JSONException {
		StationOrders sOrders = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				StationOrderBuilder sBuilder = new StationOrderBuilder();
					// Elements after the first are never read, so a later malformed element cannot
					// make this throw.
					sOrders =	sBuilder.build(jsonArray.getJSONObject(0));
			}
		}
		return sOrders;
	}

}
