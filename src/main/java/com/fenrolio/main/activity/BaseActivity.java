/*
 * Base class for the app's screens. Each activity instance gets its own async HTTP client,
 * web-service client and preferences helper, plus a slot for a progress dialog. It also has
 * helpers to end a list load and to confirm leaving the app.
 */
package com.fenrolio.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.util.PreferenceTools;
import com.fenrolio.main.widget.CustomDialog;
import com.fenrolio.main.widget.XListView;
import com.fenrolio.utils.http.AsyncHttpClient;
import com.fenrolio.utils.http.AsyncWebServiceClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 所有界面的基类：提供网络请求客户端、加载框和本地配置
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Points at the activity itself, so anonymous callbacks in subclasses can pass it where a
	 * Context is needed.
	 */
	protected Context context = this;
	protected AsyncWebServiceClient webClient = new AsyncWebServiceClient();
	protected AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * Null until a subclass assigns it, usually just before it shows a request's progress.
	 */
	protected CustomDialog cusDialog;
	protected PreferenceTools pTools = new PreferenceTools();

	/**
	 * Returns a plain View, so calls such as showAtLocation(findViewById(..), ..) are not ambiguous.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	/**
	 * 列表加载结束：收起刷新和加载更多，记下刷新时间
	 */
	protected void onLoad(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The time stamp comes from the device clock, in the default time zone.
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	protected void defaultFinish() {
		finish();
	}

	protected void showExitTipsDialog() {
		new AlertDialog.Builder(this).setTitle("退出").setMessage("确定要退出御车位吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button exits. The negative button has a null listener,
						// so it just closes the dialog.
						ParkingApplication.getInstance().exitApp();
					}
				}).setNegativeButton("取消", null).show();
	}
}
