/*
 * End-to-end Robolectric test of a parking reservation against the backend prepared by
 * BackendTest. ParkingDetilActivity collects date, entry time, car and leave time, then starts
 * ParkingOrderSubmitActivity, which leads through PayConditionActivity to
 * ParkingOrderDetailActivity, where the order is cancelled. Each later screen is built from the
 * Intent the previous one started, captured through its shadow, so the steps must run in this
 * order and share the order created on the way.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkingDetilActivityTest extends BackendTest {

	/**
	 * Assigned in the test before pick is called, since pick reads it.
	 */
	private ParkingDetilActivity activity;

	/** Opens a field's dialog_carin_time, sets it and confirms. */
	private void pick(int field, int a, int b, int c) {
		// For tv_date, a, b and c are year, zero-based month and day passed to
		// DatePicker.updateDate, so pick(tv_date, 2026, 0, 20) sets 2026-01-20; for the time
		// fields a and b are hour and minute and c is unused.
		activity.findViewById(field).performClick();
		// The click is expected to have shown the picker dialog already; getLatestAlertDialog
		// returns the most recently shown one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (field == R.id.tv_date) {
			((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(a, b, c);
		} else {
			((TimePicker) dialog.findViewById(R.id.tp_time)).setHour(a);
			((TimePicker) dialog.findViewById(R.id.tp_time)).setMinute(b);
		}
		dialog.findViewById(R.id.btn_time_sure).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void reservationBecomesAnOrderThatIsShownAndCancelled() {
		// The logged-in account is a static field on the application and must be set before the
		// activity starts.
		ParkingApplication.username = "13800138000";
		StationInfo station = new StationInfo();
		station.setStationID("101");
		station.setName("王府井停车场");
		station.setAddr("北京市东城区王府井大街88号");
		// The station is handed over as a Parcelable extra under the key parkingInfo.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetilActivity.class).putExtra("parkingInfo", station);
		activity = Robolectric.buildActivity(ParkingDetilActivity.class, intent).setup().get();
		// Submitting before a date is picked only shows a toast.
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("请填写预定日期", ShadowToast.getTextOfLatestToast());

		// Cancelling the date dialog must leave the field clickable again; the test waits for that
		// before the real pick.
		activity.findViewById(R.id.tv_date).performClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		waitFor(() -> activity.findViewById(R.id.tv_date).isClickable());
		pick(R.id.tv_date, 2026, 0, 20);
		pick(R.id.tv_carIn_time, 9, 0, 0);
		// Tapping the car field starts InsuranceCarListActivity with flag set to true; its answer
		// is fed back as RESULT_OK with a plateNo extra.
		activity.findViewById(R.id.tv_car).performClick();
		Intent cars = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsuranceCarListActivity.class.getName(), cars.getComponent().getClassName());
		assertTrue(cars.getBooleanExtra("flag", false));
		shadowOf(activity).receiveResult(cars, Activity.RESULT_OK, new Intent().putExtra("plateNo", "京A12345"));
		// A leave time of 08:00, earlier than the 09:00 entry, is rejected with a toast and no
		// screen is started.
		pick(R.id.tv_carOut_time, 8, 0, 0);
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("离开时间不能早于进入时间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 10:30 is after 09:00, so only this submit builds the order summary and starts the next
		// screen.
		pick(R.id.tv_carOut_time, 10, 30, 0);
		activity.findViewById(R.id.btn_sure).performClick();
		Intent submit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ParkingOrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
		StationInfo info = submit.getParcelableExtra("info");
		assertEquals("王府井停车场", info.getName());
		// Seconds come from the clock; 1 h 30 min rounds up to 2 hours.
		assertTrue(info.getReseverTime(), info.getReseverTime().matches("2026-01-20  09:00:\\d\\d~10:30:\\d\\d  时长2小时"));
		// Date and both times are also passed as separate extras; the times keep the clock's
		// seconds, hence startsWith.
		assertEquals("2026-01-20", submit.getStringExtra("date"));
		assertTrue(submit.getStringExtra("beg_time").startsWith("09:00:"));
		assertTrue(submit.getStringExtra("end_time").startsWith("10:30:"));
		assertEquals("京A12345", submit.getStringExtra("plateNo"));

		// The captured Intent is replayed into ParkingOrderSubmitActivity; confirming there
		// finishes that screen and starts PayConditionActivity.
		ParkingOrderSubmitActivity confirm = Robolectric.buildActivity(ParkingOrderSubmitActivity.class, submit).setup().get();
		confirm.findViewById(R.id.btn_sure).performClick();
		waitFor(confirm::isFinishing);
		Intent paid = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayConditionActivity.class.getName(), paid.getComponent().getClassName());
		PayConditionActivity pay = Robolectric.buildActivity(PayConditionActivity.class, paid).setup().get();
		// tv_order opens the order's detail; this Intent is reused below to reopen the same order
		// after it is cancelled.
		pay.findViewById(R.id.tv_order).performClick();
		Intent order = shadowOf(pay).getNextStartedActivity();
		ParkingOrderDetailActivity detail = Robolectric.buildActivity(ParkingOrderDetailActivity.class, order).setup().get();
		// The detail fields are filled only once the order has loaded, so the test waits for a
		// non-empty status first.
		waitFor(() -> text(detail, R.id.tv_status).length() > 0);
		assertEquals("王府井停车场", text(detail, R.id.tv_parking_name));
		assertEquals("北京市东城区王府井大街88号", text(detail, R.id.tv_add));
		assertEquals("已提交", text(detail, R.id.tv_status));
		assertEquals("2026-01-20 09:00", text(detail, R.id.tv_begtime));
		// On this screen tv_charge_standard carries the planned leave time, 10:30 on the same
		// date.
		assertEquals("2026-01-20 10:30", text(detail, R.id.tv_charge_standard));
		// rightButton cancels the order; success finishes the detail screen and shows a toast.
		detail.findViewById(R.id.rightButton).performClick();
		waitFor(detail::isFinishing);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());

		// Reopening the same order shows the cancelled status and hides the cancel button, and the
		// screen stays open.
		ParkingOrderDetailActivity again = Robolectric.buildActivity(ParkingOrderDetailActivity.class, order).setup().get();
		waitFor(() -> text(again, R.id.tv_status).length() > 0);
		assertEquals("已取消订单", text(again, R.id.tv_status));
		assertEquals(View.GONE, again.findViewById(R.id.rightButton).getVisibility());
		assertFalse(again.isFinishing());
	}
}
