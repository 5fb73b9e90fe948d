/*
 * Walks a new account through RegistActivity against the test backend and then logs in with it
 * through LoginActivity. The verification code is taken from the backend's sms record for the
 * number, and registration also requires the agreement checkbox.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistActivityTest extends BackendTest {

	@Test
	public void newUserRegistersWithTheCodeAndLogsIn() {
		RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etaccount)).setText("13900139000");
		Button send = (Button) activity.findViewById(R.id.btn_code_send);
		// After a successful send, the button text becomes a number followed by the seconds unit
		// and the button is made unclickable.
		send.performClick();
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(send.getText().toString().matches("\\d+秒"));
		assertFalse(send.isClickable());

		((EditText) activity.findViewById(R.id.edt_code)).setText(backend.sms("13900139000", "3"));
		((EditText) activity.findViewById(R.id.etpassword)).setText("c112233");
		((EditText) activity.findViewById(R.id.etconfirmpassword)).setText("c112233");
		// With every field filled but the agreement box unchecked, registering only shows a toast.
		activity.findViewById(R.id.btnregister).performClick();
		assertEquals("请先勾选同意用户协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) activity.findViewById(R.id.cbagreeprotocol)).setChecked(true);
		activity.findViewById(R.id.btnregister).performClick();
		// Registration success finishes RegistActivity.
		waitFor(activity::isFinishing);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_account)).setText("13900139000");
		((EditText) login.findViewById(R.id.edt_password)).setText("c112233");
		login.findViewById(R.id.btnlogin).performClick();
		// A successful login finishes the screen and stores the account in
		// ParkingApplication.username.
		waitFor(login::isFinishing);
		assertEquals("13900139000", ParkingApplication.username);
	}
}
