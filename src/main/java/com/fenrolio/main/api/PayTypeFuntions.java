/*
 * Builds a PayType from the first element of a JSON array with PayTypeBuilder; any later elements
 * are ignored, and a null or empty array gives null.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.PayType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 解析签名
 */
public class PayTypeFuntions {

	/**
	 * 签名解析
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static PayType getTypeDetail(JSONArray jsonArray)
			throws JSONException {
		PayType payType = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				PayTypeBuilder payTypeBuilder = new PayTypeBuilder();
				payType = payTypeBuilder.build(jsonArray.getJSONObject(0));
			}
		}
		return payType;
	}
}
