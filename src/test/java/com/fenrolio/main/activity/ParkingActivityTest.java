package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.elrotix.dms.android.DMSTest;
import com.fenrolio.main.BackendTest;
import com.fenrolio.main.R;
import com.fenrolio.stub.Broker;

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
	public void sendsTheNumberToTheBroker() throws Exception {
		DMSTest.startMqtt();
		ParkingActivity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
		activity.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入升降桩号码", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edt_hardwareId)).setText("A0017");
		activity.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("A0017", Broker.await("/DEBUG/MOBILE/PARKING", 1000));
	}
}
