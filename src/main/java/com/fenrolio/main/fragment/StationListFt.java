/*
 * Lists stations held by the shared StationLBS singleton in a pull-to-refresh XListView. It pages
 * more results through StationCloudSearch, using the page counter and centre point kept as statics
 * on StationMapFt. While open, it registers itself and its adapter with StationLBS and sets
 * listFlag; onDestroy clears all three. Refresh resets the page to 0, clears the list, adapter and
 * map markers, recentres the map and requests again. Load-more requests the next page. Results
 * come back through the handler that StationLBS supplies.
 */
package com.fenrolio.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.activity.ParkingDetilActivity;
import com.fenrolio.main.adapter.StationListAdapter;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.lbs.StationCloudSearch;
import com.fenrolio.main.lbs.StationLBS;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StationListFt extends BaseFt implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mListView;
	public StationListAdapter mAdapter;
	private View rootView;
	private int mPage = 0;
	private RelativeLayout ll_title;
	private TextView tvTitel;
	private Button btn_right;
	private List<StationInfo> list;
	// 标记页面是否处于打开状态
	public static Boolean listFlag = false;

	private View view;
	/**
	 * Copied from StationLBS when the view is built and passed with every detail-activity launch.
	 */
	private int flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.station_listview, null);
		init(rootView);

		System.out.println("StationListFt=onCreateView");
		// listFlag is static, so it is true from onCreateView until onDestroy for whichever
		// instance is alive.
		listFlag = true;
		return rootView;

	}

	@Override
	public void onPause() {
		super.onPause();

		System.out.println("StationListFt=onPause");
	}

	@Override
	public void onResume() {
		super.onResume();

		System.out.println("StationListFt=onResume");
	}

	private void init(View view) {

		// Registered first so StationLBS can reach this fragment and its adapter when new results
		// arrive.
		StationLBS.getInstance().setsListFt(this);
		flag = StationLBS.getInstance().getFlag();
		ll_title = (RelativeLayout) view.findViewById(R.id.ll_title_layout);
		ll_title.setVisibility(View.GONE);

		mAdapter = new StationListAdapter(getActivity(), webclient);
		StationLBS.getInstance().setsListAdapter(mAdapter);

		mListView = (XListView) view.findViewById(R.id.xlv_station_list);
		mListView.setAdapter(mAdapter);
		// Pull gestures are enabled only when StationMapFt.searchType is set.
		if (StationMapFt.searchType) {
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
		}
		mListView.setFooterDividersEnabled(false);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);

		list = StationLBS.getInstance().getList();
		// Cached results are shown at once. With none, the user is prompted and load-more stays
		// off.
		if (list != null && list.size() > 0) {
			mAdapter.appendToList((ArrayList) list);

		} else {
			Tools.showTost(getActivity(), "请重新加载");
			mListView.setPullLoadEnable(false);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// 列表头部占用第一个位置
		StationInfo sInfo = mAdapter.getList().get(position - 1);
		if (sInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("parkingInfo", sInfo);
			bundle.putInt("flag", flag);
			Tools.openActivity(getActivity(), ParkingDetilActivity.class, bundle);
		}
	}

	@Override
	public void onRefresh() {

		// The shared list, adapter and markers are cleared before the request, so page 0 replaces
		// the old results instead of adding to them.
		StationMapFt.mPage = 0;
		StationLBS.getInstance().setIsRefresh(true);
		mListView.setPullLoadEnable(true);
		mAdapter.clearList();
		StationLBS.getInstance().getList().clear();
		StationLBS.getInstance().getsMapFt().removeAllMarker();
		// Recentres the map on the search point at zoom 14.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(StationMapFt.ll, 14);
		StationLBS.getInstance().getsMapFt().mBaiduMap.animateMapStatus(u);

		StationCloudSearch.request(StationMapFt.mPage, 1, StationMapFt.ll,
				StationLBS.getInstance().getHandler(), ParkingApplication.networkType);

		// The spinners are stopped and the refresh time is stamped as soon as the request is sent,
		// not when results arrive.
		onLoad(mListView);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so after a refresh to page 0 the first load-more asks
		// for page 1.
		StationMapFt.mPage++;
		StationCloudSearch.request(StationMapFt.mPage, 1, StationMapFt.ll,
				StationLBS.getInstance().getHandler(), ParkingApplication.networkType);
		onLoad(mListView);
	}

	public XListView getmListView() {
		return mListView;
	}

	public void setmListView(XListView mListView) {
		this.mListView = mListView;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onLoad(XListView mListView) {
		// Both indicators are stopped whichever gesture fired.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat SFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mListView.setRefreshTime(SFormat.format(new Date(System.currentTimeMillis())));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering means StationLBS no longer reaches the destroyed fragment or its adapter.
		listFlag = false;
		StationLBS.getInstance().setsListFt(null);
		StationLBS.getInstance().setsListAdapter(null);
		System.out.println("StationListFt=onDestroy");
	}

}
