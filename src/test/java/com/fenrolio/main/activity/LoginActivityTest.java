/*
 * Tests the login screen. A correct login moves to the main page and sets the shared username.
 * With remember checked, the next launch refills the phone, password and checkbox. A wrong
 * password and an empty phone are refused, and register and forgot-password open their screens.
 * login() builds a fresh activity, sets the remember box first, fills both fields and presses the
 * login button, leaving any waiting to the caller.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTest {

	private LoginActivity login(String phone, String password, boolean remember) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) activity.findViewById(R.id.cbremenberpsw)).setChecked(remember);
		((EditText) activity.findViewById(R.id.edt_account)).setText(phone);
		((EditText) activity.findViewById(R.id.edt_password)).setText(password);
		activity.findViewById(R.id.btnlogin).performClick();
		return activity;
	}

	@Test
	public void seededUserLogsInToTheMainPageAndIsRemembered() {
		LoginActivity activity = login("13800138000", "a123456", true);
		waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CopyOfMyMainPageActivity.class.getName(), next.getComponent().getClassName());
		// The login stores the phone in the static ParkingApplication.username, the same field the
		// other tests set directly before opening screens.
		assertEquals("13800138000", ParkingApplication.username);

		// A new activity instance shows the remembered values were saved, not just left in the old
		// views.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.edt_account)).getText().toString());
		assertEquals("a123456", ((EditText) again.findViewById(R.id.edt_password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cbremenberpsw)).isChecked());
	}

	@Test
	public void wrongPasswordIsRefused() {
		login("13800138000", "b999999", false);
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyPhoneIsRefusedAndRegisterAndForgotOpenTheirScreens() {
		LoginActivity activity = login("", "a123456", false);
		assertEquals("手机号码不能够为空", ShadowToast.getTextOfLatestToast());
		// The empty phone is refused with an immediate toast, and nothing is started.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.btnregister).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		((EditText) activity.findViewById(R.id.edt_account)).setText("13800138000");
		activity.findViewById(R.id.pwdForgot).performClick();
		Intent forgot = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChangePwdActivity.class.getName(), forgot.getComponent().getClassName());
		assertEquals("13800138000", forgot.getStringExtra("user"));
		assertEquals("1", forgot.getStringExtra("flag"));
	}
}
