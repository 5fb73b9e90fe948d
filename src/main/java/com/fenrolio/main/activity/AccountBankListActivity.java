/*
 * Lists the user's bound bank cards, loaded page by page with an HTTP GET carrying user name and
 * page number into an XListView. When the launching intent's "flag" extra is true, tapping a card
 * returns it as the Parcelable "info" with RESULT_OK and closes the screen. onRestart and
 * onRefresh reload from page 1, onLoadMore asks for mPage, and each non-empty reply appends cards
 * and moves mPage on. The add label opens AccountBankAddActivity, and onRestart reloads the list
 * when the user comes back.
 */
package com.fenrolio.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.UserBankAdapter;
import com.fenrolio.main.adapter.domain.UserBankInfo;
import com.fenrolio.main.api.UserBankFunctions;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.XListView;
import com.fenrolio.utils.http.AsyncHttpResponseHandler;
import com.fenrolio.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定银行卡
 *
 */
public class AccountBankListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {
	private XListView mListView;
	private TextView tvTitle;
	private UserBankAdapter mAdapter;
	/**
	 * Next page to request: reset to 1 on refresh or restart, and increased after each non-empty
	 * page.
	 */
	private int mPage=0;//当前页码
	/**
	 * True only when the caller opened this screen to pick a card.
	 */
	private Boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_mybankcard);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("flag")){
				flag = bundle.getBoolean("flag");
			}
		}
		initview();
	}
	private void initview() {
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("捆绑银行卡");
		TextView tvAdd = (TextView) findViewById(R.id.tv_add);
		tvAdd.setText("添加银行卡");
		tvAdd.setOnClickListener(this);
		findViewById(R.id.leftButton).setOnClickListener(this);
		mAdapter = new UserBankAdapter(this);
		mListView = (XListView) findViewById(R.id.lv_mybankcard_list);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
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
		mPage = 1;
		getBankList(mPage);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(flag){
			// The adapter index is position minus one, so the row at position 1 maps to the first
			// card.
			UserBankInfo uInfo = mAdapter.getList().get(position-1);
			if(uInfo!=null){
				 Intent intent = new Intent();
				 Bundle bundle = new Bundle();
				 bundle.putParcelable("info",uInfo);
				 intent.putExtras(bundle);
				 setResult(RESULT_OK, intent);
				 finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			Tools.openActivity(this, AccountBankAddActivity.class);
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
		// Reset to page 1; a page-1 reply clears the adapter before appending.
		mPage=1;
		getBankList(mPage);
	}

	@Override
	public void onLoadMore() {
		// mPage already points past the last loaded page, so this asks for the next one.
		getBankList(mPage);
	}
	
	
	private void getBankList(int page){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", ParkingApplication.username);
		maps.put("page", String.valueOf(page));
		RequestParams reqParams = new RequestParams(maps);
		String url = "http://parking.example:9100/35";
		httpClient.get(url, reqParams, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				Tools.addLog("信息列表数据==="+content);
				try {
					JSONObject jObject = new JSONObject(content);
					if(!jObject.isNull("result")){
						if(jObject.getString("result").equals("1")){
							if(!jObject.isNull("data")){
								JSONArray jArray = jObject.getJSONArray("data");
								// A non-empty array whose first item has "dataRes" is treated as
								// no data: load-more is turned off and "all loaded" is shown.
								if(jArray.length() > 0 && !jArray.getJSONObject(0).has("dataRes")){
									UserBankInfo[] gItems = UserBankFunctions.getBankInfos(jArray);
									if( gItems == null || gItems.length == 0 ){
										mListView.setPullLoadEnable(false);
										Tools.showTost(AccountBankListActivity.this, "已加载全部");
									}else{
										// Page 1 replaces the list and turns load-more on; later
										// pages append.
										if( page == 1 ){
											mAdapter.clearList();
											mListView.setPullLoadEnable(true);
										}
										// A page is taken as the last one when it holds fewer than
										// 10 cards. Example: 7 cards on page 1 clear the list,
										// turn load-more on then off, show "all loaded", move
										// mPage to 2 and append the 7.
										if(gItems.length < 10){
											mListView.setPullLoadEnable(false);
											Tools.showTost(AccountBankListActivity.this, "已加载全部");
										}
										mPage++;
										mAdapter.appendToList(gItems);
									}
								}else{
									mListView.setPullLoadEnable(false);
									Tools.showTost(AccountBankListActivity.this, "已加载全部");
								}
							}
						}
						else{
							// A result other than "1" only shows a toast; the list is left as it
							// was.
							Tools.showTost(AccountBankListActivity.this, "数据返回失败");
						}

					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after success handling whether or not parsing threw; the failure path also
				// calls it.
				onLoad(mListView);
			}
			@Override
			public void onFailure(Throwable error, String content) {
				onLoad(mListView);
				Tools.showTost(AccountBankListActivity.this, "请检查网络，数据加载失败");
			}
		});
		
		Tools.getUrl(url,maps);
	}

	
}
