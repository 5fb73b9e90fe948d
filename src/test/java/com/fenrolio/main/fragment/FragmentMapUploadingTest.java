/*
 * Drives the map tab of UpLoadingActivity. Committing before a map tap is refused. A tap geocodes
 * the point through a stubbed geocoder, places a marker and toasts the address with the
 * coordinates. A commit after choosing a type from the popup and entering a name toasts a summary
 * of address, coordinates, name and type. The geocoder answer must be set before the tap, because
 * the lookup runs on the tap.
 */
package com.fenrolio.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenrolio.main.R;
import com.fenrolio.main.activity.UpLoadingActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentMapUploadingTest {

	@Test
	public void tapPickAndCommitShowTheSummary() {
		UpLoadingActivity activity = Robolectric.buildActivity(UpLoadingActivity.class).setup().get();
		// tv_map switches to the map fragment, and idling applies that transaction before its
		// views are used.
		activity.findViewById(R.id.tv_map).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.bnt_commit).performClick();
		assertEquals("请点击地图获取位置:", ShadowToast.getTextOfLatestToast());

		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "北京市东城区东长安街");
		// The stubbed geocoder answers with this one address line.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(address));
		BaiduMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
		map.performMapClick(new LatLng(39.915, 116.404));
		// Idling lets the tap's lookup finish, so the marker and toast exist before they are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.915, map.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals("北京市东城区东长安街\n纬度:39.915经度:116.404", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.ib_pop).performClick();
		ListView types = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		// The type popup is a ListView of three entries, and position 1 is chosen.
		assertEquals(3, types.getAdapter().getCount());
		types.performItemClick(null, 1, 0);
		((EditText) activity.findViewById(R.id.et_park_name)).setText("王府井停车场");
		activity.findViewById(R.id.bnt_commit).performClick();
		// The summary lists address, coordinates, entered name and the type at position 1, each on
		// its own line; only this prefix is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("北京市东城区东长安街\n纬度:39.915经度:116.404\n王府井停车场\n公共停车场\n"));
	}
}
