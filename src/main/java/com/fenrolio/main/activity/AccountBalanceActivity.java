/*
 * Shows the balance passed in the launching intent's "balance" extra above an order list filled by
 * AccountOrderListAdapter, with load-more turned off; the back button closes the screen. The
 * activity registers with ParkingApplication on create and unregisters on destroy.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.AccountOrderListAdapter;
import com.fenrolio.main.widget.XListView;

/**
 * 账户明细
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_balance;
	private XListView lv_myaccount_order;
	private String balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		// balance stays null when the extras or key are missing; it is read before initView so the
		// view can show it.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("balance")){
				balance = bundle.getString("balance");
			}
		}
		setContentView(R.layout.activity_account_balance);
		initView();
	}
	private void initView(){
		tv_balance = (TextView) findViewById(R.id.tv_accountbalance);
		TextView tvtitle = (TextView) findViewById(R.id.tvtitle);
		lv_myaccount_order = (XListView) findViewById(R.id.lv_myaccount_order);
		findViewById(R.id.leftButton).setOnClickListener(this);
		tvtitle.setText("账户明细");
		tv_balance.setText(balance);
		AccountOrderListAdapter adapter = new AccountOrderListAdapter(this);
		lv_myaccount_order.setAdapter(adapter);
		lv_myaccount_order.setFooterDividersEnabled(false);
		// Load-more stays off, so the list shows only what the adapter holds.
		lv_myaccount_order.setPullLoadEnable(false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		default:
			break;
		}
	}
}
