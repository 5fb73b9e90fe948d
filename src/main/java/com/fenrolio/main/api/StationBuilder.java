/*
 * Maps one JSON object onto a StationInfo, so several server responses share one parser: nearby
 * station lists, station details, card and invoice flags, and area records all feed the same
 * object. Each key is checked for presence and JSON null before it is read. The steps run in a
 * fixed order, so a later key overwrites an earlier one that writes the same setter. The keys name
 * and path are each read twice, into different fields.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.StationInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 解析加油站
 */
public class StationBuilder extends JSONBuilder<StationInfo> {

	@Override
	public StationInfo build(JSONObject jsonObject) throws JSONException {
		StationInfo sInfo = null;
		if (jsonObject != null) {
			sInfo = new StationInfo();
			if (!jsonObject.isNull("station_id")) {
				String sID = jsonObject.getString("station_id");
				if (!TextUtils.isEmpty(sID)) {
					sInfo.setStationID(sID);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("type_mode")) {
				String type = jsonObject.getString("type_mode");
				if (null == type) {
					type="";
				}
				if (!TextUtils.isEmpty(type)) {
					sInfo.setTypemode(type);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("title")) {
				// title sets the name here, but a non-empty name key read further down overwrites
				// it.
				String name = jsonObject.getString("title");
				if (null == name) {
					name="";
				}
				if (!TextUtils.isEmpty(name)) {
					sInfo.setName(name);
				}
			}
			if (!jsonObject.isNull("location")) {
				JSONArray locArray = jsonObject.getJSONArray("location");
				// The array is taken as [longitude, latitude]: for [116.4, 39.9], longitude is
				// 116.4 and latitude is 39.9. Any length other than two leaves both coordinates
				// unset here, and a value that is not an array makes getJSONArray throw.
				if (locArray.length() == 2) {
					double latitude = locArray.getDouble(1);
					double longitude = locArray.getDouble(0);
					sInfo.setLongitude(longitude);
					sInfo.setLatitude(latitude);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("path")) {
				String pString = jsonObject.getString("path");
				if (!TextUtils.isEmpty(pString)) {
					// path fills the image URL only when non-empty; the same key is read again
					// near the end for the area path, which is set even when empty.
					sInfo.setImageurl(pString);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("price1")) {
				String price1 = jsonObject.getString("price1");
				if (!TextUtils.isEmpty(price1)) {
					sInfo.setPrice(price1);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("price2")) {
				String price2 = jsonObject.getString("price2");
				if (!TextUtils.isEmpty(price2)) {
					sInfo.setPirce2(price2);
				}
			}
			//附近加油站
			if (!jsonObject.isNull("username")) {
				String username = jsonObject.getString("username");
				if (null == username) {
					username="";
				}
				// Unlike most fields here, username is stored even when it is empty.
				sInfo.setUsername(username);
			}
			
			//加油站详情
			if (!jsonObject.isNull("name")) {
				String name = jsonObject.getString("name");
				if (!TextUtils.isEmpty(name)) {
					// When non-empty, name overwrites any title set above; the same key is also
					// stored as the area name below.
					sInfo.setName(name);
				}
			}
			
			//加油站详情
			if (!jsonObject.isNull("address")) {
				String addr = jsonObject.getString("address");
				if (!TextUtils.isEmpty(addr)) {
					sInfo.setAddr(addr);
				}
			}
			
			//加油站详情
			if (!jsonObject.isNull("flag")) {
				String flag = jsonObject.getString("flag");
				if (null == flag) {
					flag="";
				}
				sInfo.setFlag(flag);
			}
			
			//加油站详情
			if (!jsonObject.isNull("score")) {
				String serverScore = jsonObject.getString("score");
				if (!TextUtils.isEmpty(serverScore)) {
					sInfo.setServerScore(serverScore);
				}
			}
			
			//加油站详情
			if (!jsonObject.isNull("score1")) {
				String qualityScore = jsonObject.getString("score1");
				if (!TextUtils.isEmpty(qualityScore)) {
					sInfo.setQualityScore(qualityScore);
				}
			}
			
			//加油站详情
			if (!jsonObject.isNull("evaluate_desc")) {
				String evaluateDesc = jsonObject.getString("evaluate_desc");
				if (!TextUtils.isEmpty(evaluateDesc)) {
					sInfo.setEvaluateDesc(evaluateDesc);
				}
			}
			//加油卡
			if (!jsonObject.isNull("flag1")) {
				String flag1 = jsonObject.getString("flag1");
				if (null == flag1) {
					flag1="";
				}
				sInfo.setFlag1(flag1);
			}
			//加油卡
			if (!jsonObject.isNull("flag2")) {
				String flag2 = jsonObject.getString("flag2");
				if (null == flag2) {
					flag2="";
				}
				sInfo.setFlag2(flag2);
			}
			//发票
			if (!jsonObject.isNull("flag3")) {
				String flag3 = jsonObject.getString("flag3");
				if (null == flag3) {
					flag3="";
				}
				sInfo.setFlag3(flag3);
			}
			//优惠
			if (!jsonObject.isNull("lease_amount")) {
				String lease_amount = jsonObject.getString("lease_amount");
				// lease_amount and person_flag are stored as received, empty strings included.
				sInfo.setLeaseAmount(lease_amount);
			}
			//限定
			if (!jsonObject.isNull("person_flag")) {
				String person_flag = jsonObject.getString("person_flag");
				sInfo.setPerson_flag(person_flag);
			}
			//距离
			if (!jsonObject.isNull("distance")) {
				// getInt accepts a number or numeric text, and a fractional distance is cut to its
				// integer part, so 12.7 becomes "12"; a non-numeric value throws JSONException.
				String distance=Integer.toString(jsonObject.getInt("distance"));
				sInfo.setDistance(distance);
			}
			//类型
			if (!jsonObject.isNull("mark")) {
				String condition = jsonObject.getString("mark");
				sInfo.setCondition(condition);
			}
			//纬度
			if (!jsonObject.isNull("lat")) {
				String lat = jsonObject.getString("lat");
				// lat and lng run after location, so these values win when both forms are present.
				// Text that is not a number makes parseDouble throw NumberFormatException, which
				// is not a JSONException.
				sInfo.setLatitude(Double.parseDouble(lat));
			}
			//经度
			if (!jsonObject.isNull("lng")) {
				String lng = jsonObject.getString("lng");
				sInfo.setLongitude(Double.parseDouble(lng));
			}
			//地区ID
			if (!jsonObject.isNull("id")) {
				String id = jsonObject.getString("id");
				// id goes to the area ID only; station_id is the separate key for the station ID.
				sInfo.setAreaID(id);
			}
			// 地区名称
			if (!jsonObject.isNull("name")) {
				String name = jsonObject.getString("name");
				sInfo.setAreaName(name);
			}
			//地区类型：1=省份/2=城市/3=县/4=区/5=街道
			if (!jsonObject.isNull("path")) {
				String path = jsonObject.getString("path");
				sInfo.setAreaPath(path);
			}
		}
		return sInfo;
	}

}
