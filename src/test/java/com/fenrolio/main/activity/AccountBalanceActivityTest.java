package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.AccountOrderListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountBalanceActivityTest {

	@Test
	public void showsTheGivenBalanceAndItsOrderList() {
		Intent intent = new Intent().putExtra("balance", "12.50");
		AccountBalanceActivity activity = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
		assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_accountbalance)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lv_myaccount_order);
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof AccountOrderListAdapter);
	}
}
