/*
 * Shows the user's account screen. onCreate wires the back button and four account rows to one
 * click handler, then getAccount asks the server for the user's accounts and keeps the first
 * account's balance in a field. onClick reads that field when the balance row is tapped and passes
 * it on in a Bundle, so the balance is only there once the request has succeeded; a tap before
 * then passes null. The set-password and change-password rows open the same screen, told apart by
 * the "flag" extra.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.UserAccount;
import com.fenrolio.main.api.UserAccountFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的账户：账户余额、银行卡、设置支付密码、修改支付密码
 */
public class AccountMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Balance of the first account from getAccount; it stays null until that request succeeds with
	 * result "1".
	 */
	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_main);
		((TextView) findViewById(R.id.tvtitle)).setText("我的账户");
		// Each id here must also be handled in onClick. An id missing from the layout makes
		// findViewById return null, and setOnClickListener then throws.
		int[] rows = { R.id.leftButton, R.id.rl_myaccount_balance, R.id.tv_binding_bank, R.id.tv_set_pwd, R.id.rl_change_pwd };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		getAccount();
	}

	private void getAccount() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", ParkingApplication.username);
		httpClient.get("http://parking.example:9100/36", new RequestParams(maps), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Tools.addLog("账户数据===" + content);
				try {
					JSONObject jObject = new JSONObject(content);
					// Only result "1" counts as success. Any other value leaves balance unchanged
					// and shows no message.
					if (jObject.getString("result").equals("1")) {
						UserAccount[] accounts = UserAccountFunctions.getAccounts(jObject.getJSONArray("data"));
						if (accounts != null) {
							// If the array is empty, accounts[0] throws inside the try and the
							// catch below swallows it, so balance keeps its old value.
							balance = accounts[0].getBalance();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Tools.showTost(AccountMainActivity.this, "请检查网络，数据加载失败");
			}
		});
		Tools.getUrl("http://parking.example:9100/36", maps);
	}

	@Override
	public void onClick(View v) {
		// A new Bundle on each click, so extras from an earlier tap never reach the next screen.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.rl_myaccount_balance:
			bundle.putString("balance", balance);
			Tools.openActivity(this, AccountBalanceActivity.class, bundle);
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
