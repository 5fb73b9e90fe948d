package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountBankAddActivityTest extends BackendTest {
	private AccountBankAddActivity activity;

	@Before
	public void open() {
		ParkingApplication.username = "13800138000";
		activity = Robolectric.buildActivity(AccountBankAddActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id, String toast) {
		activity.findViewById(id).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validPhoneGetsACodeAndStartsTheCountdown() {
		click(R.id.btn_code_send, "请输入电话号码");
		type(R.id.edt_tel, "12345");
		click(R.id.btn_code_send, "请输入正确的电话号码");
		type(R.id.edt_tel, "13800138000");
		activity.findViewById(R.id.btn_code_send).performClick();
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		Button send = (Button) activity.findViewById(R.id.btn_code_send);
		assertTrue(send.getText().toString().endsWith("秒"));
		assertFalse(send.isClickable());
	}

	@Test
	public void confirmChecksEachFieldThenGivesTheNotice() {
		click(R.id.btn_sure, "请输入银行账号");
		type(R.id.edt_cardnum, "6222020200112233");
		click(R.id.btn_sure, "请输入验证码");
		type(R.id.edt_verification_code, "123456");
		click(R.id.btn_sure, "请输入电话号码");
		type(R.id.edt_tel, "12345");
		click(R.id.btn_sure, "请输入正确的电话号码");
		type(R.id.edt_tel, "13800138000");
		click(R.id.btn_sure, "请输入姓名");
		type(R.id.edt_name, "张三");
		click(R.id.btn_sure, "导入银行相关数据中，暂时无法添加");
	}
}
