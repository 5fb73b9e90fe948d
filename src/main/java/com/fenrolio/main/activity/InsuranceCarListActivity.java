/*
 * Paged list of the user's cars, loaded by an HTTP GET with username and page and appended to
 * InsuranceCarAdapter. A pull-to-refresh or a return to the screen reloads page 1, which replaces
 * the list. Load-more asks for mPage, and mPage goes up by one after each page that has cars. When
 * started with "flag" true, tapping a car returns its plate as "plateNo"; otherwise a tap does
 * nothing. The add button opens InsuranceCarAddActivity.
 */
package com.fenrolio.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.InsuranceCarAdapter;
import com.fenrolio.main.adapter.domain.InsuranceCar;
import com.fenrolio.main.api.InsuranceCarFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.XListView;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceCarListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	
	private TextView tvTitle;
	
	private InsuranceCarAdapter mAdapter;
	
	private XListView mListView;
	
	/**
	 * Next page to request. It is set to 1 by onRefresh and onRestart and raised by one after each
	 * page that has items.
	 */
	private int mPage = 0;
	
	/**
	 * True when another screen started this one to pick a car; taps then return a plate.
	 */
	private Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_mybankcard);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("flag")) {
			flag = bundle.getBoolean("flag");
		}
		initview();
	}
	
	private void initview(){
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("我的车辆");
		((TextView)findViewById(R.id.tv_add)).setText("添加新的车辆");
		findViewById(R.id.leftButton).setOnClickListener(this);
		findViewById(R.id.tv_add).setOnClickListener(this);
		
		mAdapter = new InsuranceCarAdapter(this, this.webClient);
		mListView = (XListView) findViewById(R.id.lv_mybankcard_list);
		mListView.setAdapter(mAdapter);
		// Load-more stays off until a first page arrives; getCarList turns it on at page 1 and off
		// when a page is short or empty.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen loads the first page again, with a car added meanwhile.
		mPage = 1;
		getCarList(mPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			Tools.openActivity(this, InsuranceCarAddActivity.class);
			break;
		case R.id.leftButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getCarList(mPage);
	}

	@Override
	public void onLoadMore() {
		getCarList(mPage);
	}
	
	private void getCarList(int page){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", ParkingApplication.username);
		maps.put("page", String.valueOf(page));
		
		RequestParams reqParams = new RequestParams(maps);
		httpClient.get("http://parking.example:9100/162", reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Tools.addLog("信息列表数据===" +content);
				try {
					JSONObject jObject = new JSONObject(content);
					if (!jObject.isNull("result")) {
						if (jObject.getString("result").equals("1")) {
							if (!jObject.isNull("data")) {
								JSONArray jArray = jObject.getJSONArray("data");
								// 没有数据, 或者已经到了最后一页
								if (jArray.length() == 0 || jArray.getJSONObject(0).has("dataRes")) {
									mListView.setPullLoadEnable(false);
									Tools.showTost(InsuranceCarListActivity.this, "已加载全部");
								}else {
									InsuranceCar[] gItems = InsuranceCarFunctions.getInsuranceCar(jArray);
									if (gItems == null || gItems.length == 0) {
										mListView.setPullLoadEnable(false);
										Tools.showTost(InsuranceCarListActivity.this, "已加载全部");
									}else {
										// Page 1 clears the adapter before appending, so a refresh
										// replaces the list instead of adding to it.
										if (page == 1) {
											mAdapter.clearList();
											mListView.setPullLoadEnable(true);
										}
										// Fewer than 10 items marks the last page. For example, 10
										// items keep load-more on and move mPage from 1 to 2,
										// while 7 items turn it off.
										if (gItems.length < 10) {
											mListView.setPullLoadEnable(false);
											Tools.showTost(InsuranceCarListActivity.this, "已加载全部");
										}
										mPage ++;
										mAdapter.appendToList(gItems);
									}
								}
							}
						}else {
							Tools.showTost(InsuranceCarListActivity.this, "数据返回失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is reached after every success path, including a parse exception, just as
				// in onFailure, so the list leaves its loading state.
				onLoad(mListView);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				onLoad(mListView);
				Tools.showTost(InsuranceCarListActivity.this, "请检查网络，数据加载失败");
			}
		});
		
		Tools.getUrl("http://parking.example:9100/35", maps);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is position minus one, so position 1 is the first car.
		InsuranceCar car = mAdapter.getList().get(position - 1);
		// Outside pick mode a tap does nothing.
		if (flag && car != null) {
			Intent intent = new Intent();
			String plateNo = car.getPlateNo();
			intent.putExtra("plateNo", plateNo);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
