package com.fenrolio.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.activity.CopyOfMyMainPageActivity;
import com.fenrolio.main.activity.ParkingDetilActivity;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.lbs.StationLBS;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StationMapFtTest extends BackendTest {

	/**
	 * Every test calls open() first, so these three fields always hold the current test's screen.
	 */
	private ActivityController<CopyOfMyMainPageActivity> controller;
	private CopyOfMyMainPageActivity activity;
	private StationMapFt map;

	/** Opens the main page, with a fix at the seed centre on the host when located. */
	private void open(boolean located) {
		if (located) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.915);
			fix.setLongitude(116.404);
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		}
		ParkingApplication.username = "13800138000";
		// The stations are shared app-wide and outlive an earlier test's screen.
		StationLBS.getInstance().getList().clear();
		// setup() takes the activity through create, start, post-create, resume and visible before
		// the map fragment is read from the singleton.
		controller = Robolectric.buildActivity(CopyOfMyMainPageActivity.class).setup();
		activity = controller.get();
		map = StationLBS.getInstance().getsMapFt();
	}

	private int rows() {
		// The adapter counts two rows that are not stations; station i sits at position i + 1, so
		// one of them comes first. For example, 8 adapter rows give 6 stations.
		return ((ListView) map.getView().findViewById(R.id.lv_parkingleasedlist)).getAdapter().getCount() - 2;
	}

	@Test
	public void firstFixCentresTheMapAndShowsNearbyStations() {
		open(true);
		waitFor(() -> StationLBS.getInstance().getList().size() > 0);
		BaiduMap baiduMap = map.mBaiduMap;
		assertEquals(39.915, baiduMap.getMapStatus().target.latitude, 1e-9);
		// Six seeded stations lie within 5 km; the one in Huairou does not.
		assertEquals(6, StationLBS.getInstance().getList().size());
		assertEquals(6, baiduMap.getMarkers().size());
		assertEquals(6, rows());

		// The name is read from the marker's extra bundle before the tap so it can be matched
		// against the extra on the started detail screen.
		Marker marker = baiduMap.getMarkers().get(0);
		String name = ((StationInfo) marker.getExtraInfo().getParcelable("parkingInfo")).getName();
		// performMarkerClick only runs the screen's listener; a non-null info window afterwards
		// shows that the listener opened one.
		baiduMap.performMarkerClick(marker);
		assertNotNull(baiduMap.getInfoWindow());
		baiduMap.getInfoWindow().performClick();
		// getNextStartedActivity removes the intent it returns, so a later call sees only screens
		// started after this one.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ParkingDetilActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(name, ((StationInfo) detail.getParcelableExtra("parkingInfo")).getName());

		// Relocate clears the stations; the next fix searches again.
		map.getView().findViewById(R.id.btn_location).performClick();
		assertEquals(0, baiduMap.getMarkers().size());
		assertEquals(0, rows());
		// Advances the main looper's clock by six seconds so that main-thread work posted with a
		// delay up to then runs before the wait.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		waitFor(() -> baiduMap.getMarkers().size() == 6 && rows() == 6);
	}

	@Test
	public void anAnswerAfterTheScreenClosedIsDropped() {
		open(true);
		waitFor(() -> rows() == 6);
		// Taken while the screen is alive, so the reply can still be posted after teardown has
		// cleared the singleton's fragment.
		Handler handler = StationLBS.getInstance().getHandler();
		controller.pause().stop().destroy();
		assertNull(StationLBS.getInstance().getsMapFt());
		handler.obtainMessage(StationMapFt.MSG_NET_SUCC, "{\"status\":0,\"contents\":[{\"station_id\":\"101\",\"type_mode\":\"1\","
				+ "\"title\":\"王府井停车场\",\"address\":\"王府井大街88号\",\"location\":[116.4109,39.9149],\"distance\":100}]}").sendToTarget();
		// No assertion follows: the test passes as long as handling the late reply on the main
		// looper throws nothing.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void addressSearchMovesTheMapAndShowsStationsThere() {
		open(false);
		View root = map.getView();
		root.findViewById(R.id.iv_seekparking).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.rl_addr).getVisibility());
		((EditText) root.findViewById(R.id.geocodekey)).setText("王府井大街");
		// With nothing fed to the shadow Geocoder the address finds no place, so this first tap
		// only raises the toast.
		root.findViewById(R.id.iv_seek).performClick();
		waitFor(() -> "请输入正确的地址".equals(ShadowToast.getTextOfLatestToast()));

		Address place = new Address(Locale.CHINA);
		place.setLatitude(39.9149);
		place.setLongitude(116.4109);
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Arrays.asList(place));
		root.findViewById(R.id.iv_seek).performClick();
		waitFor(() -> StationLBS.getInstance().getList().size() > 0);
		assertEquals(116.4109, map.mBaiduMap.getMapStatus().target.longitude, 1e-9);
		// A successful search hides the address panel that the search icon opened.
		assertEquals(View.GONE, root.findViewById(R.id.rl_addr).getVisibility());
		assertEquals(StationLBS.getInstance().getList().size(), map.mBaiduMap.getMarkers().size());
	}

	@Test
	public void stationRowsReserveAndOpenTheBarrier() {
		open(true);
		waitFor(() -> rows() == 6);
		ListView lv = (ListView) map.getView().findViewById(R.id.lv_parkingleasedlist);
		List<StationInfo> stations = StationLBS.getInstance().getList();
		for (int i = 0; i < stations.size(); i++) {
			// A null convertView makes the adapter build a fresh row each time.
			View row = lv.getAdapter().getView(i + 1, null, lv);
			// Only stations whose type mode is "1" show the barrier button, and tapping it toasts.
			boolean barrier = "1".equals(stations.get(i).getTypemode());
			assertEquals(barrier ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_parking).getVisibility());
			if (barrier) {
				row.findViewById(R.id.tv_parking).performClick();
				assertEquals("开启升降桩", ShadowToast.getTextOfLatestToast());
			}
		}
		View first = lv.getAdapter().getView(1, null, lv);
		for (int button : new int[] {R.id.tv_navigation, R.id.tv_detail}) {
			// Resetting ensures the latest toast comes from this button and not from the one
			// before it.
			ShadowToast.reset();
			first.findViewById(button).performClick();
			assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
		}
		first.findViewById(R.id.tv_reserve).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ParkingDetilActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(stations.get(0).getName(), ((StationInfo) detail.getParcelableExtra("parkingInfo")).getName());
	}

	@Test
	public void stationListRowOpensTheReservationForItsStation() {
		open(true);
		waitFor(() -> rows() == 6);
		StationListFt listFt = new StationListFt();
		activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, listFt).commit();
		// Runs the commit now, so the list fragment's view exists for the next line.
		activity.getSupportFragmentManager().executePendingTransactions();
		// Position 1 is the first station, matching the offset used in rows().
		shadowOf((ListView) listFt.getView().findViewById(R.id.xlv_station_list)).performItemClick(1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// Builds the detail screen from the started intent to check it shows the station passed as
		// a parcel.
		ParkingDetilActivity reserve = Robolectric.buildActivity(ParkingDetilActivity.class, detail).setup().get();
		String name = StationLBS.getInstance().getList().get(0).getName();
		assertEquals(name, ((TextView) reserve.findViewById(R.id.tv_parkingplace)).getText().toString());
	}
}
