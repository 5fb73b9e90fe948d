/*
 * Edits either the user's name or phone number, chosen by the from extra, and sends the change to
 * the web service. With from "1" it edits the name. Any other value, including the empty default
 * when no extras arrive, edits the phone number with an 11-character limit and a format check. A
 * successful save returns RESULT_OK with the new text under resultData; back returns
 * RESULT_CANCELED.
 */
package com.fenrolio.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.UserInfo;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 修改名字或手机号
 */
public class NameActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private EditText edtName;
    private Intent mIntent;
    /**
     * Optional; when present, its current name or phone number fills the field.
     */
    private UserInfo user = null;
    private String name;
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editinfo);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (UserInfo) bundle.getSerializable("user");
            from = bundle.getString("from");
        }

        ParkingApplication.getInstance().addActivity(this);

        initView();

    }

    private void initView() {
        mIntent = new Intent();
        tvTitle = (TextView) findViewById(R.id.tvtitle);
        edtName = (EditText) findViewById(R.id.edt_name);
        if (from.equals("1")) {
            tvTitle.setText("名字");
            edtName.setHint("请填写您的名字");
            if (user != null)
                edtName.setText(user.getName());
        } else {
            tvTitle.setText("手机号");
            edtName.setHint("请填写您的手机号");
            // Limits typing to 11 characters; the phone format is checked again on submit.
            edtName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
            if (user != null)
                edtName.setText(user.getTel());
        }
        findViewById(R.id.leftButton).setOnClickListener(this);
        findViewById(R.id.iv_canclebtn).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                // The intent carries no data here, so the caller receives only the cancel code.
                setResult(RESULT_CANCELED, mIntent);
                finish();
                break;
            case R.id.iv_canclebtn:
                edtName.setText("");
                break;
            case R.id.btn_sure:
                // Kept in a field because the asynchronous reply puts it into the result intent.
                name = edtName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Tools.showTost(this, "请输入该内容");
                    break;
                }
                if (!from.equals("1")) {
                    if (!Tools.checkPhone(name)) {
                        Tools.showTost(this, "请输入正确的电话号码");
                        break;
                    }
                }
                sava(name);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
    }

    private void sava(String value) {
        String methodName;
        String methodParameter;
        // The from value selects both the SOAP method and its argument name. For example, from "1"
        // sends modifyName with name, and anything else sends modifyTelephone with
        // telephone_number.
        if (from.equals("1")) {
            methodName = "modifyName";
            methodParameter = "name";
        } else {
            methodName = "modifyTelephone";
            methodParameter = "telephone_number";
        }

        SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
        // The account is identified by ParkingApplication.username, which LoginActivity sets from
        // the typed number before logging in.
        rpc.addProperty("username", ParkingApplication.username);
        rpc.addProperty(methodParameter, value);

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
                                    mIntent.putExtra("resultData", name);
                                    setResult(RESULT_OK, mIntent);
                                    // Calling setResult before finish() delivers the new value to
                                    // the calling screen.
                                    finish();
                                } else {
                                    Tools.showTost(context, "保存失败");
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed; the screen stays open and no
                                // toast is shown.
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

}
