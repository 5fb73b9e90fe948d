package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.util.Tools;

/**
 * 提交订单：显示预定的停车场、地址、时间和车辆，确认后进入支付结果
 */
public class ParkingOrderSubmitActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrearage);
		bundle = getIntent().getExtras();
		StationInfo info = bundle.getParcelable("info");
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
			Tools.openActivity(this, PayConditionActivity.class, bundle);
			finish();
			break;
		case R.id.leftButton:
			finish();
			break;
		default:
			break;
		}
	}
}
