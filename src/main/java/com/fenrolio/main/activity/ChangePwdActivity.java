/*
 * Screen that takes a new password twice, checks it locally and sends it to a SOAP web service,
 * with an optional request for an SMS verification code first. The intent's flag picks the mode.
 * "1" calls modifyPassword with a password property and requires a letter-first mix of letters and
 * digits. "3" calls insertPaypassword with no code and hides the ll_former_pwd row. Any other
 * value calls modifyPaypassword with a code. Every mode except "1" limits both password fields to
 * six digit-key characters. The code button calls getVerficationcode and starts a one-minute
 * TimeCount that locks the button, and the user and flag set in onCreate feed every request.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_canclebtn_new, iv_canclebtn_confirm;
    private TextView edt_confirm_new_pwd, edt_new_pwd;
    /**
     * Countdown that locks the code button between sends; it is created in initView and cancelled
     * in onDestroy so it stops updating the button once the screen is gone.
     */
    private TimeCount time;
    private EditText edt_code;
    private Button mCodeButton;
    /**
     * Mode selector that defaults to "1" when the intent has no flag extra; it decides the title,
     * input limits, validation steps and which web method savaData calls.
     */
    private String flag = "1";
    /**
     * Starts as the application-wide user name read when the activity object is built; onCreate
     * replaces it with a "user" extra if one is present.
     */
    private String user = ParkingApplication.username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list; the matching removeActivity call is in
        // onDestroy.
        ParkingApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_change_pwd);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("flag")) {
            flag = bundle.getString("flag");
        }
        // The getString default keeps the current user when the bundle has no "user" entry, and
        // without any bundle the field stays as it was.
        user = bundle != null ? bundle.getString("user", user) : user;
        initView();
    }

    private void initView() {
        edt_new_pwd = (TextView) findViewById(R.id.edt_new_pwd);
        edt_confirm_new_pwd = (TextView) findViewById(R.id.edt_confirm_new_pwd);
        iv_canclebtn_new = (ImageView) findViewById(R.id.iv_canclebtn_new);
        iv_canclebtn_confirm = (ImageView) findViewById(R.id.iv_canclebtn_confirm);
        TextView tvtitle = (TextView) findViewById(R.id.tvtitle);
        edt_code = (EditText) findViewById(R.id.edt_code);
        mCodeButton = (Button) findViewById(R.id.btn_code_send);
        // 60000 ms total with 1000 ms ticks, so the button shows a whole-second countdown for one
        // minute before onFinish frees it.
        time = new TimeCount(60000, 1000);
        tvtitle.setText("修改密码");
        if (!flag.equals("1")) {
            if (flag.equals("3")) {
                tvtitle.setText("设置支付密码");
                findViewById(R.id.ll_former_pwd).setVisibility(View.GONE);
            }
            // In the non-"1" modes both fields get a six-character LengthFilter and a
            // DigitsKeyListener with the sign disabled, so a 7th key press is dropped.
            edt_new_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            edt_new_pwd.setKeyListener(new DigitsKeyListener(false, true));
            edt_confirm_new_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            edt_confirm_new_pwd.setKeyListener(new DigitsKeyListener(false, true));
        }
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.leftButton).setOnClickListener(this);
        findViewById(R.id.btn_code_send).setOnClickListener(this);
        iv_canclebtn_new.setOnClickListener(this);
        iv_canclebtn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_code_send:
            getVerficationcode();
            // The countdown starts as soon as the request is sent, whatever the server later
            // answers.
            time.start();
            break;
        case R.id.leftButton:
            finish();
            break;
        case R.id.btn_sure:
            String new_pwd = edt_new_pwd.getText().toString();
            String confirm_new_pwd = edt_confirm_new_pwd.getText().toString();
            String myCode = edt_code.getText().toString();
            // Checks run in a fixed order: empty new password, then in mode "1" the first-letter
            // and letter-plus-digit rules, then equality of the two fields, then the code unless
            // the mode is "3". For example "123abc" in mode "1" stops at the first-letter check.
            if (TextUtils.isEmpty(new_pwd)) {
                Tools.showTost(context, "请输入新密码");
            } else if (confirm_new_pwd == null) {
                Tools.showTost(context, "请输入确认密码");
            } else {
                if (flag.equals("1") && !checkFirstLetter(new_pwd)) {
                    Tools.showTost(this, "密码应该以字母开始");
                } else if (flag.equals("1") && !checkPassword(new_pwd)) {
                    Tools.showTost(this, "密码必须由数字和字母组成");
                } else if (!new_pwd.equals(confirm_new_pwd)) {
                    Tools.showTost(context, "两次输入的密码不一致");
                } else {
                    // Mode "3" skips the code check because savaData sends no vercode for it. The
                    // other modes need a non-empty code before anything is sent.
                    if (flag.equals("3")) {
                        savaData(new_pwd);
                    } else {
                        // 验证码由服务器核对
                        if (myCode == null || TextUtils.isEmpty(myCode)) {
                            Tools.showTost(context, "请输入验证码");
                        } else {

                            savaData(new_pwd);
                        }
                    }
                }
            }
            break;
        case R.id.iv_canclebtn_new:
            edt_new_pwd.setText("");
            break;
        case R.id.iv_canclebtn_confirm:
            edt_confirm_new_pwd.setText("");
            break;
        }
    }

    /*
     * 发送短信获取验证码
     */
    private void getVerficationcode() {
        String url_str = "http://203.0.113.10:8080/parking/services/WebServiceApp";
        String method = "findVerficationcode";

        // Carries the same user and flag that the later save call uses.
        SoapObject request = new SoapObject("http://web.app.webservice.com", method);
        request.addProperty("username", user);
        request.addProperty("flag", flag);
        webClient.request("http://web.app.webservice.com", url_str, method, request,
                new AsyncWebServiceResponseHandler() {
                    @Override
                    public void onSuccess(SoapObject response) {
                        super.onSuccess(response);
                        // The service returns a JSON string in its "return" property. Status "1"
                        // shows the success toast, and any other status or unparsable JSON shows
                        // the failure toast.
                        String content = response.getProperty("return").toString();
                        if (content != null) {
                            try {
                                JSONObject object = new JSONObject(content);
                                if (object.get("status").toString().equals("1")) {
                                    Tools.showTost(context, "验证码发送成功");
                                } else {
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

    /*
     * 发送网络数据
     */
    private void savaData(String new_pwd) {
        String url_str = "http://203.0.113.10:8080/parking/services/WebServiceApp";
        String method;
        String paragrams;
        // Maps mode to web method and property name: "1" → modifyPassword/password, "3" →
        // insertPaypassword/paypassword, others → modifyPaypassword/paypassword.
        if (flag.equals("1")) {
            method = "modifyPassword";
            paragrams = "password";
        } else if (flag.equals("3")) {
            method = "insertPaypassword";
            paragrams = "paypassword";
        } else {
            method = "modifyPaypassword";
            paragrams = "paypassword";
        }
        SoapObject request = new SoapObject("http://web.app.webservice.com", method);
        request.addProperty("username", user);
        request.addProperty(paragrams, new_pwd);
        // Only the modes that required a code in onClick send it as vercode.
        if (!flag.equals("3")) {
            request.addProperty("vercode", edt_code.getText().toString());
        }
        webClient.request("http://web.app.webservice.com", url_str, method, request,
                new AsyncWebServiceResponseHandler() {
                    @Override
                    public void onSuccess(SoapObject response) {
                        super.onSuccess(response);
                        String content = response.getProperty("return").toString();
                        if (content != null) {
                            try {
                                JSONObject object = new JSONObject(content);
                                // Only status "1" closes the screen; every other outcome leaves it
                                // open so the user can correct the input and resubmit.
                                if (object.get("status").toString().equals("1")) {
                                    Tools.showTost(context, "保存成功");
                                    finish();
                                } else {
                                    Tools.showTost(context, "保存失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.showTost(context, "保存失败");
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
     * Accepts only ASCII A–Z (65–90) or a–z (97–122) as the first character; e.g. 'p' (112) passes
     * and '1' (49) fails. onClick calls it only after the empty check, so charAt(0) has a
     * character to read.
     */
    private boolean checkFirstLetter(String str) {
        int i = str.charAt(0);
        if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122))
            return true;
        else
            return false;

    }

    /**
     * First the whole string must match \w+ (letters, digits, underscore). Then one Matcher,
     * switched with reset().usePattern, must find a digit and then an upper-case or a lower-case
     * letter. "Abc123" gives digit found then 'A' found, so true; "abcdef" has no digit, so false.
     */
    private boolean checkPassword(String passwordStr) {
        String regex = "\\w+";
        boolean isValid = passwordStr.matches(regex);
        if (!isValid) {
            return false;
        }
        Pattern pAbc = Pattern.compile("[a-z]+");
        Pattern pABC = Pattern.compile("[A-Z]+");
        Pattern p123 = Pattern.compile("[0-9]+");
        boolean result = false;
        Matcher m = p123.matcher(passwordStr);
        if (m.find()) {
            m.reset().usePattern(pABC);
            if (m.find()) {
                result = true;
            } else {
                m.reset().usePattern(pAbc);
                if (m.find()) {
                    result = true;
                }
            }
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
        // Cancelling stops further onTick/onFinish calls from reaching the button of a destroyed
        // screen.
        time.cancel();
    }

    /* 定义一个倒计时的内部类 */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full minute the button becomes clickable again, labelled for another
            // request.
            mCodeButton.setText("重新验证");
            mCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Integer division truncates, so 45999 ms remaining shows "45秒"; clickability is
            // turned off again on every tick.
            mCodeButton.setClickable(false);
            mCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
