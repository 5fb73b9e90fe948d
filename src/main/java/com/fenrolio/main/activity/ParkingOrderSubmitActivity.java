/*
 * Confirms and submits a parking reservation. onCreate reads the reserved station and the request
 * details from the launching Intent and shows them, and the confirm button sends them to the
 * server. The Bundle that came in is reused: submitOrder reads the date, times and plate number
 * from it, adds the new order's "id" and passes the whole Bundle to the pay result screen, then
 * this screen closes. A progress dialog covers the request and is dismissed on both success and
 * failure.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单：显示预定的停车场、地址、时间和车辆，确认后提交订单并进入支付结果
 */
public class ParkingOrderSubmitActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extras. It must hold "info", "plateNo", "date", "beg_time" and "end_time", and it
	 * gains "id" after a successful submit.
	 */
	private Bundle bundle;

	private StationInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrearage);
		// getExtras returns null when the Intent carries no extras, and the next line would then
		// throw, so the launcher must always pass a Bundle.
		bundle = getIntent().getExtras();
		info = bundle.getParcelable("info");
		((TextView) findViewById(R.id.tvtitle)).setText("提交订单");
		((TextView) findViewById(R.id.tv_parking_name)).setText(info.getName());
		((TextView) findViewById(R.id.tv_addr)).setText(info.getAddr());
		((TextView) findViewById(R.id.tv_parking_time)).setText(info.getReseverTime());
		((TextView) findViewById(R.id.tv_arrearage_car)).setText(bundle.getString("plateNo"));
		findViewById(R.id.leftButton).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			submitOrder();
			break;
		case R.id.leftButton:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitOrder() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", ParkingApplication.username);
		maps.put("stationID", info.getStationID());
		maps.put("date", bundle.getString("date"));
		maps.put("beg_time", bundle.getString("beg_time"));
		maps.put("end_time", bundle.getString("end_time"));
		maps.put("plateNo", bundle.getString("plateNo"));
		// Stored in the inherited field so that both callbacks dismiss the same dialog.
		cusDialog = Tools.getDialog(context, "正在提交订单");
		cusDialog.show();
		httpClient.get("http://parking-service.example:9100/183", new RequestParams(maps), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Tools.disDialog(cusDialog);
				Tools.addLog("提交订单===" + content);
				try {
					JSONObject jObject = new JSONObject(content);
					if (jObject.getString("result").equals("1")) {
						// The id comes from the first element of data. If the array is empty, this
						// throws into the catch below, where the dialog is already closed and no
						// message is shown.
						bundle.putString("id", jObject.getJSONArray("data").getJSONObject(0).getString("id"));
						Tools.openActivity(ParkingOrderSubmitActivity.this, PayConditionActivity.class, bundle);
						// finish removes this screen from the back stack, so pressing back on the
						// pay result screen skips the submit page.
						finish();
					} else {
						Tools.showTost(ParkingOrderSubmitActivity.this, "提交订单失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Tools.disDialog(cusDialog);
				Tools.showTost(ParkingOrderSubmitActivity.this, "请检查网络，数据加载失败");
			}
		});
		Tools.getUrl("http://parking-service.example:9100/183", maps);
	}
}
