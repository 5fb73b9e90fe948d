/*
 * A single process-wide holder shared by the station map and list pages. It keeps the current
 * station results, the filter parameters that StationCloudSearch adds to every query, the Handler
 * that results go to, a flag, a refresh switch, and references to both fragments and two adapters.
 * The instance is created on the first getInstance call, and nothing here resets it, so everything
 * stored lives as long as the process, including the fragment and adapter references.
 */
package com.fenrolio.main.lbs;

import android.os.Handler;

import com.fenrolio.main.adapter.SlideMenuAdapter;
import com.fenrolio.main.adapter.StationListAdapter;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.fragment.StationListFt;
import com.fenrolio.main.fragment.StationMapFt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图页和列表页共用的停车场检索状态：检索结果、检索参数、结果 Handler 以及两个页面和它们的适配器
 */
public class StationLBS {

	private static StationLBS instance;

	private List<StationInfo> list = new ArrayList<StationInfo>();
	private HashMap<String, String> filterParams = new HashMap<String, String>();
	private Handler handler;
	private int flag;
	private boolean isRefresh;
	private StationMapFt sMapFt;
	private StationListFt sListFt;
	private StationListAdapter sListAdapter;
	private SlideMenuAdapter slideMenuAdapter;

	private StationLBS() {
	}

	/**
	 * synchronized so that two threads calling at once cannot create two instances.
	 * StationCloudSearch calls this from its worker thread.
	 */
	public static synchronized StationLBS getInstance() {
		if (instance == null) {
			instance = new StationLBS();
		}
		return instance;
	}

	/**
	 * Returns the live list, so a change by any caller changes what both pages see.
	 */
	public List<StationInfo> getList() {
		return list;
	}

	public void setList(List<StationInfo> list) {
		this.list = list;
	}

	public HashMap<String, String> getFilterParams() {
		return filterParams;
	}

	/**
	 * Replaces the map object. A search already running keeps reading the map it fetched before.
	 */
	public void setFilterParams(HashMap<String, String> filterParams) {
		this.filterParams = filterParams;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public StationMapFt getsMapFt() {
		return sMapFt;
	}

	public void setsMapFt(StationMapFt sMapFt) {
		this.sMapFt = sMapFt;
	}

	public void setsListFt(StationListFt sListFt) {
		this.sListFt = sListFt;
	}

	public StationListAdapter getsListAdapter() {
		return sListAdapter;
	}

	public void setsListAdapter(StationListAdapter sListAdapter) {
		this.sListAdapter = sListAdapter;
	}

	public void setSlideMenuAdapter(SlideMenuAdapter slideMenuAdapter) {
		this.slideMenuAdapter = slideMenuAdapter;
	}
}
