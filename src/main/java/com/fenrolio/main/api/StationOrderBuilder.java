/*
 * Parses one JSON object into a StationOrders record that serves both coupon listings and the
 * user's order and review history. A key is read only when it is present and not JSON null, and
 * every string key is also skipped when empty, so absent fields keep the initial values of
 * StationOrders. No two keys write the same setter, so the order of the steps does not change the
 * result. A null object gives null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.StationOrders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 解析加油站优惠信息
 */
public class StationOrderBuilder extends JSONBuilder<StationOrders> {

	@Override
	public StationOrders build(JSONObject jsonObject) throws JSONException {
		StationOrders sOrders = null;
		if (jsonObject != null) {
			sOrders = new StationOrders();
			
			if (!jsonObject.isNull("nCount")) {
				// nCount is read as an int: numeric text such as "5" is accepted, a fractional
				// number is truncated, and non-numeric text throws JSONException.
				int ncount=jsonObject.getInt("nCount");
				sOrders.setnCount(ncount);
			}
			//优惠活动
			if (!jsonObject.isNull("id")) {
				// The JSON id is stored as the station ID.
				String idString = jsonObject.getString("id");
				if (!TextUtils.isEmpty(idString)) {
					sOrders.setStationID(idString);
				}
			}
			if (!jsonObject.isNull("username")) {
				String username = jsonObject.getString("username");
				if (!TextUtils.isEmpty(username)) {
					sOrders.setUsername(username);
				}
			}
			if (!jsonObject.isNull("name")) {
				String name = jsonObject.getString("name");
				if (!TextUtils.isEmpty(name)) {
					sOrders.setName(name);
				}
			}
			if (!jsonObject.isNull("gasType")) {
				String gasType = jsonObject.getString("gasType");
				if (!TextUtils.isEmpty(gasType)) {
					sOrders.setGasType(gasType);
				}
			}
			if (!jsonObject.isNull("amount")) {
				String amount = jsonObject.getString("amount");
				if (!TextUtils.isEmpty(amount)) {
					// amount stays as text and is stored as the price.
					sOrders.setPrice(amount);
				}
			}
			if (!jsonObject.isNull("date")) {
				String date = jsonObject.getString("date");
				if (!TextUtils.isEmpty(date)) {
					sOrders.setOccurDate(date);
				}
			}
			
			//我的订单
			if (!jsonObject.isNull("return")) {
				// The return value is kept as a raw string with no parsing.
				String re = jsonObject.getString("return");
				if (!TextUtils.isEmpty(re)) {
					sOrders.setReString(re);
				}
			}
			//0：待处理，1已处理，-1处理失败
			if (!jsonObject.isNull("status")) {
				// status is stored as text, for example "-1", so the record holds a string rather
				// than a number.
				String status = jsonObject.getString("status");
				if (!TextUtils.isEmpty(status)) {
					sOrders.setStatus(status);
				}
			}
			if (!jsonObject.isNull("num")) {
				String num = jsonObject.getString("num");
				if (!TextUtils.isEmpty(num)) {
					// num is stored as the order number; getString turns a numeric num into its
					// text form.
					sOrders.setOrderNo(num);
				}
			}
			if (!jsonObject.isNull("dealdate")) {
				String dealdate = jsonObject.getString("dealdate");
				if (!TextUtils.isEmpty(dealdate)) {
					sOrders.setDealdate(dealdate);
				}
			}
			if (!jsonObject.isNull("flag")) {
				String flag = jsonObject.getString("flag");
				if (!TextUtils.isEmpty(flag)) {
					sOrders.setFlag(flag);
				}
			}
			
			// 优惠券评价星级
			if (!jsonObject.isNull("score")) {
				// Scores stay as text, so a numeric 4 is stored as "4".
				String score = jsonObject.getString("score");
				if (!TextUtils.isEmpty(score)) {
					sOrders.setScore(score);
				}
			}
			
			// 商家服务评价星级
			if (!jsonObject.isNull("score1")) {
				String score1 = jsonObject.getString("score1");
				if (!TextUtils.isEmpty(score1)) {
					sOrders.setScore1(score1);
				}
			}
			
			// 信息类别:1为优惠券，2为租赁
			if (!jsonObject.isNull("infoType")) {
				String infoType = jsonObject.getString("infoType");
				if (!TextUtils.isEmpty(infoType)) {
					sOrders.setInfoType(infoType);
				} 
			}
			
			// 追评内容
			if (!jsonObject.isNull("evConten")) {
				// Each follow-up review field below is set independently, so one missing key does
				// not stop the rest.
				String evConten = jsonObject.getString("evConten");
				if (!TextUtils.isEmpty(evConten)) {
					sOrders.setEvConten(evConten);
				}
			}
			
			// 原评价时间
			if (!jsonObject.isNull("evDate")) {
				String evDate = jsonObject.getString("evDate");
				if (!TextUtils.isEmpty(evDate)) {
					sOrders.setEvDate(evDate);
				}
			}
			
			// 追评人
			if (!jsonObject.isNull("evAdd")) {
				String evAdd = jsonObject.getString("evAdd");
				if (!TextUtils.isEmpty(evAdd)) {
					sOrders.setEvAdd(evAdd);
				}
			}
			
			// 追评时间
			if (!jsonObject.isNull("evAddDate")) {
				String evAddDate = jsonObject.getString("evAddDate");
				if (!TextUtils.isEmpty(evAddDate)) {
					sOrders.setEvAddDate(evAddDate);
				}
			}
		}
		return sOrders;
	}

}
