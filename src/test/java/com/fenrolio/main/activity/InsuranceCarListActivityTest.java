/*
 * Tests the insurance car list in its plain and picker modes and its delete flow. It also provides
 * helpers that InsuranceCarAddActivityTest reuses. Rows are read from the list's laid-out
 * children, so only rows currently on screen count. A plate's position is its index among plate
 * rows plus one, because the header takes position 0. standInCars() reads the user's cars from the
 * backend over HTTP, so tests can confirm that adds and deletes reached it and not just the
 * screen.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InsuranceCarListActivityTest extends BackendTest {

	/** Opens the list (a picker when flag is true, as the reservation form opens it) and waits, with no pull, for its first page. */
	static ListView opened(boolean flag) {
		ParkingApplication.username = "13800138000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceCarListActivity.class).putExtra("flag", flag);
		ListView list = (ListView) Robolectric.buildActivity(InsuranceCarListActivity.class, intent).setup().get()
				.findViewById(R.id.lv_mybankcard_list);
		waitFor(() -> !plates(list).isEmpty());
		return list;
	}

	/** The texts the list's rows show in the given view. */
	static List<String> shown(ListView list, int textId) {
		List<String> texts = new ArrayList<>();
		// Children whose layout lacks the requested view, such as header or footer rows, are
		// skipped, so only rows carrying that view contribute texts.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(textId);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private static List<String> plates(ListView list) {
		return shown(list, R.id.tv_carplate);
	}

	/** The row showing the plate; its position in the list is its child index, the header being row 0. */
	private static int row(ListView list, String plate) {
		return plates(list).indexOf(plate) + 1;
	}

	private static void tap(ListView list, String plate) {
		// The child at the row index is passed as the clicked view, so the listener gets the same
		// view a tap on that row would give.
		list.performItemClick(list.getChildAt(row(list, plate)), row(list, plate), 0);
	}

	/** Taps the row's delete icon; returns the view of the popup that asks about that plate. */
	private static View askToDelete(ListView list, String plate) {
		// The delete icon opens a popup rather than a dialog, so it is fetched as the
		// application's latest popup window. Its message must name the plate about to be deleted.
		list.getChildAt(row(list, plate)).findViewById(R.id.iv_dele).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View asked = popup.getContentView();
		assertEquals("是否删除(" + plate + ")车辆？", ((TextView) asked.findViewById(R.id.tv_confirm_carplate)).getText().toString());
		return asked;
	}

	/** The user's cars as the stand-in lists them (service 162). */
	static String standInCars() {
		try (InputStream in = new URL("http://parking.example:9100/162?username=13800138000").openStream()) {
			// readAllBytes needs Java 9 or later. The body is decoded as UTF-8 so that plates with
			// non-ASCII characters compare correctly.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Wrapping in UncheckedIOException lets callers use this inside assertions and lambdas
			// without declaring IOException.
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void opensOnTheUsersCarsAndThePickerReturnsTheTappedPlate() {
		ListView list = opened(false);
		assertEquals(Arrays.asList("京A12345", "京B67890", "京N8Q123"), plates(list));
		// The three cars fit on one page, so the list reports everything loaded and hides its
		// load-more footer.
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
		tap(list, "京B67890");
		// In plain mode a tap keeps the list open. In picker mode the same tap finishes with
		// RESULT_OK and the plate as the "plateNo" extra.
		assertFalse(((Activity) list.getContext()).isFinishing());

		ListView picker = opened(true);
		assertEquals(Arrays.asList("京A12345", "京B67890", "京N8Q123"), plates(picker));
		tap(picker, "京B67890");
		Activity activity = (Activity) picker.getContext();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("京B67890", shadowOf(activity).getResultIntent().getStringExtra("plateNo"));
	}

	@Test
	public void deleteIconAsksFirstCancelKeepsTheCarConfirmDeletesIt() {
		ListView list = opened(false);
		// Cancel closes the popup without deleting: 京B67890 is still in the final list.
		askToDelete(list, "京B67890").findViewById(R.id.tv_cancle).performClick();
		askToDelete(list, "京A12345").findViewById(R.id.tv_sure).performClick();
		waitFor(() -> !plates(list).contains("京A12345"));
		assertEquals(Arrays.asList("京B67890", "京N8Q123"), plates(list));
		// Checking the backend as well as the screen shows the row vanished because the delete
		// request was carried out.
		assertFalse(standInCars().contains("京A12345"));
	}
}
