/*
 * Shows parking stations as markers on a Baidu map, with a list panel below that the user resizes
 * by dragging a button. The first location fix centres the map and requests stations around it; a
 * successful address geocode switches to a viewport mode where each map move requests stations
 * inside the visible rectangle. Replies come back to mHandler, which is registered in the
 * StationLBS singleton, and parser refills the singleton's shared list, the adapter and the
 * markers. Tapping a marker opens an info window with name and distance, and tapping that opens
 * the detail activity. The static fields searchType, ll, mPage, clearFlag and mMapView are shared
 * by all instances and reset in onDestroy.
 */
package com.fenrolio.main.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.activity.ParkingDetilActivity;
import com.fenrolio.main.adapter.StationListAdapter;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.api.StationFunction;
import com.fenrolio.main.lbs.StationCloudSearch;
import com.fenrolio.main.lbs.StationLBS;
import com.fenrolio.main.util.Tools;
import com.fenrolio.main.widget.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the header buttons, geocoding callbacks, XListView pull callbacks, and touches on the
 * drag button that resizes the list panel.
 */
public class StationMapFt extends BaseFt implements View.OnClickListener,
		OnGetGeoCoderResultListener, XListView.IXListViewListener,View.OnTouchListener {
	/**
	 * Of these codes, mHandler only handles MSG_NET_SUCC; other codes fall through its switch.
	 */
	public static final int MSG_NET_SUCC = 1;
	public static final int MSG_NET_TIMEOUT = 100;
	public static final int MSG_NET_STATUS_ERROR = 200;
	private DrawerLayout drawerLayout;
	private View slideMenu;
	private List<StationInfo> list;
	// 定位相关
	private LocationClient mLocationClient;
	/**
	 * Static, and set to null in onDestroy; MyLocationListener checks it so that fixes arriving
	 * after destruction are dropped.
	 */
	public static MapView mMapView = null;
	public BaiduMap mBaiduMap = null;
	private UiSettings mUiSettings;
	public MyLocationListener myListener = new MyLocationListener();
	public BDLocation mPOI = null;

	private XListView lv_parking;
	private RelativeLayout rl_addr;
	private ImageView iv_seek;
	private EditText et_geoKey;
	private View rootView = null;// 缓存Fragment view
	private Button btn_scroll;
	private LinearLayout rl_scroll,ll_map;
	private RelativeLayout rl_map;

	// 加载对话框
	public ProgressDialog processDia;
	
	public Button btn_location;
	
	private StationListAdapter adapter;

	/**
	 * True means location mode, where stations are searched around the fix. A successful geocode
	 * sets it false, and from then on every map status change queries the visible rectangle.
	 */
	public static boolean searchType = true;
	/**
	 * Centre of the first location fix; the geocode result and onDestroy reset it to null.
	 */
	public static LatLng ll = null;
	private String city;
	public static int mPage = 0;
	public static boolean clearFlag = false;
	/**
	 * flag is copied from StationLBS when the view is created and is put into each marker's bundle
	 * for the detail activity.
	 */
	private int page = 0, flag = 0;
	/**
	 * Gates the recentring and first search in the location listener; the relocate button and
	 * onRefresh set it again.
	 */
	private boolean isFirstShow = true;
	private GeoCoder mSearch = null; // 输入地址检索对象
	private InfoWindow mInfoWindow;
	private boolean refresh_falg = false;
	private int typeFlag = 3;
	/**
	 * Divides the drag delta; at 1.0 the list height follows the finger pixel for pixel.
	 */
	private static final float OFFSET_RADIO = 1.0f;// 触摸偏移量
	private float mLastY;// 触摸前一个点位置
	/**
	 * Pixel heights measured in initView (screen, drag button, list panel, status bar, map area);
	 * onTouch uses them to choose a snap state.
	 */
	private int height,btn_scroll_Height,rl_scroll_Height,statusBarHeight,ll_map_height;
	private float firstY;
	private View itemView;
	private ImageView mImageView;
	
	/**
	 * Must be called before the slide-menu button is tapped, because onClick uses drawerLayout
	 * without a null check.
	 */
	public void setDrawer(DrawerLayout drawerLayout, View slideMenu) {
		this.drawerLayout = drawerLayout;
		this.slideMenu = slideMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment registers itself with the singleton before initView and again after the map
		// is set up.
		StationLBS.getInstance().setsMapFt(this);
		flag = StationLBS.getInstance().getFlag();
		// The singleton gets its own adapter, separate from the adapter field that parser fills;
		// onDestroy clears both the shared list and this adapter.
		StationLBS.getInstance().setsListAdapter(new StationListAdapter(getActivity(),webclient));
		rootView = inflater.inflate(R.layout.fragment_stationmap, container,
				false);
		// Each new view starts in location mode.
		searchType = true;
		initView(rootView);
		initMapView();
		StationLBS.getInstance().setsMapFt(this);
		Log.i("station", "onCreateView");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消监听 SDK 广播
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		mBaiduMap.clear();
		mBaiduMap = null;
		// The singleton lets go of this fragment and its handler.
		if (StationLBS.getInstance().getsMapFt() == this) {
			StationLBS.getInstance().setsMapFt(null);
			StationLBS.getInstance().setHandler(null);
		}
		// The statics are reset so that the next instance starts without a stale centre or page.
		ll = null;
		mPage = 0;
		if (mSearch != null) {
			mSearch.destroy();
		}
		// The shared list is emptied so a recreated fragment does not redraw old markers in
		// onResume.
		if (StationLBS.getInstance().getList() != null) {
			StationLBS.getInstance().getList().clear();
		}
		if (StationLBS.getInstance().getsListAdapter() != null) {
			StationLBS.getInstance().getsListAdapter().clearList();
		}
		Log.i("station", "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("station", "onDestroyView");
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		mMapView.setVisibility(View.VISIBLE);
		mLocationClient.start();
		Log.i("station", "onResume");
		// Markers are rebuilt from the singleton's list on every resume; clearing first prevents
		// duplicate overlays, for example after returning from the detail activity.
		removeAllMarker();
		addAllMarker();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// Fixes stop while the fragment is paused, and onResume starts the client again.
		mLocationClient.stop();
		Log.i("station", "onPause");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("station", "onStart");
	}

	@Override
	public void onStop() {
		Log.i("station", "onStop");
		super.onStop();
	}

	/**
	 * 初始化UI
	 */
	private void initView(View view) {

		btn_location = (Button) view.findViewById(R.id.btn_location);
		btn_location.setOnClickListener(this);

		view.findViewById(R.id.iv_slidemenu_btn).setOnClickListener(this);
		view.findViewById(R.id.iv_seekparking).setOnClickListener(this);
		view.findViewById(R.id.iv_canclebtn).setOnClickListener(this);

		lv_parking = (XListView) view.findViewById(R.id.lv_parkingleasedlist);
		rl_addr = (RelativeLayout) view.findViewById(R.id.rl_addr);
		TextView tv_title = (TextView) view.findViewById(R.id.tvtitle);
		tv_title.setText("御车位");

		adapter = new StationListAdapter(getActivity(),webclient);
		
		view.findViewById(R.id.btn_scroll).setOnTouchListener(this);
		rl_scroll = (LinearLayout) view.findViewById(R.id.rl_scroll);
		ll_map = (LinearLayout) view.findViewById(R.id.ll_map);
		btn_scroll = (Button) view.findViewById(R.id.btn_scroll);
		rl_map = (RelativeLayout) view.findViewById(R.id.rl_map);
		
		lv_parking.setAdapter(adapter);
		// 默认没有分割线
		lv_parking.setFooterDividersEnabled(false);
		lv_parking.setXListViewListener(this);
		lv_parking.setPullLoadEnable(false);// 上拉更多
		lv_parking.setPullRefreshEnable(false);// 下拉刷新

		et_geoKey = (EditText) view.findViewById(R.id.geocodekey);
		iv_seek = (ImageView) view.findViewById(R.id.iv_seek);
		iv_seek.setOnClickListener(this);

		// 获取地图控件引用
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setRotateGesturesEnabled(false);// 禁用地图旋转

		mUiSettings.setOverlookingGesturesEnabled(false); // 禁用地图俯视
		mUiSettings.setCompassEnabled(false);

		mLocationClient = new LocationClient(getActivity()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		setLocationOption();

		// The client starts here and again in onResume; only the first fix with isFirstShow set
		// triggers a search.
		mLocationClient.start();

		// 初始化定位搜索模块。注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// StationCloudSearch requests take the singleton's handler, so their replies arrive in
		// mHandler.
		StationLBS.getInstance().setHandler(mHandler);

		StationLBS.getInstance().setFlag(typeFlag);

		// Builds the cloud search filter (30 per page) and stores it in StationLBS for later
		// requests.
		getRequestParams("97428");
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
        height = wm.getDefaultDisplay().getHeight(); 
		// UNSPECIFIED measure specs give each view's natural height, because real heights are
		// still 0 while the view is being created.
		int w = View.MeasureSpec.makeMeasureSpec(0,  
		        View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,  
		        View.MeasureSpec.UNSPECIFIED);
		ll_map.measure(w, h);
		rl_scroll.measure(w, h);
		btn_scroll.measure(w, h);
		
        ll_map_height = ll_map.getMeasuredHeight();
		rl_scroll_Height = rl_scroll.getMeasuredHeight();
		btn_scroll_Height = btn_scroll.getMeasuredHeight();
	     Rect frame = new Rect();
		  getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		 // The top of the visible frame is the status bar height; it can read 0 before the window
		 // is laid out, and then the reflection fallback is used.
		 statusBarHeight = frame.top;
		 if (statusBarHeight ==0 ) {
			 statusBarHeight = getBarHeight();
		}
		// The list panel gets the screen space below the map and status bar, e.g. 1920 - 800 - 75
		// = 1045 px.
		setVisiableHeight(height-ll_map_height - statusBarHeight);
		Log.i("列表高度-----", String.valueOf(rl_scroll_Height));
	}
	/**
	 * 获取状态栏高度
	 * */
	private int getBarHeight(){
		// 38 px is returned when the reflection below throws.
		int sbar = 38;//默认为38
       try {
      // Reflection reads the internal dimen id for status_bar_height; any exception leaves the
      // default in place.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
      sbar = getResources().getDimensionPixelSize(x);
       } catch (Exception e1) {
       e1.printStackTrace();
       }
     return sbar;
      }

	/**
	 * 设置定位相关参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// 打开GPS
		option.setOpenGps(true);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setPriority(1); // 设置定位优先级
		// A fix arrives every 6000 ms, and the listener applies each one to the my-location layer.
		option.setScanSpan(6000); // 设置发起定位请求的间隔时间为6000ms
		option.disableCache(true);
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);
	}
	/**
	 * 获取停车场列表(根据地图屏幕的位置)
	 */
	public void getStation() {
		// Always requests the first page and disables pull refresh, as each viewport query
		// replaces the results.
		page = 0;
		lv_parking.setPullRefreshEnable(false);
		// The bottom-left and top-right screen corners are projected to coordinates to form the
		// visible bounding box.
		Point leftPoint = new Point(0, mMapView.getHeight());
		Point reghtPoint = new Point(mMapView.getWidth(), 0);

		LatLng ll_rightup = mBaiduMap.getProjection().fromScreenLocation(
				reghtPoint);
		LatLng ll_leftdown = mBaiduMap.getProjection().fromScreenLocation(
				leftPoint);
		StationCloudSearch.request(page, ll_leftdown, ll_rightup,
				StationLBS.getInstance().getHandler(),ParkingApplication.networkType);

	}

	/**
	 * 初始化地图控件
	 */
	private void initMapView() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only station markers carry an extra bundle; the geocode pin has none, so tapping
				// it does nothing.
				final Bundle bundle = marker.getExtraInfo();
				if (bundle != null) {
					StationInfo sInfo = (StationInfo) bundle
							.getParcelable("parkingInfo");
					// flag is added to the same bundle that the info window later passes to the
					// detail activity.
					bundle.putInt("flag", flag);
					LatLng ll = marker.getPosition();
					Point p = mBaiduMap.getProjection().toScreenLocation(ll);
					// The anchor is moved 47 px up so the window is drawn above the marker icon
					// rather than over it.
					p.y -= 47;
					LatLng llInfo = mBaiduMap.getProjection()
							.fromScreenLocation(p);
					TextView location = new TextView(getActivity());
					location.setPadding(20, 10, 20, 20);
					location.setBackgroundResource(R.drawable.pop_station11);
					location.setTextColor(Color.BLACK);
					// Distance is parsed as integer metres: 0 shows nothing, under 1000 shows
					// metres, otherwise kilometres rounded half-up to one decimal, e.g. 1260 →
					// 1.26 → 1.3km.
					int distance = Integer.parseInt(sInfo.getDistance());
					String str;
					if(distance==0){
						str="";
					}else if(distance<1000){
						str=",距离:"+distance+"m";
					}else{
						Double d=Double.parseDouble(sInfo.getDistance())/1000;
						BigDecimal b   =   new   BigDecimal(d);
						double dis   =   b.setScale(1,   BigDecimal.ROUND_HALF_UP   ).doubleValue();
						str=",距离:"+dis+"km";
					}
					
					location.setText(sInfo.getName()+str);
					// The styled TextView is rendered to a bitmap because this InfoWindow
					// constructor takes a bitmap descriptor.
					Bitmap bm = convertViewToBitMap(location);
					mInfoWindow = new InfoWindow(
							BitmapDescriptorFactory.fromBitmap(bm), llInfo, 0,
							new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {
									mBaiduMap.hideInfoWindow();
									Tools.openActivity(getActivity(), ParkingDetilActivity.class,
									bundle);
								}
							});
					mBaiduMap.showInfoWindow(mInfoWindow);
				}

				// Returning true consumes the tap even when the marker has no bundle.
				return true;
			}

		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				// Only viewport mode reacts, firing a new request on every status change,
				// including each step of a drag or zoom.
				if (!searchType) {
					getStation();
				}

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_canclebtn:// 隐藏地址输入框
			rl_addr.setVisibility(View.GONE);
			break;

		case R.id.iv_slidemenu_btn:// 左侧按钮点击事件处理
			Log.i("station", "mylayout===" + drawerLayout + ",view" + slideMenu);
			if (!drawerLayout.isDrawerOpen(slideMenu)) {
				drawerLayout.openDrawer(slideMenu);
			}
			break;
		case R.id.iv_seekparking:// 显示地址输入框
			rl_addr.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_seek:// 根据地址查找停车场
			String geoKey = et_geoKey.getText().toString();
			// Geocoding uses the city from the latest fix; the result arrives in
			// onGetGeoCodeResult.
			mSearch.geocode(new GeoCodeOption().city(city).address(geoKey));

			break;
		case R.id.btn_location:// 重新定位
			// With isFirstShow set, the next fix recentres the map and searches again; the dialog
			// stays up until parser cancels it when a reply arrives.
			isFirstShow = true;
			clearFlag = true;
			if (!searchType) {
				searchType = true;
			}
			mPage = 0;
			removeAllMarker();
			StationLBS.getInstance().getList().clear();
			if(adapter!=null){
				adapter.clearList();
			}
			showLoadingDialog("正在重新定位...");
			break;
		default:
			break;

		}
	}

	public void removeAllMarker() {
		// Removes every overlay from the map, including the geocode pin.
		mBaiduMap.clear();
	}

	/**
	 * Adds one marker per station in the singleton's list. The null checks matter because both
	 * onResume and parser call this method.
	 */
	private void addAllMarker() {
		if (StationLBS.getInstance() != null && mBaiduMap != null
				&& mMapView != null) {
			list = StationLBS.getInstance().getList();
			System.out.println("****" + String.valueOf(list.size()));
			if (list != null && list.size() > 0) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (int i = 0; i < list.size(); i++) {

					StationInfo sInfo = list.get(i);
					LatLng latLng = new LatLng(sInfo.getLatitude(),
							sInfo.getLongitude());
					
					BitmapDescriptor bd = getDescriptor(sInfo);

					Bundle bundle = new Bundle();
					bundle.putParcelable("parkingInfo", sInfo);

					MarkerOptions oo = new MarkerOptions().icon(bd)
							.position(latLng).extraInfo(bundle);
					
					mBaiduMap.addOverlay(oo);
					builder.include(latLng);
				}
				
			}
		}
	}

	/**
	 * 获取停车场markerDescriptor
	 */
	private BitmapDescriptor getDescriptor(StationInfo sInfo) {
		// A fresh marker layout is inflated for each station, and the mImageView field points at
		// that layout's image for setIcon.
		itemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.marker_p, null);
		mImageView = (ImageView) itemView.findViewById(R.id.img_station);
		String type=sInfo.getTypemode();
		String strId=sInfo.getStationID();
		setIcon(type, strId);
		Bitmap bm = convertViewToBitMap(itemView);
		return BitmapDescriptorFactory.fromBitmap(bm);
	}

	private void setIcon(String type, String id) {
		// An empty station id gets p1; otherwise a typemode of "1" gets p2 and any other value
		// gets p3.
		if (TextUtils.isEmpty(id)) {
			mImageView.setImageResource(R.drawable.p1);
			return;
		}
		if(type.equals("1")){
			mImageView.setImageResource(R.drawable.p2);
		}else{
			mImageView.setImageResource(R.drawable.p3);
		}
		
	}

	/**
	 * 将布局转换成bitmap
	 * 
	 * @param v
	 * @return bitmap
	 */
	private Bitmap convertViewToBitMap(View v) {

		// The view is never attached to a window, so it is measured and laid out by hand at its
		// natural size before its drawing cache is read.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置

			if (location == null || mMapView == null)
				return;
			// Direction is fixed at 100 and does not come from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			Log.i("mBaiduMap", mBaiduMap.toString());
			mBaiduMap.setMyLocationData(locData);
			mBaiduMap.setMyLocationEnabled(true);

			// city is refreshed on every fix and scopes the address geocode.
			city = location.getCity();
			
			if (isFirstShow) {
				isFirstShow = false;
				ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// Zooms to level 15, centres on the fix, and asks for stations around it; later
				// fixes only move the location dot.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
				System.out.println("city=" + city);
				StationCloudSearch.request(0, 1, ll,
						StationLBS.getInstance().getHandler(),ParkingApplication.networkType);

			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure a toast is shown and the current mode and markers stay as they were.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(), "请输入正确的地址",
					Toast.LENGTH_LONG).show();
			return;
		}
			rl_addr.setVisibility(View.GONE);
			// Viewport mode starts here, so the recentring below triggers status changes that call
			// getStation.
			searchType = false;
			mBaiduMap.clear();
			ll = null;
			StationLBS.getInstance().getsMapFt().removeAllMarker();
			// The pin has no extra info, so the marker click listener ignores it.
			mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka1)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
			mPage = 0;
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	private HashMap<String, String> getRequestParams(String geotable_id) {

		HashMap<String, String> map = new HashMap<String, String>();
		String filter = "";
		map.put("page_size", String.valueOf(30));
		map.put("q", "");
		map.put("coord_type", "3");
		map.put("filter", filter);
		map.put("geotable_id", geotable_id);

		StationLBS.getInstance().setFilterParams(map);
		return map;
	}

	private void showLoadingDialog(String str) {
		// The dialog is created once and reused; back cancels it, but a touch outside does not.
		if (processDia == null) {
			processDia = new ProgressDialog(getActivity(), R.style.dialog);
			processDia.setCanceledOnTouchOutside(false);// 设置点击不消失
			processDia.setCancelable(true);
			processDia.setIndeterminate(true);// 设置不确定进度条模式
		}
		processDia.setMessage(str);
		processDia.show();
	}

	protected void parser(JSONObject json) {
		// This is the singleton's list, cleared and refilled in place so StationLBS keeps holding
		// the same object.
		List<StationInfo> list = StationLBS.getInstance().getList();
		try {
			// The loading dialog is cancelled on every parsed reply, whether it succeeded or
			// failed.
			if (StationLBS.getInstance().getsMapFt().processDia != null) {
				StationLBS.getInstance().getsMapFt().processDia.cancel();
			}
			int status = json.getInt("status");
			// A nonzero status leaves the current markers and list unchanged.
			if (status != 0) {
				Tools.showTost(getActivity(), "服务器异常，请再次刷新");
			} else {
				JSONArray jArray = json.getJSONArray("contents");
				// refresh_falg is set by onRefresh and makes the reply stop the list's refresh
				// state.
				if (refresh_falg) {
					onLoad(lv_parking);
				}

				// Empty contents keep the previous results and only show a toast.
				if (jArray != null && jArray.length() > 0) {
					List<StationInfo> listInfos = StationFunction
							.getStationList(jArray);
					if (list != null) {
						list.clear();
						removeAllMarker();
						adapter.clearList();
					} 
					list.addAll(listInfos);
					// The cast requires the singleton's list to be an ArrayList.
					adapter.appendToList((ArrayList<StationInfo>) list);
					StationLBS.getInstance().setList(list);
					addAllMarker();
				} else {
					Tools.showTost(getActivity(), "当前区域内没有停车场");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showTost(getActivity(), "服务器异常，请再次刷新");
		}
	}

	@Override
	public void onRefresh() {
		// Clears the list and sets isFirstShow, so the next fix searches again; pull refresh is
		// turned off in initView.
		adapter.clearList();
		isFirstShow = true;
		refresh_falg = true;
	}

	@Override
	public void onLoadMore() {
	}
	
	
	
	// 拖动按钮改变列表的高度
		@Override
		public boolean onTouch(View v,MotionEvent event) {
				if (mLastY == -1) {
					mLastY = event.getRawY();
					}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// A downward drag gives a positive delta, which updateListHeight
						// subtracts, so the list shrinks as the button moves down.
						final float deltaY = event.getRawY() - mLastY;
						mLastY = event.getRawY();
					updateListHeight(deltaY / OFFSET_RADIO);
						break;
					case MotionEvent.ACTION_UP:
						// 触摸事件结束
						float endY = ll_map_height+statusBarHeight - event.getRawY();
						Log.i("触摸结束-----", String.valueOf(event.getRawY()));
						Log.i("触摸结束-----endY", String.valueOf(endY));
						if(endY > ll_map_height/2){
							setVisiableHeight(height );
						}else if(endY > -rl_scroll.getHeight()/2){
							setVisiableHeight(height - ll_map_height-statusBarHeight);
							setMapVisiableHeight(ll_map_height);
						}else{
							setVisiableHeight(btn_scroll_Height);
							setMapVisiableHeight(height);
						}
					break;
					default:
						break;
					
				}

			// Returns false so the button still receives its normal touch handling.
			return false;
		}

		private void updateListHeight(float delta) {
			Log.i("高度--------", String.valueOf(delta));
			// E.g. a list height of 1000 and a delta of 20 give 980.
			setVisiableHeight(rl_scroll.getHeight() - (int) delta);
			
		}

		private void setVisiableHeight(int height) {
			Log.i("改变后的高度----", String.valueOf(height));
			if (height < 0){
				height = 0;
			}
			// The cast requires rl_scroll to sit in a RelativeLayout; negative heights were
			// clamped to 0 above.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_scroll.getLayoutParams();
			lp.height = height;
			rl_scroll.setLayoutParams(lp);
		}
		private void setMapVisiableHeight(int height) {
			Log.i("改变后的高度----", String.valueOf(height));
			if (height < 0){
				height = 0;
			}
			// ll_map sits in a RelativeLayout and rl_map in a LinearLayout, and both get the same
			// height.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_map.getLayoutParams();
			LinearLayout.LayoutParams lp_map_Layout = (LinearLayout.LayoutParams) rl_map.getLayoutParams();
			lp.height = height;
			lp_map_Layout.height =height;
			ll_map.setLayoutParams(lp);
			rl_map.setLayoutParams(lp_map_Layout);
		}
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies arriving after onDestroy has nulled the map are dropped.
			if (mBaiduMap == null) {
				return;
			}
			switch (msg.what) {

			case MSG_NET_SUCC:
				String result = msg.obj.toString();
				try {
					// A leading byte order mark is stripped so JSONObject can parse the reply.
					if (result.startsWith("\ufeff")) {
						result = result.substring(1);
					}
					parser(new JSONObject(result));

				} catch (JSONException e) {
					// Malformed JSON is only logged, so parser never runs and the loading dialog
					// stays open.
					e.printStackTrace();
				}
				break;
			}
		}

	};

}
