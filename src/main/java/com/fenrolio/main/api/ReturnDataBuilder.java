/*
 * Wraps the dataRes string of one JSON object in a ReturnData; when the key is missing, JSON null
 * or empty, the ReturnData is still returned with dataRes unset, while a null object gives null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.ReturnData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 接口data解析
 * 
 */
public class ReturnDataBuilder extends JSONBuilder<ReturnData> {

	@Override
	public ReturnData build(JSONObject jsonObject) throws JSONException {
		ReturnData returnData = null;
		if (jsonObject != null) {
			returnData = new ReturnData();
			if (!jsonObject.isNull("dataRes")) {
				String dataRes = jsonObject.getString("dataRes");
				if (!TextUtils.isEmpty(dataRes)) {
					returnData.setDataRes(dataRes);
				}
			}

		}
		return returnData;
	}

}
