/*
 * Lists parking stations with a numbered name, an address, a formatted distance and action buttons
 * on each row. getView binds the recycled row and shows the parking button only for stations whose
 * type mode is "1". It also wires the reserve button to open the station's detail screen with the
 * station attached.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.activity.ParkingDetilActivity;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceClient;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class StationListAdapter extends ArrayListAdapter<StationInfo> {

	/**
	 * Used to open activities and show messages from the row click handlers.
	 */
	private Activity context;
	/**
	 * Rewritten from the station's distance text for each bound row. The formatting treats it as
	 * metres.
	 */
	private int distance;
	private AsyncWebServiceClient webClient;

	private String mqttClientId = null;
	private String myTopic = "/DEBUG/MOBILE/BARRIER";

	public StationListAdapter(Activity context, AsyncWebServiceClient webClient) {
		super(context);
		this.context = context;
		this.webClient=webClient;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = mContext.getLayoutInflater();
		final StationInfo tItem = mList.get(position);
		viewHoer holder;
		if (convertView == null) {
			holder = new viewHoer();
			convertView = inflater.inflate(R.layout.list_parking_item, null);
			convertView.setTag(holder);
			holder.tv_parkingName = (TextView) convertView.findViewById(R.id.tv_parkingName);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
		} else {
			holder = (viewHoer) convertView.getTag();
		}
		if (tItem != null) {
			// Positions are shown one-based, so position 0 reads as "1." followed by the name.
			holder.tv_parkingName.setText((position + 1) + "." + tItem.getName());
			holder.tv_addr.setText(tItem.getAddr());
			// A distance text that is not an integer throws NumberFormatException here.
			distance = Integer.parseInt(tItem.getDistance());
			// Zero hides the distance, and below 1000 the value is shown with "m". From 1000 up it
			// is divided by 1000 and rounded half up to one decimal with "km": "850" gives "850m",
			// while "1250" gives 1.25 and then "1.3km".
			if (distance == 0) {
				holder.tv_distance.setVisibility(View.GONE);
			} else if (distance < 1000) {
				holder.tv_distance.setText(distance + "m");
				// Visibility is set back because a recycled row may have had the distance hidden.
				holder.tv_distance.setVisibility(View.VISIBLE);
			} else {
				double d = Double.parseDouble(tItem.getDistance()) / 1000;
				double dis = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				holder.tv_distance.setText(dis + "km");
				holder.tv_distance.setVisibility(View.VISIBLE);
			}

			String typemode = tItem.getTypemode();

			// A null type mode counts as not "1". Both branches set visibility so a recycled row
			// does not keep the previous station's state.
			if (typemode != null && typemode.equals("1")) {
				convertView.findViewById(R.id.view_parking_line).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.tv_parking).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.view_parking_line).setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_parking).setVisibility(View.GONE);
			}
		}

		// Listeners are reattached on each call so they capture this position's station rather
		// than the one a recycled row first showed.
		convertView.findViewById(R.id.tv_reserve).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle pBundle = new Bundle();
				// The station reaches the detail screen as a Parcelable under the key
				// "parkingInfo".
				pBundle.putParcelable("parkingInfo", tItem);
				Tools.openActivity(context, ParkingDetilActivity.class, pBundle);
			}
		});
		convertView.findViewById(R.id.tv_navigation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTost(context, "正在开发中");
			}
		});
		convertView.findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTost(context, "正在开发中");
			}
		});
		convertView.findViewById(R.id.tv_parking).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tItem.getStationID();
				Tools.showTost(context, "开启升降桩");
			}
		});

		return convertView;
	}

	static class viewHoer {
		TextView tv_parkingName;
		TextView tv_addr;
		TextView tv_distance;
	}
	
	private void getId(String Id ) {
		String methodName = "UserLogin";
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("", Id);
		
		
		webClient.request("http://web.app.webservice.com", "http://203.0.113.1:8080/yuchewei/services/WebServiceApp", methodName, rpc,
				new AsyncWebServiceResponseHandler() {

					@Override
					public void onSuccess(SoapObject response) {
						super.onSuccess(response);
						String content = response.getProperty("return").toString(); 
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								String status = jsonObject.get("status").toString();
								if (status.equals("1")) {					
								} else {
									Tools.showTost(context, "登录失败");
								}
							}  catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure() {
						super.onFailure();
						Tools.showTost(context, "请检查网络");
					}
				});
	}
	
	/**
	 * 客户端ID由当前时间戳加ANDROID_ID组成，最长22位，生成后缓存。
	 * @return
	 */
	private String generateClientId() {
		if (mqttClientId == null) {

			String timestamp = "" + (new Date()).getTime();
			String android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
			mqttClientId = timestamp +
					android_id;
			if (mqttClientId.length() > 22) {
				mqttClientId = mqttClientId.substring(0, 22);
			}
		}

		return mqttClientId;
	}
}
