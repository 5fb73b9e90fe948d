/*
 * Base fragment that gives each page its own web-service client and the same list-load finishing
 * helper as BaseActivity.
 */
package com.fenrolio.main.fragment;

import android.support.v4.app.Fragment;

import com.fenrolio.main.widget.XListView;
import com.fenrolio.utils.http.AsyncWebServiceClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面 Fragment 的基类：提供 webservice 客户端和列表加载结束的处理
 */
public class BaseFt extends Fragment {

	protected AsyncWebServiceClient webclient = new AsyncWebServiceClient();

	/**
	 * 列表加载结束：收起刷新和加载更多，记下刷新时间
	 */
	protected void onLoad(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh time comes from the device clock, in the default time zone and locale.
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}
}
