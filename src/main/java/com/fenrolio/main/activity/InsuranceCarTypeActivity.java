/*
 * Loads car brands or one brand's models page by page from an HTTP GET keyed by username, id, type
 * and page, and fills an InsuranceCarTypeAdapter that was built with the same type. Without extras
 * it asks with id "0" and type "0"; an "id" extra in onCreate switches both before the view is
 * built. Refresh starts again at page 1, load-more asks for mPage, and each page with items raises
 * mPage. A tapped item is handed back to the caller as the activity result.
 */
package com.fenrolio.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.InsuranceCarTypeAdapter;
import com.fenrolio.main.adapter.domain.CarType;
import com.fenrolio.main.api.CarTypeFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.XListView;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picker of car brands (type "0"); the tapped one is returned as "info". Started with an "id"
 * extra, it lists that brand's models with type "1" and returns the tapped model.
 */
public class InsuranceCarTypeActivity extends BaseActivity implements  AdapterView.OnItemClickListener,XListView.IXListViewListener {
	/**标题*/
	public TextView tvTitle;
	
	public XListView mListView;
	
	public InsuranceCarTypeAdapter mAdapter; // 列表adapter
	
	/**
	 * Brand whose models are listed; it stays "0" when brands are listed.
	 */
	private String id = "0";
	
	private int mPage = 0;
	
	private boolean isFirst = false;
	
	/**
	 * Set to "1" in onCreate when an "id" extra is present. It is also given to the adapter in
	 * initView, so it must be final before initView runs.
	 */
	private  String type = "0";
	
	private CarType carType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_account_bank_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			this.id = bundle.getString("id");
			this.type = "1";
			this.isFirst = false;
		}
		// initView runs after the extras are read, so the adapter and the first request see the
		// final id and type.
		initView();
	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("选择车型");
		findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mAdapter = new InsuranceCarTypeAdapter(InsuranceCarTypeActivity.this,type);
		mListView = (XListView) findViewById(R.id.lv_account_user_bank);
		mListView.setAdapter(mAdapter);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The adapter index is position minus one, so position 1 is the first entry.
		this.carType = mAdapter.getList().get(position - 1);
		if (carType != null) {
			if (isFirst) {
				isFirst = false;
				mPage = 1;
				type = "1";
				id = carType.getTypeId(); 
				getList(mPage, carType.getTypeId());
			} else {
				// The CarType goes back as a Parcelable under "info", which
				// InsuranceCarAddActivity reads in onActivityResult.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
		        bundle.putParcelable("info", carType);
		        intent.putExtras(bundle);
		        setResult(RESULT_OK,intent);
		        finish();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// A refresh always starts from page 1 with the current id.
		mPage = 1;
		getList(mPage,id);
	}

	@Override
	public void onLoadMore() {
		getList(mPage,id);
	}
	
	/**
	 * The id parameter shadows the field; both callers pass the field's value.
	 */
	private void getList(int page,String id){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", ParkingApplication.username);
		maps.put("id", id);
		// type "0" asks for brands, "1" for the models of brand id.
		maps.put("type", type);
		maps.put("page", String.valueOf(page));
		
		RequestParams reqParams = new RequestParams(maps);
		httpClient.get("http://parking.example:9100/167", reqParams, new AsyncHttpResponseHandler() {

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
									Tools.showTost(InsuranceCarTypeActivity.this, "已加载全部");
								}else {
									CarType[] gItems = CarTypeFunctions.getCarType(jArray);
									if (gItems == null || gItems.length == 0) {
										mListView.setPullLoadEnable(false);
										Tools.showTost(InsuranceCarTypeActivity.this, "已加载全部");
									}else {
										// Page 1 clears the adapter first, so a refresh replaces
										// the entries, and load-more turns back on.
										if (page == 1) {
											mAdapter.clearList();
											mListView.setPullLoadEnable(true);
										}
										// Fewer than 10 entries marks the last page. For example,
										// 4 models turn load-more off, while 10 keep it on and
										// move mPage to the next page.
										if (gItems.length < 10) {
											mListView.setPullLoadEnable(false);
											Tools.showTost(InsuranceCarTypeActivity.this, "已加载全部");
										}
										mPage ++;
										mAdapter.appendToList(gItems);
									}
								}
							}
						}else {
							Tools.showTost(InsuranceCarTypeActivity.this, "数据返回失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is reached after every success path, including a parse exception, so the
				// list leaves its loading state.
				onLoad(mListView);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				onLoad(mListView);
				Tools.showTost(InsuranceCarTypeActivity.this, "请检查网络，数据加载失败");
			}
		});
		
		Tools.getUrl("http://parking.example:9100/153", maps);
		
	}

}
