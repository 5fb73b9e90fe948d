/*
 * Loads one parking order by the "id" extra from service endpoint 184 and shows its fields, with a
 * header button that cancels it through endpoint 185. Both requests are asynchronous. A JSON
 * "result" of "1" means success, and any failure shows a network-error toast. A successful load is
 * turned into a ParkingOrder by ParkingOrderFunctions.getOrderData and shown by setInfoText, which
 * closes the screen when there is no order. Each request also passes the same URL and parameters
 * to Tools.getUrl.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.ParkingOrder;
import com.fenrolio.main.api.ParkingOrderFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParkingOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Defaults to "" so that, without an "id" extra, onCreate skips the request and the views stay
	 * blank.
	 */
	private String orderId="";
	private TextView tvOrderNo,tvParkingName,tvAddr,tvMoney,tvPrepaid,tvStatus,tv_tel,tvBeg,tv_favorable_money
    ,tv_charge_standard,tv_pay_type,tvTitle,tvParkingType;
    private Button bt_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_parking_order_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            orderId=bundle.getString("id");
        }
        initView();
        if (!orderId.equals("")) {
            getOrder();
        }
    }
    private void initView() {
        tvTitle=(TextView) findViewById(R.id.tvtitle);
        tvTitle.setText("订单详情");
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvParkingName= (TextView) findViewById(R.id.tv_parking_name);
        tvAddr= (TextView) findViewById(R.id.tv_add);
        tvParkingType= (TextView) findViewById(R.id.park_type);
        tvMoney= (TextView) findViewById(R.id.tv_money);
        tv_favorable_money= (TextView) findViewById(R.id.tv_favorable_money);
        tvPrepaid= (TextView) findViewById(R.id.tv_prepaid);
        tv_tel= (TextView) findViewById(R.id.tv_tel);
        tvStatus= (TextView) findViewById(R.id.tv_status);
        tvBeg= (TextView) findViewById(R.id.tv_begtime);
        tv_charge_standard= (TextView) findViewById(R.id.tv_charge_standard);
        tv_pay_type= (TextView) findViewById(R.id.tv_pay_type);
        findViewById(R.id.leftButton).setOnClickListener(this);
        bt_right= (Button) findViewById(R.id.rightButton);
        bt_right.setVisibility(View.VISIBLE);
        bt_right.setText("取消订单");
        bt_right.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:
                // Flag "0" means cancel; per the parameter note, "1" means resubmit, and only "0"
                // is sent from this screen.
                cancleOrder("0");
                break;
            default:
                break;
        }
    }
    private void cancleOrder(final String flag){
        Map<String,String>maps=new HashMap<String, String>();
        maps.put("username", ParkingApplication.username);
        maps.put("id", orderId);
        maps.put("type", "0");
        maps.put("flag", flag);//1重新提交订单
        RequestParams reqParams=new RequestParams(maps);
        // The handler runs after the response arrives, so the screen may close before or during
        // the request.
        httpClient.get("http://parking-service.example:9100/185", reqParams, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                Tools.addLog("信息列表数据==="+content);
                try {
                    JSONObject jObject=new JSONObject(content);
                    // A missing or null "result" is treated the same as a network failure.
                    if (!jObject.isNull("result")) {
                        // Only "1" counts as success and closes the screen.
                        if (jObject.getString("result").equals("1")) {
                            String message;
                            if (flag.equals("0")) {
                                message="取消订单成功";
                            } else {
                                message="重新提交订单成功";
                            }

                            Tools.showTost(ParkingOrderDetailActivity.this, message);
                            ParkingOrderDetailActivity.this.finish();
                        } else {
                            // Any flag other than "0" shows an empty toast on a failed result.
                            String message="";
                            if (flag.equals("0")) {
                                message="您不能连续取消订单";

                            }
                            Tools.showTost(ParkingOrderDetailActivity.this, message);
                        }
                    } else {
                        Tools.showTost(ParkingOrderDetailActivity.this, "请检查网络，数据加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showTost(ParkingOrderDetailActivity.this, "请检查网络，数据加载失败");
                }

            }
            @Override
            public void onFailure(Throwable error, String content) {
                Tools.showTost(ParkingOrderDetailActivity.this, "请检查网络，数据加载失败");
            }
        });
        Tools.getUrl("http://parking-service.example:9100/185", maps);
    }
    private void getOrder(){
        Map<String,String>maps=new HashMap<String, String>();
        maps.put("username", ParkingApplication.username);
        maps.put("id", orderId);
        RequestParams reqParams=new RequestParams(maps);
        httpClient.get("http://parking-service.example:9100/184", reqParams, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                Tools.addLog("订单数据==="+content);
                try {
                    JSONObject jObject=new JSONObject(content);
                    // A missing "result" makes getString throw, which lands in the catch below.
                    // Any value other than "1" closes the screen through setInfoText(null).
                    if (jObject.getString("result").equals("1")) {
                        setInfoText(ParkingOrderFunctions.getOrderData(jObject.getJSONArray("data")));
                    } else {
                        setInfoText(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showTost(ParkingOrderDetailActivity.this, "请检查网络，数据加载失败");
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                Tools.showTost(ParkingOrderDetailActivity.this, "请检查网络，数据加载失败");
            }
        });
        Tools.getUrl("http://parking-service.example:9100/184", maps);
    }
    /**
     * Fills the views from the order. The view names do not match their content: tv_tel shows the
     * submit date, tv_charge_standard the planned end, and tv_pay_type the deal date, each
     * formatted by Tools.StringToDateString.
     */
    private void setInfoText(ParkingOrder order) {
        if (order == null) {
            Tools.showTost(this, "暂无订单数据");
            finish();
            return;
        }
        // An exception from any setter stops the remaining fields from being filled and is only
        // logged.
        try {
            tvOrderNo.setText(order.getOrderNo());
            tvParkingName.setText(order.getName());
            tvAddr.setText(order.getAdd());
            tvParkingType.setText(order.getVehicleType()+" "+order.getParkType());
            tvMoney.setText(order.getAmount());
            tvPrepaid.setText(order.getPrepaid());
            tv_tel.setText(Tools.StringToDateString(order.getSubmitDate()));
            String flag = order.getFlag();
            String strStatus = "";
            // An unknown or null flag leaves the status text empty.
            if ("0".equals(flag)) {
                strStatus = "已提交";
            } else if ("1".equals(flag)) {
                strStatus = "已接受订单";
            } else if ("2".equals(flag)) {
                strStatus = "已拒绝订单";
            } else if ("3".equals(flag)) {
                // An order that is already cancelled hides the cancel button, so it cannot be
                // cancelled twice from here.
                strStatus = "已取消订单";
                bt_right.setVisibility(View.GONE);
            }
            tvStatus.setText(strStatus);
            tvBeg.setText(Tools.StringToDateString(order.getPlanBeg()));
            tv_charge_standard.setText(Tools.StringToDateString(order.getPlanEnd()));
            tv_pay_type.setText(Tools.StringToDateString(order.getDealDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
	}
	
	

}
