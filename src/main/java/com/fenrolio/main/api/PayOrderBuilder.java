/*
 * Turns one JSON order object from the server into a PayOrder by copying seven string keys onto
 * its fields. A key is copied only when it is present and not JSON null. Every key except
 * notifyUrl is also skipped when its text is empty, so those fields keep whatever PayOrder starts
 * with. A null input gives null rather than an empty order.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.pay.utils.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 解析订单类
 * 
 */
public class PayOrderBuilder extends JSONBuilder<PayOrder> {

	@Override
	public PayOrder build(JSONObject jsonObject) throws JSONException {
		PayOrder payOrder = null;
		if (jsonObject != null) {
			payOrder = new PayOrder();
			/**	{ "orderNo":"0968201511201520400077","typeName":"订单","typeDesc":"描述",
							"amount":"100.00","validOrder":"600","busiPartner":"商户号","notifyUrl":""}*/
			if (!jsonObject.isNull("orderNo")) {
				String no_str = jsonObject.getString("orderNo");
				if (!TextUtils.isEmpty(no_str)) {
					payOrder.setNo_order(no_str);
				}
			}
			if (!jsonObject.isNull("typeName")) {
				String goods = jsonObject.getString("typeName");
				if (!TextUtils.isEmpty(goods)) {
					payOrder.setName_goods(goods);
				}
			}
			if (!jsonObject.isNull("busiPartner")) {
				String seller = jsonObject.getString("busiPartner");
				if (!TextUtils.isEmpty(seller)) {
					payOrder.setBusi_partner(seller);
				}
			}
			if (!jsonObject.isNull("typeDesc")) {
				String desc_info = jsonObject.getString("typeDesc");
				if (!TextUtils.isEmpty(desc_info)) {
					payOrder.setInfo_order(desc_info);
				}
			}
			// notifyUrl has no empty check, so an empty string, as in the sample above, is still
			// stored.
			if (!jsonObject.isNull("notifyUrl")) {
				String notifyUrl = jsonObject.getString("notifyUrl");
				payOrder.setNotify_url(notifyUrl);
			}
			// The amount is kept as text, for example "100.00", with no number parsing, so its
			// format is whatever the server sends.
			if (!jsonObject.isNull("amount")) {
				String amount = jsonObject.getString("amount");
				if (!TextUtils.isEmpty(amount)) {
					payOrder.setMoney_order(amount);
				}
			}
			if (!jsonObject.isNull("validOrder")) {
				String validOrder = jsonObject.getString("validOrder");
				if (!TextUtils.isEmpty(validOrder)) {
					payOrder.setValid_order(validOrder);
				}
			}
		}
		return payOrder;
	}

}
