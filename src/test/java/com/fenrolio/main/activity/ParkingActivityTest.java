/*
 * Checks that the parking screen refuses an empty number and sends each entered number once. Each
 * number is published to the debug parking topic over one broker connection. The MQTT broker is
 * started before the activity is built and stopped after every test.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.elrotix.dms.android.DMSTest;
import com.fenrolio.main.BackendTest;
import com.fenrolio.main.R;
import com.fenrolio.stub.Broker;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ParkingActivityTest extends BackendTest {

	@After
	public void stopBroker() {
		Broker.stop();
	}

	@Test
	public void sendsEachNumberOnceOverTheOneConnection() throws Exception {
		DMSTest.startMqtt();
		ParkingActivity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
		// Pressing send with the field empty is refused with a toast, even before the connection
		// is up.
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入升降桩号码", ShadowToast.getTextOfLatestToast());
		waitFor(DMSTest::connected);
		for (String number : new String[] { "A0017", "88" }) {
			((EditText) activity.findViewById(R.id.edt_hardwareId)).setText(number);
			activity.findViewById(R.id.btn_sure).performClick();
			waitFor(() -> Broker.published("/DEBUG/MOBILE/PARKING").contains(number) && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
			// Resetting toasts means the next number's success toast must be a new one, not the
			// previous one still showing.
			ShadowToast.reset();
		}
		// The pause gives any duplicate publish time to arrive before the final list is compared;
		// that list must hold each number exactly once, in order.
		Thread.sleep(500);
		assertEquals(Arrays.asList("A0017", "88"), Broker.published("/DEBUG/MOBILE/PARKING"));
	}
}
