/*
 * Registers a new account by phone number, password and an SMS verification code, checking every
 * field locally before calling a SOAP web service. Tapping the send-code button validates the
 * phone number, asks the server to send a code through sendCode and starts a 60-second TimeCount
 * that disables the button and shows the remaining seconds. Tapping register runs the field checks
 * in a fixed order, including checkFirstLetter and checkPassword, then shows a progress dialog and
 * calls saveData. The saveData callbacks dismiss that dialog and close the screen only when the
 * server reports success.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private EditText edt_phonenum;// 手机号码
	private EditText edt_code;// 验证码
	private EditText edt_password;// 密码
	private EditText edt_passwordagain;// 再次输入
	private TextView tvagreeprotocol;// 使用条例
	private CheckBox checkBox;
	private Button mSendCode;// 发送验证码
	/**
	 * Countdown that locks the send-code button for one minute after a code request; created once
	 * in initView and cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Phone number used for the latest code request, overwritten on each send-code tap.
	 */
	private String user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ParkingApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		// 60000 ms total with a 1000 ms tick, so the button counts down about once per second.
		time = new TimeCount(1 * 60 * 1000, 1000);
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText(getString(R.string.str_regist));

		findViewById(R.id.leftButton).setOnClickListener(this);
		edt_phonenum = (EditText) findViewById(R.id.etaccount);
		edt_password = (EditText) findViewById(R.id.etpassword);
		edt_passwordagain = (EditText) findViewById(R.id.etconfirmpassword);
		edt_code = (EditText) findViewById(R.id.edt_code);
		mSendCode = (Button) findViewById(R.id.btn_code_send);
		mSendCode.setOnClickListener(this);
		edt_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Warns only when exactly 11 characters are present and Tools.checkPhone rejects
				// them, so partial input while typing produces no toast.
				String phoneNum = edt_phonenum.getText().toString();
				if (!TextUtils.isEmpty(phoneNum)) {
					if (phoneNum.length() == 11) {
						if (!Tools.checkPhone(phoneNum)) {
							Tools.showTost(RegistActivity.this, "请输入正确的手机号码");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		checkBox = (CheckBox) findViewById(R.id.cbagreeprotocol);
		tvagreeprotocol = (TextView) findViewById(R.id.tvagreeprotocol);
		tvagreeprotocol.setOnClickListener(this);
		findViewById(R.id.btnregister).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.btnregister:
				// The checks below stop at the first failure, so only one toast is shown per tap:
				// agreement box, code, phone, password rules, then confirmation.
				if (!checkBox.isChecked()) {
					Tools.showTost(this, "请先勾选同意用户协议");
					return;
				} else {
					String strCode = edt_code.getText().toString();
					// 手机收到的验证码随注册一起交服务器核对
					if (TextUtils.isEmpty(strCode)) {
						Tools.showTost(RegistActivity.this, "请输入验证码");
						return;
					}
					String linkPhone = edt_phonenum.getText().toString();
					if (TextUtils.isEmpty(linkPhone)) {
						Tools.showTost(RegistActivity.this, "手机号码不能够为空");
						return;
					}
					if (!Tools.checkPhone(linkPhone)) {
						Tools.showTost(RegistActivity.this, "请输入正确的手机号码");
						return;
					}
					String password = edt_password.getText().toString();
					if (TextUtils.isEmpty(password)) {
						Tools.showTost(RegistActivity.this, "密码不能够为空");
						return;
					}
					// The length check also guarantees checkFirstLetter has at least one character
					// to read.
					if (password.length() < 6) {
						Tools.showTost(RegistActivity.this, "密码长度不能够少于6位");
						return;
					}
					if (!checkFirstLetter(password)) {
						Tools.showTost(RegistActivity.this, "密码应该以字母开始");
						return;
					}
					if (!checkPassword(password)) {
						Tools.showTost(RegistActivity.this, "密码必须由数字和字母组成");
						return;
					}
					String againPassword = edt_passwordagain.getText().toString();
					if (TextUtils.isEmpty(againPassword)) {
						Tools.showTost(RegistActivity.this, "确认密码不能够为空");
						return;
					}
					if (!againPassword.equals(password)) {
						Tools.showTost(RegistActivity.this, "两次密码不一致");
						return;
					}

					// The dialog opened here stays up until saveData's onSuccess or onFailure
					// dismisses it.
					cusDialog = Tools.getDialog(this, "注册中...");
					cusDialog.show();
					saveData(linkPhone, password, strCode);
				}
				break;
			case R.id.btn_code_send:
				user = edt_phonenum.getText().toString();
				if (TextUtils.isEmpty(user)) {
					Tools.showTost(RegistActivity.this, "手机号码不能够为空");
					return;
				}
				if (!Tools.checkPhone(user)) {
					Tools.showTost(RegistActivity.this, "请输入正确的手机号码");
					return;
				}
				sendCode(user);
				// The countdown starts as soon as the request is queued, whatever the server later
				// answers.
				time.start();
				break;
		}
	}

	// 获取验证码
	private void sendCode(String strUser) {
		String methodName = "findVerficationcode";// 服务器上的方法声明
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", strUser);
		rpc.addProperty("flag", "3");
		webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
				methodName, rpc, new AsyncWebServiceResponseHandler() {
					@Override
					public void onSuccess(SoapObject response) {
						super.onSuccess(response);
						// If the return property's text is null, no toast is shown at all.
						String content = response.getProperty("return").toString();
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								String status = jsonObject.get("status").toString();
								//1表示验证码发送、获取成功
								if(status.equals("1")){
									Tools.showTost(context, "验证码发送成功");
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

	// 生成六位随机数字
	private String createCode() {
		// Math.random() is in [0,1), so the factor is in [1,10) and the int result is 100000 to
		// 999999, always six digits.
		int numcode = (int) ((Math.random() * 9 + 1) * 100000);
		return String.valueOf(numcode);
	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mSendCode.setText("重新验证");
			mSendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is turned off on every tick rather than once, and onFinish restores it
			// after the last tick.
			mSendCode.setClickable(false);
			// Integer division floors the milliseconds, e.g. 59999 ms left shows "59秒".
			mSendCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
		// Cancelling stops pending ticks from updating mSendCode after the activity is gone.
		time.cancel();
	}

	// 注册
	private void saveData(String phoneNum, String password, String code) {
		// The phone number is sent as both username and telephone_number, with an empty name and
		// the code typed by the user.
		String methodName = "UserRegister";// 服务器上的方法声明
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", phoneNum);
		rpc.addProperty("password", password);
		rpc.addProperty("name", "");
		rpc.addProperty("telephone_number", phoneNum);
		rpc.addProperty("verCode", code);
		webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
				methodName, rpc, new AsyncWebServiceResponseHandler() {
					@Override
					public void onSuccess(SoapObject response) {
						super.onSuccess(response);
						String content = response.getProperty("return")
								.toString();
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								String status = jsonObject.get("status").toString();
								// Status "1" closes the screen; any other status or unparsable
								// JSON only shows a failure toast and leaves the form filled in.
								if (status.equals("1")) {
									finish();
								} else {
									Tools.showTost(context, "注册失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tools.showTost(context, "注册失败");
							}
						}
						// Dismissed after both branches, so the dialog closes whether registration
						// succeeded or failed.
						cusDialog.dismiss();
					}

					@Override
					public void onFailure() {
						super.onFailure();
						Tools.showTost(context, "请检查网络");
						cusDialog.dismiss();
					}
				});
	}

	/**
	 * 判断密码是否以字母开头
	 */
	private boolean checkFirstLetter(String password) {
		// The character is compared by its code: 65 to 90 is 'A' to 'Z' and 97 to 122 is 'a' to
		// 'z', so digits, underscores and non-ASCII letters return false.
		int i = password.charAt(0);
		if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断输入的密码是否符合要求数字和字母组成，并同时含有数字和字母
	 */
	private boolean checkPassword(String origin) {
		boolean isSatisfyRequest = false;
		// 密码由数字 字母下划线
		if (origin.matches("\\w+")) {
			Pattern pAbc = Pattern.compile("[a-z]+");
			Pattern pABC = Pattern.compile("[A-Z]+");
			Pattern p123 = Pattern.compile("[0-9]+");
			// One Matcher is reused: it first looks for a digit, then is reset and switched to
			// uppercase and then lowercase, so "abc123" passes while "abcdef" and "123456" fail.
			Matcher m = p123.matcher(origin);
			// 数字
			if (m.find()) {
				m.reset().usePattern(pABC);
				// 大写
				if (m.find()) {
					isSatisfyRequest = true;
				} else {
					// 小写
					m.reset().usePattern(pAbc);
					if (m.find()) {
						isSatisfyRequest = true;
					} else {
						isSatisfyRequest = false;
					}
				}
			}
		}
		return isSatisfyRequest;
	}
}
