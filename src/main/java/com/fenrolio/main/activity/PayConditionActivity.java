/*
 * Shows the payment-result screen and keeps the incoming extras. When tv_order is tapped, it
 * forwards them unchanged to ParkingOrderDetailActivity, which loads an order only if they hold an
 * "id".
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;

public class PayConditionActivity extends BaseActivity implements View.OnClickListener{
    private Bundle pBundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParkingApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_pay_succese);
        pBundle=getIntent().getExtras();
        if (pBundle!=null) {
            // The value read here is discarded; only pBundle itself is used later.
            pBundle.getParcelable("");
        }
        initView();
    }
    private void initView() {
        TextView tvTitle=(TextView) findViewById(R.id.tvtitle);
        tvTitle.setText("订单详情");
        findViewById(R.id.tv_order).setOnClickListener(this);
        findViewById(R.id.leftButton).setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
                // A null pBundle is allowed: the detail screen then skips loading and shows empty
                // fields.
                Tools.openActivity(this, ParkingOrderDetailActivity.class,pBundle);
                break;
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }
}
