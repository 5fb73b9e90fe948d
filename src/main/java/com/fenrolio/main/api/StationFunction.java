/*
 * Static helpers that turn a JSON array of station objects into StationInfo values through
 * StationBuilder. They return the result as an array, as a list, or as only the first element for
 * a detail record. Each returns null for a null or empty input array, and one element that is not
 * an object makes the whole call throw JSONException.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.StationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 加油站解析
 */
public class StationFunction {

	/**
	 * 加油站列表
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static StationInfo[] getStationInfos(JSONArray jsonArray)
			throws JSONException {
		StationInfo[] sInfos = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				sInfos = new StationInfo[N];
				StationBuilder sBuilder = new StationBuilder();
				for (int i = 0; i < sInfos.length; i++) {
					sInfos[i] = sBuilder.build(jsonArray.getJSONObject(i));
				}
			}
		}
		return sInfos;
	}
	
	/**
	 * 加油站列表
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static List<StationInfo> getStationList(JSONArray jsonArray)
			throws JSONException {
		List<StationInfo> lStationInfos = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			// The list is sized to the element count up front; for an empty array it is dropped
			// again, so callers get null, the same as for a null array.
			lStationInfos = new ArrayList<StationInfo>(N);
			if (N != 0) {
				StationBuilder sBuilder = new StationBuilder();
				for (int i = 0; i < N; i++) {
					StationInfo sInfo =	sBuilder.build(jsonArray.getJSONObject(i));
					lStationInfos.add(sInfo);
				}
			} else {
				// 空数组返回 null
				lStationInfos = null;
			}
		}
		return lStationInfos;
	}

	/**
	 * 加油站详情
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static StationInfo getStationDetail(JSONArray jsonArray)
			throws JSONException {
		StationInfo sInfo = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				StationBuilder sBuilder = new StationBuilder();
				sInfo = sBuilder.build(jsonArray.getJSONObject(0));
			}
		}
		return sInfo;
	}

}
