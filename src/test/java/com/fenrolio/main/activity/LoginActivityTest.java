package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTest {

	private LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edt_account)).setText(phone);
		((EditText) activity.findViewById(R.id.edt_password)).setText(password);
		activity.findViewById(R.id.btnlogin).performClick();
		return activity;
	}

	@Test
	public void seededUserLogsInToTheMainPage() {
		LoginActivity activity = login("13800138000", "a123456");
		waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CopyOfMyMainPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800138000", ParkingApplication.username);
	}

	@Test
	public void wrongPasswordIsRefused() {
		login("13800138000", "b999999");
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
