/*
 * Reads a partner number and an RSA string from one JSON object into a PayType, setting each only
 * when the key is present, not JSON null and non-empty; a null object gives null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.PayType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 解析签名
 */
public class PayTypeBuilder extends JSONBuilder<PayType> {

	@Override
	public PayType build(JSONObject jsonObject) throws JSONException {
		PayType payType = null;
		if (jsonObject != null) {
			payType = new PayType();
			if (!jsonObject.isNull("partnerNo")) {
				String pNo = jsonObject.getString("partnerNo");
				if (!TextUtils.isEmpty(pNo)) {
					payType.setPartnerNo(pNo);
				}
			}
			if (!jsonObject.isNull("rsa")) {
				String rsaString = jsonObject.getString("rsa");
				if (!TextUtils.isEmpty(rsaString)) {
					payType.setRsa(rsaString);
				}
			}

		}
		return payType;
	}

}
