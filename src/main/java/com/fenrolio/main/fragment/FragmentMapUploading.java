/*
 * Shows a Baidu map centred on the device's location and lets the user tap a spot, reverse-geocode
 * it to an address, name it and pick a parking type from a popup list. init builds the views and
 * starts a LocationClient whose listener feeds the location layer. setOnclick then wires map taps,
 * the popup button and the commit button. Taps write the latitude, longitude and address fields,
 * which the commit handler validates and reports through Tools.showTost together with the name,
 * type and time(). The map and the location client follow the fragment's resume, pause and destroy
 * calls.
 */
package com.fenrolio.main.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrolio.main.R;
import com.fenrolio.main.util.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentMapUploading extends Fragment implements
		AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = View.inflate(getActivity(), R.layout.fragment_map, null);
		// init must run before setOnclick, because setOnclick attaches listeners to baiduMap and
		// to the buttons that init assigns.
		init(mView);
		setOnclick();
		return mView;
	}

	// 百度地图
	private BaiduMap baiduMap;
	// 地址的经纬度信息
	double latitude;
	/**
	 * Both coordinates stay 0 until the first map tap. The commit handler relies on latitude being
	 * near zero to detect that no point has been picked yet.
	 */
	double longitude;
	private BitmapDescriptor bitmap;
	private MapView mapView;
	private List<String> typeList;
	private EditText etType;
	private NumberAdapter mAdapter;
	private PopupWindow pw;
	private ImageButton ibPop;
	private Button btnCommit;
	private EditText etParkName;
	/**
	 * Replaced only when a reverse-geocode result arrives, so a commit made before that result
	 * shows the earlier or empty address.
	 */
	private String address = "";

	private void init(View view) {
		// 初始化地址的图片
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.addr_img);

		mapView = (MapView) view.findViewById(R.id.mapView);
		etType = (EditText) view.findViewById(R.id.et_number);
		ibPop = (ImageButton) view.findViewById(R.id.ib_pop);
		btnCommit = (Button) view.findViewById(R.id.bnt_commit);
		etParkName = (EditText) view.findViewById(R.id.et_park_name);

		// Disabled so the user cannot type a type; its text is set only by onItemClick from the
		// popup list.
		etType.setEnabled(false);
		// 得到百度地图的一个实例
		baiduMap = mapView.getMap();
		// 开启当前位置图层
		baiduMap.setMyLocationEnabled(true);

		// myListener is a field initializer, so it already exists when init registers it here.
		locationClient = new LocationClient(
				getActivity().getApplicationContext()); // 声明LocationClient类
		locationClient.registerLocationListener(myListener); // 注册监听函数
		// Options must be applied after the client is constructed and before start so that the
		// first request uses them.
		setLocationOption();
		locationClient.start();
	}

	private void setOnclick() {

		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latlng) {
				// 1.获取点击的坐标
				latitude = latlng.latitude;
				longitude = latlng.longitude;
				System.out.println("latitude=" + latitude + ",longitude="
						+ longitude);
				// 2.清空地图
				baiduMap.clear();
				// 3.在新的坐标上显示一个自定义图标
				LatLng point = new LatLng(latitude, longitude);
				// 构建Marker图标
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);

				// 在地图上添加Marker，并显示
				baiduMap.addOverlay(option);
				// 获取坐标所对应的地址
				final GeoCoder mSearch = GeoCoder.newInstance();
				// A fresh GeoCoder is made for each tap and destroys itself inside its own result
				// callback, so every tap runs exactly one search.
				ReverseGeoCodeOption op = new ReverseGeoCodeOption();
				op.location(latlng);
				mSearch.reverseGeoCode(op);
				mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

					@Override
					public void onGetGeoCodeResult(GeoCodeResult arg0) {
					}

					@Override
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult result) {
						// 每次点击一个检索对象, 有结果后释放
						mSearch.destroy();
						// Overwrites the shared address that the commit handler later includes in
						// its report.
						address = result.getAddress();
						System.out.println("address=" + address);
						Tools.showTost(getActivity(),
								address + "\n纬度:" + latitude + "经度:"
										+ longitude);

					}
				});
			}
		});
		// Each tap builds a new ListView and PopupWindow, 4 px narrower than the type field and
		// 300 px tall, and replaces pw so onItemClick dismisses the latest one. The background
		// drawable is what lets an outside touch close the popup.
		ibPop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 找到listview
				ListView mListView = initListView();
				// 创建对象
				pw = new PopupWindow(mListView, etType.getWidth() - 4, 300);

				// 获取获取焦点
				pw.setFocusable(true);
				// 设置点击外部可以被取消
				pw.setOutsideTouchable(true);
				// 设置一个空白的背景
				pw.setBackgroundDrawable(new BitmapDrawable());
				// 在那个控件下方显示
				pw.showAsDropDown(etType, 2, -5);

			}
		});

		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A latitude within ±0.0001 counts as unset, so the default 0.0 triggers this
				// prompt. Longitude is not checked. The checks run in order, and only the first
				// failure is reported.
				if (latitude < 0.0001 && latitude > -0.0001) {

					Tools.showTost(getActivity(), "请点击地图获取位置:");
				} else if (TextUtils.isEmpty(etParkName.getText().toString()
						.trim())) {

					Tools.showTost(getActivity(), "请填写停车场名称");
				} else if (TextUtils.isEmpty(etType.getText().toString().trim())) {

					Tools.showTost(getActivity(), "请选择停车场类型");
				} else {
					// Every check passed: report the address, coordinates, trimmed name, type and
					// current time.
					Tools.showTost(
							getActivity(),
							address + "\n纬度:" + latitude + "经度:"
									+ longitude
									+ "\n"
									+ etParkName.getText().toString().trim()
									+ "\n"
									+ etType.getText().toString().trim()
									+ "\n" + time());
				}
			}
		});

	}

	/**
	 * bd09ll gives fixes in the same coordinate system as the Baidu map. A scan span of 5000 ms
	 * asks for a repeated fix every five seconds.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	private LocationClient locationClient;
	BitmapDescriptor mCurrentMarker = null;
	/**
	 * Only the first fix recentres the map; later fixes only move the location marker, so they do
	 * not undo the user's panning.
	 */
	boolean isFirstLoc = true; // 是否首次定位

	/**
	 * 定位SDK监听函数
	 */
	public BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// mapView is nulled in onDestroy, so fixes that arrive after that are ignored here.
			if (location == null || mapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// Zoom level 16 is used for the first fix only.
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, 16);
				baiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	};

	private ListView initListView() {
		ListView mListView = new ListView(getActivity());
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// The fragment itself handles row taps through onItemClick.
		mListView.setOnItemClickListener(this);
		// A new list and adapter are created on every popup open; onItemClick reads this latest
		// typeList.
		typeList = new ArrayList<String>();
		typeList.add("封闭式停车场入口");
		typeList.add("公共停车场");
		typeList.add("私人停车位");
		mAdapter = new NumberAdapter();
		mListView.setAdapter(mAdapter);
		return mListView;

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The popup list has no header, so position indexes typeList directly: position 1 gives
		// the public parking type.
		String type = typeList.get(position);
		etType.setText(type);
		pw.dismiss();
	}

	/**
	 * Backs the popup list with typeList. Only getCount and getView carry data.
	 */
	class NumberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			// A holder is created once per inflated row and stored as its tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.listview_item, null);
				NumberHolder mHolder = new NumberHolder();
				// 赋值操作
				mHolder.tvType = (TextView) convertView
						.findViewById(R.id.tv_listview_item_number);
				convertView.setTag(mHolder);
			}
			NumberHolder mHolder = (NumberHolder) convertView.getTag();
			mHolder.tvType.setText(typeList.get(position));
			return convertView;
		}
	}

	class NumberHolder {
		public TextView tvType;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates are stopped before the map is torn down. Nulling mapView makes the
		// listener's guard drop any late fix.
		locationClient.stop();

		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;

	}

	@Override
	public void onResume() {
		// MapView needs the host's resume and pause forwarded to it.
		super.onResume();
		// 管理地图生命周期
		mapView.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	// 获取时间
	public String time() {

		// Formats the current moment in the device's default time zone as yyyy-MM-dd HH:mm:ss for
		// the commit report.
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

}
