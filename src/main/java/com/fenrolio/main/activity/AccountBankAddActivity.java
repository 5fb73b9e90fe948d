/*
 * Form for adding a bank card with phone, verification code, card number and name fields. The send
 * button checks the phone, starts a 60-second TimeCount that locks the button and shows the
 * seconds left, and calls the findVerficationcode SOAP method with the logged-in user name. The
 * confirm button checks every field in order and, when all pass, only shows a toast that cards
 * cannot be added yet.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 添加银行卡
 *
 */
public class AccountBankAddActivity extends BaseActivity implements View.OnClickListener {
	private Button mSave,btn_code_send;
	private TextView tvTitle;
	private EditText edtBankNo, edt_code, edtName, edtTel;
	private TimeCount time;
	/**
	 * Set from the server's "data" field when a code is sent.
	 */
	String code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_bankcard);
        initView();
	}
	
	private void initView() {
		// 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds left, so
		// 45500 ms gives "45秒".
		time = new TimeCount(60000, 1000);
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("添加银行卡");
		mSave = (Button) findViewById(R.id.btn_sure);
		mSave.setText("确定");
		mSave.setOnClickListener(this);
		btn_code_send = (Button) findViewById(R.id.btn_code_send);
		edtBankNo = (EditText) findViewById(R.id.edt_cardnum);
		edt_code = (EditText) findViewById(R.id.edt_verification_code);
		edtName = (EditText) findViewById(R.id.edt_name);
		edtTel = (EditText) findViewById(R.id.edt_tel);
		btn_code_send.setOnClickListener(this);
		findViewById(R.id.leftButton).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
		// Cancelling stops later ticks from touching the button after the activity is gone.
		time.cancel();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code_send:
			String mtel = edtTel.getText().toString();
			if(mtel == null || TextUtils.isEmpty(mtel)){
				Tools.showTost(this , "请输入电话号码");
				return;
			}
			if(!Tools.checkPhone(mtel)){
				Tools.showTost(this , "请输入正确的电话号码");
				return;
			}
			// The timer starts before the request, so the button stays locked for the full minute
			// even if the request fails.
			time.start();
			getVerficationcode();
			break;
		case R.id.btn_sure:
			String bankNo = edtBankNo.getText().toString();
			String code = edt_code.getText().toString();
			String tel = edtTel.getText().toString();
			// Checks run in this order: card number, code, phone present, phone format, name. The
			// first failure shows a toast and returns.
			if(bankNo == null || TextUtils.isEmpty(bankNo)){
				Tools.showTost(this , "请输入银行账号");
				return;
			}
			if(code == null || TextUtils.isEmpty(code)){
				Tools.showTost(this , "请输入验证码");
				return;
			}
			if(tel == null || TextUtils.isEmpty(tel)){
				Tools.showTost(this , "请输入电话号码");
				return;
			}
			if(!Tools.checkPhone(tel)){
				Tools.showTost(this , "请输入正确的电话号码");
				return;
			}
			String bankName = edtName.getText().toString();
			if(bankName == null || TextUtils.isEmpty(bankName )){
				Tools.showTost(this , "请输入姓名");
				return;
			}
			Tools.showTost(context, "导入银行相关数据中，暂时无法添加");
			break;
		case R.id.leftButton:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void getVerficationcode(){
		String method = "findVerficationcode";
		String nameSpace = "http://web.app.webservice.com";
		String url = "http://203.0.113.10:8080/yuchewei/services/WebServiceApp";
		SoapObject rpc = new SoapObject(nameSpace, method);
		rpc.addProperty("username", ParkingApplication.username);
		// flag is sent as an empty string.
		rpc.addProperty("flag", "");
		 webClient.request(nameSpace, url, method, rpc,
					new AsyncWebServiceResponseHandler() {
						@Override
						public void onSuccess(SoapObject response) {
							super.onSuccess(response);
							// The "return" property holds JSON text; status "1" means sent, and
							// any other status or a JSON parse error shows the failure toast.
							String content = response.getProperty("return")
									.toString();
							if (content != null) {
								try {
									JSONObject jsonObject = new JSONObject(content);
									if(jsonObject.get("status").toString().equals("1")){
										Tools.showTost(context, "验证码发送成功");
										code = jsonObject.get("data").toString();
									}else{
										Tools.showTost(context, "验证码发送失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Tools.showTost(context, "验证码发送失败");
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
	
	
	/* 定义一个倒计时的内部类 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Runs when the countdown ends and makes the button clickable again.
			btn_code_send.setText("重新验证");
			btn_code_send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button locked on every tick.
			btn_code_send.setClickable(false);
			btn_code_send.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
