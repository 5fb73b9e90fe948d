/*
 * Switches between two payment input screens in one container: an underground parking picker and a
 * parking space number entry. Both fragments are created once in initView and swapped by the right
 * button. fragmentFlag records which one is shown so the title can match it.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.fragment.CarportNumFt;
import com.fenrolio.main.fragment.UndergroundParkingFT;

/**
 * 线下缴费
 */
public class ParkingChargeActivity extends BaseActivity implements
        View.OnClickListener {

    private Button rightButton;

    private TextView titleView;

    /**
     * Used only for the first commit in initView; each later switch begins its own transaction.
     */
    private FragmentTransaction transaction;

    private UndergroundParkingFT undergroundFt;// 地下停车场选择界面
    private CarportNumFt carportNumFt;// 车位号码输入界面

    /**
     * True while the underground picker is shown, false while the number entry is shown.
     */
    private boolean fragmentFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_charge);
        initView();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tvtitle);
        rightButton = (Button) findViewById(R.id.rightButton);
        findViewById(R.id.leftButton).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setText("切换方式");
        titleView.setText("选择车辆缴费");
        rightButton.setVisibility(View.VISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        undergroundFt = new UndergroundParkingFT();
        carportNumFt = new CarportNumFt();
        // replace, so a recreated screen drops its restored fragment and starts again on this one
        transaction.replace(R.id.ft_content, undergroundFt);
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:
                // Each press replaces the shown fragment, updates the title and flips the flag.
                // The same two instances are reused rather than created again.
                if (fragmentFlag) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.ft_content, carportNumFt).commit();
                    titleView.setText("输入车位号码缴费");
                    fragmentFlag = false;
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.ft_content, undergroundFt).commit();
                    titleView.setText("选择车辆缴费");
                    fragmentFlag = true;
                }
                break;

            default:
                break;
        }
    }

}
