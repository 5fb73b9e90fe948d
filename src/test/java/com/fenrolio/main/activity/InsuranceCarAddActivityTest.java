/*
 * Covers adding an insurance car. The test picks brand and model through the type picker screen,
 * types the plate on the in-app keyboard and chooses the purchase date, with each field validated
 * along the way. It then checks that the new car reaches the backend and shows in the car list.
 * pick() plays both sides of a startActivityForResult exchange: it builds the picker from the
 * requested intent and hands the picker's result back to the add screen. type() finds each
 * character's key in the keyboard layout and touches its centre, so input goes through the
 * keyboard view's own touch handling.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InsuranceCarAddActivityTest extends BackendTest {

	/** Taps a row that opens the type picker, taps the named entry there and feeds the answer back; returns the picker's entries. */
	private static List<String> pick(Activity add, int row, String name) {
		add.findViewById(row).performClick();
		IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		// The picker is built from the exact intent the add screen asked with, so it sees the
		// extras the app sent.
		InsuranceCarTypeActivity types = Robolectric.buildActivity(InsuranceCarTypeActivity.class, asked.intent).setup().get();
		// Waiting for more than two children ensures at least one entry row is laid out besides
		// the list's extra rows.
		waitFor(() -> types.mListView.getChildCount() > 2);
		List<String> names = InsuranceCarListActivityTest.shown(types.mListView, R.id.tv_info);
		// Adding one to indexOf skips the header row at position 0. An unknown name gives position
		// 0 and taps the header.
		types.mListView.performItemClick(null, names.indexOf(name) + 1, 0);
		// The picker's result code and intent are passed to the add screen by hand, paired with
		// the intent that made the request.
		shadowOf(add).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		return names;
	}

	private static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap with no movement or long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void type(KeyboardView keys, String text) {
		for (char c : text.toCharArray()) {
			for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
				// A key matches when its primary code equals the character's value. A character
				// with no matching key is skipped without any error.
				if (key.codes[0] == c) {
					// Key coordinates are relative to the keyboard's content area, so the padding
					// is added; aiming at the centre stays clear of neighbouring keys.
					touch(keys, keys.getPaddingLeft() + key.x + key.width / 2f, keys.getPaddingTop() + key.y + key.height / 2f);
					break;
				}
			}
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void carWithBrandModelKeyboardPlateAndDateIsAddedAndListed() {
		ParkingApplication.username = "13800138000";
		ActivityController<InsuranceCarListActivity> cars = Robolectric.buildActivity(InsuranceCarListActivity.class).setup();
		ListView list = (ListView) cars.get().findViewById(R.id.lv_mybankcard_list);
		// The list is opened first and waited on until it shows three cars, then stopped.
		// Restarting it later shows whether it reloads from the backend.
		waitFor(() -> InsuranceCarListActivityTest.shown(list, R.id.tv_carplate).size() == 3);
		cars.pause().stop();
		InsuranceCarAddActivity add = Robolectric.buildActivity(InsuranceCarAddActivity.class).setup().get();
		assertEquals(Arrays.asList("奥迪", "本田", "别克", "大众", "丰田"), pick(add, R.id.tv_car_brand, "大众"));
		assertEquals("大众", text(add, R.id.tv_car_brand));
		assertEquals(Arrays.asList("帕萨特", "迈腾", "速腾", "高尔夫"), pick(add, R.id.tv_car_models, "迈腾"));
		assertEquals("迈腾", text(add, R.id.tv_car_models));

		add.findViewById(R.id.btn_sure).performClick();
		// With brand and model chosen but no plate, confirm is refused for the empty plate.
		assertEquals("车牌号不能够为空", ShadowToast.getTextOfLatestToast());

		EditText plate = (EditText) add.findViewById(R.id.edt_carplate);
		// Touching the plate field shows the keyboard view and must not raise the system soft
		// keyboard.
		touch(plate, 5, 5);
		KeyboardView keys = (KeyboardView) add.findViewById(R.id.keyboard_view);
		assertEquals(View.VISIBLE, keys.getVisibility());
		assertFalse(shadowOf((InputMethodManager) add.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		type(keys, "京C1234");
		add.findViewById(R.id.btn_sure).performClick();
		// 京C1234 is refused as a malformed plate; typing one more digit then extends the same
		// text.
		assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
		type(keys, "5");
		assertEquals("京C12345", plate.getText().toString());

		add.findViewById(R.id.tv_car_buytime).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 shows as 03 in the field. Idling the main
		// looper lets the date callback's text update run.
		date.updateDate(2015, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-03-05", text(add, R.id.tv_car_buytime));

		add.findViewById(R.id.btn_sure).performClick();
		// A successful save finishes the add screen and starts the main page. The backend's car
		// list must then hold the plate, the brand and model joined by a space, and the chosen
		// date.
		waitFor(add::isFinishing);
		assertEquals(CopyOfMyMainPageActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		assertTrue(InsuranceCarListActivityTest.standInCars().contains("\"plateNo\":\"京C12345\",\"type\":\"大众 迈腾\",\"date\":\"2015-03-05\""));
		// The restarted list must reload by itself, because the new plate appears without the
		// activity being rebuilt.
		cars.restart().start().resume();
		waitFor(() -> InsuranceCarListActivityTest.shown(list, R.id.tv_carplate).contains("京C12345"));
	}

	@Test
	public void aBrandWithMoreThanTenModelsListsThemOverTwoPages() {
		ParkingApplication.username = "13800138000";
		// Id "5" is a brand whose models fill more than one page, so the first load stops at ten
		// entries.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceCarTypeActivity.class).putExtra("id", "5");
		InsuranceCarTypeActivity types = Robolectric.buildActivity(InsuranceCarTypeActivity.class, intent).setup().get();
		waitFor(() -> types.mAdapter.getCount() == 10);
		// Clicking the footer loads the next page, which appends the eleventh model. Checking the
		// first entry shows the earlier page stays at the top.
		types.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> types.mAdapter.getCount() == 11);
		assertEquals("卡罗拉", types.mAdapter.getList().get(0).getTypeName());
	}
}
