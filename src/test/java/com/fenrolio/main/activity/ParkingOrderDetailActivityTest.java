package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParkingOrderDetailActivityTest extends BackendTest {

	/** The order detail as the payment result opens it; the reservation carries no order id, so the order's "id" is added. */
	private ParkingOrderDetailActivity openOrder(String id) {
		ParkingApplication.username = "13800138000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConditionActivity.class).putExtra("plateNo", "京A12345");
		PayConditionActivity pay = Robolectric.buildActivity(PayConditionActivity.class, intent).setup().get();
		pay.findViewById(R.id.tv_order).performClick();
		Intent detail = shadowOf(pay).getNextStartedActivity();
		assertEquals(ParkingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("京A12345", detail.getStringExtra("plateNo"));
		return Robolectric.buildActivity(ParkingOrderDetailActivity.class, detail.putExtra("id", id)).setup().get();
	}

	@Test
	public void cancellingAnOpenOrderClosesTheDetail() {
		ParkingOrderDetailActivity activity = openOrder("1001");
		activity.findViewById(R.id.rightButton).performClick();
		waitFor(activity::isFinishing);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingACancelledOrderIsRefused() {
		ParkingOrderDetailActivity activity = openOrder("1002");
		activity.findViewById(R.id.rightButton).performClick();
		waitFor(() -> "您不能连续取消订单".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
