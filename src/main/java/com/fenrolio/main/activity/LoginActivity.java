/*
 * Login screen that prefills the saved phone number and, when it was remembered, the password. It
 * validates the input and sends a UserLogin SOAP request. A reply with status "1" opens the main
 * page and closes this screen. The typed account is also stored in ParkingApplication.username,
 * where other screens read it for later requests. On creation it tries to switch GPS on when Tools
 * reports it off. It stays registered in the application's activity list until onDestroy.
 */
package com.fenrolio.main.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_phonenum, edtPassword;

    private CheckBox cbRemember;

    private TextView mPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Added here and removed in onDestroy, so this screen's entry in the list lasts exactly as
        // long as the screen.
        ParkingApplication.getInstance().addActivity(this);

        initView();

        // GPS未开启时尝试打开
        if (!Tools.isOPen(LoginActivity.this)) {
            Tools.showTost(LoginActivity.this, "正在打开GPS");
            Intent GPSIntent = new Intent();
            GPSIntent.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
            GPSIntent.setData(Uri.parse("custom:3"));
            try {
                PendingIntent.getBroadcast(context, 0, GPSIntent, 0)
                        .send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

    }

    private void initView() {
        edt_phonenum = (EditText) findViewById(R.id.edt_account);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        cbRemember = (CheckBox) findViewById(R.id.cbremenberpsw);
        findViewById(R.id.btnregister).setOnClickListener(this);
        findViewById(R.id.btnlogin).setOnClickListener(this);
        // These keys are the ones written in onClick after validation passes, so the fields show
        // the last submitted values.
        edt_phonenum.setText(pTools.get(LoginActivity.this, "str_account_name"));
        String rpassword = pTools.get(LoginActivity.this, "str_account_password");
        edtPassword.setText(rpassword);
        // The saved password is empty when the last submit had remember unchecked, so in that case
        // the box starts unchecked.
        if (!TextUtils.isEmpty(rpassword)) {
            cbRemember.setChecked(true);
        }
        mPwdView = (TextView) findViewById(R.id.pwdForgot);
        mPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;

            case R.id.btnlogin:
                // Checks run in this order and stop at the first failure: empty number, number
                // rejected by Tools.checkPhone, empty password, then fewer than 6 characters. For
                // example, a valid number with password 12345 gets the length toast and no request
                // is sent.
                String account = edt_phonenum.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    Tools.showTost(this, "手机号码不能够为空");
                    break;
                }
                if (!Tools.checkPhone(account)) {
                    Tools.showTost(this, "请输入正确的手机号码");
                    break;
                }
                String password = edtPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Tools.showTost(this, "密码不能够为空");
                    break;
                } else if (password.length() < 6) {
                    Tools.showTost(this, "密码不能够少于6位");
                    break;
                }
                // Saved before the server answers, so even a failed login prefills this account
                // next time. Without remember, the stored password is overwritten with an empty
                // string.
                pTools.put(LoginActivity.this, "str_account_name", account);
                if (cbRemember.isChecked()) {
                    pTools.put(LoginActivity.this, "str_account_password", password);
                } else {
                    pTools.put(LoginActivity.this, "str_account_password", "");
                }
                // NameActivity sends this value as the username in its change requests.
                if (!ParkingApplication.username.equals(account)) {
                    ParkingApplication.username = account;
                }
                // savaData's callbacks close this dialog on both a server reply and a network
                // failure.
                cusDialog = Tools.getDialog(this, R.string.str_logining);
                cusDialog.show();
                savaData(account, password);
                break;

            case R.id.btnregister:
                Tools.openActivity(LoginActivity.this, RegistActivity.class);
                break;

            case R.id.pwdForgot:
                // The typed number goes to ChangePwdActivity as "user", with flag "1". The case
                // then falls through to default, which does nothing.
                String userStr = edt_phonenum.getText().toString();
                Bundle bundle = new Bundle();
                if (userStr != null) {
                    bundle.putString("user", userStr);
                }
                bundle.putString("flag", "1");
                Tools.openActivity(LoginActivity.this, ChangePwdActivity.class, bundle);
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
    }


    /**
     * Sends the number and password as the UserLogin arguments. The reply's return property is
     * JSON, and status "1" means success.
     */
    private void savaData(String phoneNum, String pwd) {
        String methodName = "UserLogin";
        SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
        rpc.addProperty("username", phoneNum);
        rpc.addProperty("password", pwd);
        webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/yuchewei/services/WebServiceApp",
                methodName, rpc, new AsyncWebServiceResponseHandler() {
                    @Override
                    public void onSuccess(SoapObject response) {
                        super.onSuccess(response);
                        String content = response.getProperty("return").toString();
                        if (content != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(content);
                                if (jsonObject.get("status").toString()
                                        .equals("1")) {
                                    Tools.openActivity(LoginActivity.this,
                                            CopyOfMyMainPageActivity.class);
                                    finish();
                                } else {
                                    Tools.showTost(context, "登录失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.showTost(context, "登录失败");
                            }
                        }
                        // Dismissed whether the reply was accepted, rejected or could not be
                        // parsed.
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

}
