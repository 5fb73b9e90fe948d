/*
 * Converts every element of a JSON array into a ReturnData through one shared ReturnDataBuilder,
 * keeping array order, so result index i matches element i. A null or empty array gives null, not
 * an empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.ReturnData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 接口data解析
 * 
 */
public class ReturnDataFunctions {
	/**
	 * 得到接口返回data信息
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static ReturnData[] getReturnData(JSONArray jsonArray)
			throws JSONException {
		ReturnData[] returnDatas = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				returnDatas = new ReturnData[N];
				ReturnDataBuilder returnDataBuilder = new ReturnDataBuilder();
				for (int i = 0; i < N; i++) {
					returnDatas[i] = returnDataBuilder.build(jsonArray
							.getJSONObject(i));
				}
			}
		}
		return returnDatas;
	}

}
