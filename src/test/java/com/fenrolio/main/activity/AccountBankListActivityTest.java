/*
 * Drives the bank-card list screen against the backend twice: once as a plain list and once as a
 * picker, chosen by the boolean "flag" extra. Both tests go through open(), which sets the
 * logged-in user, builds the activity and waits until the adapter holds the cards plus the extra
 * rows. Because of those extra rows, every card position is offset by one for the header.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.UserBankInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountBankListActivityTest extends BackendTest {
	private AccountBankListActivity activity;

	/** Opens the screen and waits for the seed user's three cards (the list adds a header and a footer row). */
	private ListView open(boolean picker) {
		ParkingApplication.username = "13800138000";
		activity = Robolectric.buildActivity(AccountBankListActivity.class, new Intent().putExtra("flag", picker)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_mybankcard_list);
		waitFor(() -> list.getAdapter().getCount() == 5);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersCardsAndAddOpensTheAddScreen() {
		ListView list = open(false);
		// Position 1 is the first card, since position 0 is the header row. Passing null as the
		// convertView makes the adapter inflate a fresh row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("中国工商银行", text(row, R.id.tv_bank_name));
		assertEquals("储蓄卡", text(row, R.id.tv_bank_type));
		assertEquals("尾号为6789", text(row, R.id.tv_bankcard_num));
		// With flag false, a tap on a card row must leave the screen open; only the picker mode
		// finishes with a result.
		list.performItemClick(null, 2, 2);
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.tv_add).performClick();
		assertEquals(AccountBankAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickerReturnsTheTappedCard() {
		// Position 2 is the second card. In picker mode the tap sets RESULT_OK and puts that card
		// in a parcelable "info" extra.
		open(true).performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		UserBankInfo info = shadowOf(activity).getResultIntent().getParcelableExtra("info");
		assertEquals("招商银行", info.getName());
		assertEquals("1234", info.getBankNo());
	}
}
