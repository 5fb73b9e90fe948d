package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;

/**
 * 我的账户：账户余额、银行卡、设置支付密码、修改支付密码
 */
public class AccountMainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_main);
		((TextView) findViewById(R.id.tvtitle)).setText("我的账户");
		int[] rows = { R.id.leftButton, R.id.rl_myaccount_balance, R.id.tv_binding_bank, R.id.tv_set_pwd, R.id.rl_change_pwd };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.rl_myaccount_balance:
			// 没有可查询余额的账户服务，不传余额
			Tools.openActivity(this, AccountBalanceActivity.class);
			break;
		case R.id.tv_binding_bank:
			Tools.openActivity(this, AccountBankListActivity.class);
			break;
		case R.id.tv_set_pwd:// 设置支付密码
			bundle.putString("flag", "3");
			Tools.openActivity(this, ChangePwdActivity.class, bundle);
			break;
		case R.id.rl_change_pwd:// 修改支付密码
			bundle.putString("flag", "2");
			Tools.openActivity(this, ChangePwdActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
