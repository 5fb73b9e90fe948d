/*
 * Checks the account hub screen in four parts. The balance row hands the fetched balance on to the
 * balance screen. The bank, set-pay-password and change-pay-password rows each start their screen
 * with a fixed "flag" extra. The back button finishes the screen, and a network toast appears when
 * the account request cannot reach the backend. The balance arrives asynchronously, so the test
 * repeats the tap until it is available.
 */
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
import org.robolectric.shadows.ShadowToast;

public class AccountMainActivityTest extends BackendTest {

	@Test
	public void balanceRowShowsTheAccountsBalanceOtherRowsOpenBanksAndPayPasswordModes() {
		ParkingApplication.username = "13800138000";
		AccountMainActivity activity = Robolectric.buildActivity(AccountMainActivity.class).setup().get();
		assertEquals("我的账户", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
		// A one-element array lets the lambda below hand out the last started intent, because
		// captured locals must be effectively final.
		Intent[] balance = new Intent[1];
		// Tapped until the account's answer has arrived.
		waitFor(() -> {
			activity.findViewById(R.id.rl_myaccount_balance).performClick();
			balance[0] = shadowOf(activity).getNextStartedActivity();
			// The wait ends only once a tap produces an intent that carries a "balance" extra.
			return balance[0].getStringExtra("balance") != null;
		});
		assertEquals(AccountBalanceActivity.class.getName(), balance[0].getComponent().getClassName());
		// Building the balance screen from that same intent shows the extra travels through to the
		// displayed text.
		AccountBalanceActivity shown = Robolectric.buildActivity(AccountBalanceActivity.class, balance[0]).setup().get();
		assertEquals("128.50", ((TextView) shown.findViewById(R.id.tv_accountbalance)).getText().toString());

		// The three arrays are parallel: row i must start screens[i] with the string flag
		// flags[i]. A null flag means the bank list gets no string flag, "3" opens the set mode
		// and "2" the change mode of the password screen.
		int[] rows = { R.id.tv_binding_bank, R.id.tv_set_pwd, R.id.rl_change_pwd };
		Class<?>[] screens = { AccountBankListActivity.class, ChangePwdActivity.class, ChangePwdActivity.class };
		String[] flags = { null, "3", "2" };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(flags[i], next.getStringExtra("flag"));
		}
		activity.findViewById(R.id.leftButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableAccountServiceSaysSo() {
		// Stopping the backend before the activity is built makes its first account request fail,
		// which must end in the network-error toast.
		backend.stop();
		ParkingApplication.username = "13800138000";
		Robolectric.buildActivity(AccountMainActivity.class).setup();
		waitFor(() -> "请检查网络，数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
