/*
 * Exercises the password screen in three modes, chosen by the string "flag" extra. Mode "1" resets
 * the login password from the login screen, "3" sets a pay password with the former-password row
 * hidden, and "2" changes the pay password. save() fills the new, confirm and code fields, then
 * presses the confirm button. sendCode() asks the backend for a verification code and reads back
 * the one recorded for that number and flag, so a test can submit the right code. Each accepted
 * save finishes the activity.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePwdActivityTest extends BackendTest {

	private static ChangePwdActivity open(Intent intent) {
		return Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
	}

	/**
	 * All three fields are written on every call, so a single wrong input can be tested while the
	 * others stay as given.
	 */
	private static void save(ChangePwdActivity activity, String password, String confirm, String code) {
		((EditText) activity.findViewById(R.id.edt_new_pwd)).setText(password);
		((EditText) activity.findViewById(R.id.edt_confirm_new_pwd)).setText(confirm);
		((EditText) activity.findViewById(R.id.edt_code)).setText(code);
		activity.findViewById(R.id.btn_sure).performClick();
	}

	/** Asks for a code; returns the one the stand-in texted to the number. */
	private String sendCode(ChangePwdActivity activity, String flag) {
		Button send = (Button) activity.findViewById(R.id.btn_code_send);
		send.performClick();
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send, the button shows a countdown of digits followed by the seconds
		// suffix and stops accepting clicks.
		assertTrue(send.getText().toString().matches("\\d+秒"));
		assertFalse(send.isClickable());
		return backend.sms("13800138000", flag);
	}

	@Test
	public void forgottenPasswordIsResetFromTheLoginScreenWithTheCode() {
		// With no logged-in user, the number on the reset screen can come only from the intent the
		// login screen starts it with.
		ParkingApplication.username = "";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_account)).setText("13800138000");
		login.findViewById(R.id.pwdForgot).performClick();
		ChangePwdActivity activity = open(shadowOf(login).getNextStartedActivity());
		assertEquals("修改密码", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
		String code = sendCode(activity, "1");

		// A confirm mismatch and an empty code are refused at once, so their toasts are asserted
		// directly. A wrong code needs the backend's answer, so its failure toast is waited for.
		save(activity, "b654321", "b654320", code);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		save(activity, "b654321", "b654321", "");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// Chooses a six-digit code that surely differs from the right one: 100000 when the right
		// code is 999999, otherwise 999999.
		save(activity, "b654321", "b654321", code.equals("999999") ? "100000" : "999999");
		waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		save(activity, "b654321", "b654321", code);
		waitFor(activity::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password and watching the login screen finish proves the backend
		// stored it, not only that the screen reported success.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.edt_account)).setText("13800138000");
		((EditText) again.findViewById(R.id.edt_password)).setText("b654321");
		again.findViewById(R.id.btnlogin).performClick();
		waitFor(again::isFinishing);
	}

	@Test
	public void payPasswordIsSetThenChangedWithTheCode() {
		ParkingApplication.username = "13800138000";
		ChangePwdActivity set = open(new Intent().putExtra("flag", "3"));
		assertEquals("设置支付密码", ((TextView) set.findViewById(R.id.tvtitle)).getText().toString());
		assertEquals(View.GONE, set.findViewById(R.id.ll_former_pwd).getVisibility());
		// The new-password field keeps only six of the seven characters, so its text then matches
		// the confirm field. Setting the first pay password also succeeds with an empty code.
		save(set, "1234567", "123456", "");
		assertEquals("123456", ((EditText) set.findViewById(R.id.edt_new_pwd)).getText().toString());
		waitFor(set::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		ChangePwdActivity change = open(new Intent().putExtra("flag", "2"));
		// Changing the pay password does need a code, requested with flag "2" so that it is looked
		// up under the change mode.
		save(change, "654321", "654321", sendCode(change, "2"));
		waitFor(change::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}
}
