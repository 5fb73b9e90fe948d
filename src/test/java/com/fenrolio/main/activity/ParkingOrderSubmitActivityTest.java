package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParkingOrderSubmitActivityTest {

	private static String text(ParkingOrderSubmitActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheReservationAndConfirmGoesToPayment() {
		StationInfo station = new StationInfo();
		station.setName("王府井停车场");
		station.setAddr("北京市东城区王府井大街88号");
		station.setReseverTime("2026-01-20  09:00:00~10:30:00  时长2小时");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingOrderSubmitActivity.class)
				.putExtra("info", station).putExtra("date", "2026-01-20").putExtra("beg_time", "09:00:00")
				.putExtra("end_time", "10:30:00").putExtra("plateNo", "京A12345");
		ParkingOrderSubmitActivity activity = Robolectric.buildActivity(ParkingOrderSubmitActivity.class, intent).setup().get();
		assertEquals("王府井停车场", text(activity, R.id.tv_parking_name));
		assertEquals("北京市东城区王府井大街88号", text(activity, R.id.tv_addr));
		assertEquals("2026-01-20  09:00:00~10:30:00  时长2小时", text(activity, R.id.tv_parking_time));
		assertEquals("京A12345", text(activity, R.id.tv_arrearage_car));

		activity.findViewById(R.id.btn_sure).performClick();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayConditionActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("京A12345", pay.getStringExtra("plateNo"));
		assertEquals("10:30:00", pay.getStringExtra("end_time"));
		assertEquals("王府井停车场", ((StationInfo) pay.getParcelableExtra("info")).getName());
	}
}
