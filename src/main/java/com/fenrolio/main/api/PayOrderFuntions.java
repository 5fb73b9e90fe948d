/*
 * Static helpers that run PayOrderBuilder over a JSON array: one returns an order for each
 * element, and the other returns only the first element's order. Both give null for a null or
 * empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.pay.utils.PayOrder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @Description 解析订单类
 */
public class PayOrderFuntions {
	/**
	 * 得到订单
	 * @param jsonArray	
	 * @return
	 * @throws JSONException
	 */
	public static PayOrder[] getOrders(JSONArray jsonArray) throws JSONException {
		PayOrder[] orders = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				orders = new PayOrder[N];
				PayOrderBuilder orderBuilder = new PayOrderBuilder();
				for (int i = 0; i < orders.length; i++) {
					// getJSONObject throws JSONException when an element is not an object, so one
					// bad element aborts the whole array.
					orders[i] = orderBuilder
							.build(jsonArray.getJSONObject(i));
				}
			}
		}
		return orders;
	}

	/**
	 * 得到订单详细信息
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static PayOrder getOrderDetail(JSONArray jsonArray)
			throws JSONException {
		PayOrder order = null;
		if (jsonArray != null) {
			int N = jsonArray.length();
			if (N != 0) {
				PayOrderBuilder builder = new PayOrderBuilder();
				order = builder.build(jsonArray.getJSONObject(0));
			}
		}
		return order;
	}
}
