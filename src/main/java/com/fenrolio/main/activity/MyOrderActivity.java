/*
 * Sets up a list screen on the bank card layout, titled and labelled for binding bank cards. It
 * registers itself in the application's activity list between onCreate and onDestroy.
 */
package com.fenrolio.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.widget.XListView;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private XListView mListView;

    private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParkingApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_account_bank_list);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvtitle);
        tvTitle.setText("捆绑银行卡");
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setText("添加银行卡");
        tvAdd.setOnClickListener(this);
        findViewById(R.id.leftButton).setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.lv_mybankcard_list);
        // Pull-to-refresh and pull-to-load are both off, so the list moves only by normal
        // scrolling, and the footer divider is hidden.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParkingApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
