/*
 * Builds one StationleasedOrder for each element of a JSON array through a single
 * StationLeasedInfoBuilder, keeping element order. A null or empty array gives null. Elements with
 * a dataRes key leave null slots in the result, so each entry must be checked.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.StationleasedOrder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 加油站租赁信息
 */
public class StationLeasedInfoFunctions {

	/**
	 * 加油站租赁信息列表
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static StationleasedOrder[] getstationleasedInfo(JSONArray jsonArray) throws JSONException {
		StationleasedOrder[] stationleasedInfos = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				stationleasedInfos = new StationleasedOrder[N];
				StationLeasedInfoBuilder stationLeasedInfoBuilder = new StationLeasedInfoBuilder();
				for (int i = 0; i < N; i++) {
					stationleasedInfos[i] = stationLeasedInfoBuilder.build(jsonArray.getJSONObject(i));
				}
			}
		}
		return stationleasedInfos;
	}
}
