/*
 * Tests the main page and its slide-out menu list. Covered are the user name in the header row,
 * view recycling in the menu adapter, the fallback when the backend is down, and what each menu
 * row opens or says. Also covered are the exit confirmation and the menu and back keys. open()
 * sets the user, builds the activity and keeps the menu list in a field that header() and each
 * test read, waiting until the adapter has ten rows. exitStatus() installs a security manager for
 * one action to catch System.exit, and settle() runs the looper and draws frames so the drawer's
 * slide completes.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class CopyOfMyMainPageActivityTest extends BackendTest {

	private ListView menu;

	private CopyOfMyMainPageActivity open() {
		ParkingApplication.username = "13800138000";
		CopyOfMyMainPageActivity activity = Robolectric.buildActivity(CopyOfMyMainPageActivity.class).setup().get();
		menu = (ListView) activity.findViewById(R.id.list_slidemenu);
		// Ten rows: the header at position 0 through the exit row at position 9.
		waitFor(() -> menu.getAdapter().getCount() == 10);
		return activity;
	}

	private String header() {
		// Position 0 is the header row; its name view holds the user name fetched from the
		// backend.
		return ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.tv_name)).getText().toString();
	}

	/** Lets the drawer's slide finish: the host draws no frames, so the test draws them (it settles on the second). */
	private static void settle(CopyOfMyMainPageActivity activity) {
		View root = activity.getWindow().getDecorView();
		// Advances the main looper by one second so that queued work due in that window runs
		// before any frame is drawn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int frame = 0; frame < 2; frame++) {
			// A bitmap the size of the decor view gives draw() a real canvas. Idling after each
			// draw runs whatever that frame posted.
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void startFillsTheMenuHeaderWithTheUserName() {
		open();
		assertEquals("张伟", header());
	}

	@Test
	public void aRecycledRowShowsItsOwnTextsAndIcon() {
		open();
		// Row 7 is inflated first, then its view is passed back as convertView for rows 0 and 6.
		// This checks that the adapter resets every view's visibility and text on each call. Row 7
		// hides the head image, row 0 shows it again, and row 6 hides the name but shows its
		// description, version and icon.
		View row = menu.getAdapter().getView(7, null, menu);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_headimg).getVisibility());
		row = menu.getAdapter().getView(0, row, menu);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_headimg).getVisibility());
		row = menu.getAdapter().getView(6, row, menu);
		assertEquals(View.GONE, row.findViewById(R.id.tv_name).getVisibility());
		assertEquals("关于", ((TextView) row.findViewById(R.id.tv_des)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_des).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_vesion).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_headimg).getVisibility());
	}

	@Test
	public void withoutTheBackendTheMenuIsStillFilled() {
		// With the backend stopped, the network toast appears, yet the menu still reaches its ten
		// rows, only with an empty header name.
		backend.stop();
		open();
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals("", header());
	}

	@Test
	public void menuRowsOpenTheirScreensOrSayTheirMessage() {
		CopyOfMyMainPageActivity activity = open();
		// Parallel arrays over rows 0 to 8. A non-null class is the screen the row must start; a
		// null means the row only toasts, and messages[row] is that toast. messages is shorter
		// because rows 7 and 8 both start screens, so it is never indexed past 6.
		Class<?>[] screens = {UserActivity.class, AccountMainActivity.class, null, InsuranceCarListActivity.class,
				ParkingChargeActivity.class, null, null, UpLoadingActivity.class, ParkingActivity.class};
		String[] messages = {null, null, "正在开发中", null, null, "帮助", "关于"};
		for (int row = 0; row < screens.length; row++) {
			shadowOf(menu).performItemClick(row);
			if (screens[row] != null) {
				assertEquals(screens[row].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			} else {
				assertEquals(messages[row], ShadowToast.getTextOfLatestToast());
			}
		}
		// Row 9 is the exit row; it opens a confirmation dialog instead of a screen.
		shadowOf(menu).performItemClick(9);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出御车位吗？", shadowOf(exit).getMessage().toString());
		// The positive button must request System.exit with status 0 and also finish the activity.
		// The looper is idled inside the action, so posted work also runs while the exit is being
		// caught.
		assertEquals(Integer.valueOf(0), exitStatus(() -> {
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}));
		assertTrue(activity.isFinishing());
	}

	/** Runs the action with System.exit turned into an exception, and gives the status it asked for (null if none). */
	@SuppressWarnings("removal")
	private static Integer exitStatus(Runnable action) {
		// The previous manager is restored in finally, so later tests get back the original policy
		// even when the action throws.
		SecurityManager before = System.getSecurityManager();
		Integer[] status = new Integer[1];
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission keeps the replacement manager from refusing anything other
			// than exit.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// The status is recorded first, then throwing stops System.exit so the JVM running
				// the tests keeps going.
				throw new SecurityException("exit");
			}
		});
		try {
			action.run();
		} catch (RuntimeException e) {
			// System.exit was asked for
		} finally {
			System.setSecurityManager(before);
		}
		// Stays null when the action never reached System.exit.
		return status[0];
	}

	@Test
	public void menuKeyTogglesTheDrawerAndBackTwiceFinishes() {
		CopyOfMyMainPageActivity activity = open();
		// The same down event is sent twice: the first menu press opens the drawer and the second
		// closes it. Each toggle is settled before the drawer state is checked.
		KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
		settle(activity);
		assertTrue(activity.drawerLayout.isDrawerOpen(menu));
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
		settle(activity);
		assertFalse(activity.drawerLayout.isDrawerOpen(menu));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a warning toast and keeps the activity; a second press
		// straight after finishes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
