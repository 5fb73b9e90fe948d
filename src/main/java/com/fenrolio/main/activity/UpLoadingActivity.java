/*
 * Hosts two upload views, GPS and map, that share a single container and are switched by two text
 * tabs. The GPS fragment is placed when the screen opens. Each tab tap builds a fresh fragment and
 * replaces whatever is in fl_container, so earlier fragment state is not kept, even when the same
 * tab is tapped again.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.fragment.FragmentGPSUploading;
import com.fenrolio.main.fragment.FragmentMapUploading;

public class UpLoadingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGPS, tvMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay ahead of the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_uploading);
        ParkingApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        tvGPS = (TextView) findViewById(R.id.tv_gps);
        tvMap = (TextView) findViewById(R.id.tv_map);
        tvGPS.setOnClickListener(this);
        tvMap.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        FragmentGPSUploading fragment = new FragmentGPSUploading();
        // Replace rather than add keeps at most one fragment in the container; no back-stack entry
        // is recorded, so Back leaves the activity instead of returning to the previous tab.
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
        findViewById(R.id.leftButton).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application's activity list, matching the addActivity call in
        // onCreate.
        ParkingApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_gps:
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                FragmentGPSUploading fragment = new FragmentGPSUploading();
                transaction.replace(R.id.fl_container, fragment);
                transaction.commit();
                break;
            case R.id.tv_map:
                FragmentTransaction mapTransaction = getSupportFragmentManager()
                        .beginTransaction();
                FragmentMapUploading mapFragment = new FragmentMapUploading();
                mapTransaction.replace(R.id.fl_container, mapFragment);
                mapTransaction.commit();
                break;
        }
    }

}
