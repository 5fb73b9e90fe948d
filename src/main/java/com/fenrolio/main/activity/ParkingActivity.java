/*
 * Sends the entered hardware ID to a fixed topic over the DMS messaging client. The client is
 * initialised and connected in onCreate, using keys from string resources and an ID from
 * generateClientId, and disconnected in onDestroy. So publishing happens only while this screen is
 * alive. Each press of the confirm button publishes the text and reports the outcome with a toast.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrotix.dms.android.DMS;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.Date;

/**
 * 我要停车
 */
public class ParkingActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText edt_hardwareId;

    /**
     * Every publish from this screen goes to this one topic.
     */
    private String myTopic = "/DEBUG/MOBILE/PARKING";
    /**
     * 限制为22个字符
     */
    private String mqttClientId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);

        ParkingApplication.getInstance().addActivity(this);

        initView();
        DMS.init2(context, getString(R.string.dms_pub_key), getString(R.string.dms_sub_key), generateClientId(), null);
        try {
            // A connection failure is only printed.
            DMS.connect(null);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
        try {
            DMS.disconnect(null);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TextView tvtile = (TextView) findViewById(R.id.tvtitle);
        edt_hardwareId = (EditText) findViewById(R.id.edt_hardwareId);
        findViewById(R.id.leftButton).setOnClickListener(this);
        findViewById(R.id.iv_canclebtn).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        tvtile.setText("我要停车");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.iv_canclebtn:
                edt_hardwareId.setText("");
                break;
            case R.id.btn_sure:
                String id = edt_hardwareId.getText().toString();
                if (id == null || TextUtils.isEmpty(id)) {
                    Tools.showTost(context, "请输入升降桩号码");
                    break;
                }
                try {
                    // The text is sent as bytes in the platform default charset, which is UTF-8 on
                    // Android. Success and failure arrive later through the listener. An
                    // MqttException thrown right away shows the failure toast at once.
                    DMS.publish(myTopic, id.getBytes(), new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken token) {
                            Tools.showTost(context, "发送成功");
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable e) {
                            Tools.showTost(context, "发送失败");
                        }
                    });
                } catch (MqttException e) {
                    Tools.showTost(context, "发送失败");
                }
                break;

            default:
                break;
        }
    }

    // 生成Client ID，1970年至今的毫秒数+设备ID
    private String generateClientId() {
        // Built once and cached, so repeated calls return the same ID. Example: a 13-digit
        // timestamp followed by a 16-character device ID gives 29 characters, which are cut to the
        // first 22, keeping 9 characters of the device ID.
        if (mqttClientId == null) {
            String timestamp = "" + new Date().getTime();
            String android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            mqttClientId = timestamp + android_id;
            if (mqttClientId.length() > 22) {
                mqttClientId = mqttClientId.substring(0, 22);
            }
        }

        return mqttClientId;
    }
}
