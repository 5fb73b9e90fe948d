package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountMainActivityTest extends BackendTest {

	@Test
	public void rowsOpenBalanceBanksAndPayPasswordModes() {
		ParkingApplication.username = "13800138000";
		AccountMainActivity activity = Robolectric.buildActivity(AccountMainActivity.class).setup().get();
		assertEquals("我的账户", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
		int[] rows = { R.id.rl_myaccount_balance, R.id.tv_binding_bank, R.id.tv_set_pwd, R.id.rl_change_pwd };
		Class<?>[] screens = { AccountBalanceActivity.class, AccountBankListActivity.class, ChangePwdActivity.class, ChangePwdActivity.class };
		String[] flags = { null, null, "3", "2" };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(flags[i], next.getStringExtra("flag"));
		}
		activity.findViewById(R.id.leftButton).performClick();
		assertTrue(activity.isFinishing());
	}

}
