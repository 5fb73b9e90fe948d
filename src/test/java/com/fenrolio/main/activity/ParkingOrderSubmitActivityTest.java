/*
 * Checks that ParkingOrderSubmitActivity shows the reservation handed over in its Intent (station
 * name, address, summary string and plate) and that confirming fails for a station whose id was
 * never set. The extras info, date, beg_time, end_time and plateNo are the same ones
 * ParkingDetilActivity sends.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParkingOrderSubmitActivityTest extends BackendTest {

	private static String text(ParkingOrderSubmitActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheReservationAndASubmitForAStationWithoutIdIsRefused() {
		ParkingApplication.username = "13800138000";
		// The station id stays unset, which is the case this test expects to be refused on submit.
		StationInfo station = new StationInfo();
		station.setName("北海公园停车场");
		station.setAddr("北京市西城区文津街1号");
		// The summary string is displayed exactly as passed, with no reformatting.
		station.setReseverTime("2026-01-20  09:00:00~10:30:00  时长2小时");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingOrderSubmitActivity.class)
				.putExtra("info", station).putExtra("date", "2026-01-20").putExtra("beg_time", "09:00:00")
				.putExtra("end_time", "10:30:00").putExtra("plateNo", "京A12345");
		ParkingOrderSubmitActivity activity = Robolectric.buildActivity(ParkingOrderSubmitActivity.class, intent).setup().get();
		assertEquals("北海公园停车场", text(activity, R.id.tv_parking_name));
		assertEquals("北京市西城区文津街1号", text(activity, R.id.tv_addr));
		assertEquals("2026-01-20  09:00:00~10:30:00  时长2小时", text(activity, R.id.tv_parking_time));
		assertEquals("京A12345", text(activity, R.id.tv_arrearage_car));

		// On failure the screen shows a toast, starts no next screen and does not finish.
		activity.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "提交订单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
