/*
 * Checks two failure paths of ParkingOrderDetailActivity against the test backend: an id with no
 * order closes the screen with a toast, and a second screen opened on order 1001 before the first
 * one cancelled it is refused with a toast when it tries to cancel and stays open.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParkingOrderDetailActivityTest extends BackendTest {

	/**
	 * Sets the logged-in account before building the screen for the given order id.
	 */
	private ParkingOrderDetailActivity open(String id) {
		ParkingApplication.username = "13800138000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingOrderDetailActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(ParkingOrderDetailActivity.class, intent).setup().get();
	}

	@Test
	public void unknownOrderClosesTheDetailAndAStaleCancelIsRefused() {
		ParkingOrderDetailActivity gone = open("9999");
		waitFor(gone::isFinishing);
		assertEquals("暂无订单数据", ShadowToast.getTextOfLatestToast());

		ParkingOrderDetailActivity first = open("1001"), stale = open("1001");
		first.findViewById(R.id.rightButton).performClick();
		waitFor(first::isFinishing);
		stale.findViewById(R.id.rightButton).performClick();
		waitFor(() -> "您不能连续取消订单".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(stale.isFinishing());
	}
}
