/*
 * Tests the launch screen's version check, which compares the installed version name with the
 * version the backend reports. The outcome is one of three: going straight to login, offering an
 * optional update, or, for a forced update, downloading the package through UpdateService. A
 * forced update shows progress on screen and hands the package to the installer. The backend's
 * version and verFlag fields are set before each activity is built, because the check runs during
 * startup. assertEntersLogin() waits for the screen to finish and checks that login starts next.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.R;
import com.fenrolio.main.service.UpdateService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoadingActivityTest extends BackendTest {

	private static void assertEntersLogin(LoadingActivity activity) {
		waitFor(activity::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sameVersionOrNoNetworkEntersTheApp() {
		assertEntersLogin(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// An empty reported version, and version 1.1 with an empty update flag, both lead to login
		// with no dialog.
		backend.version = "";
		assertEntersLogin(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		backend.version = "1.1";
		backend.verFlag = "";
		assertEntersLogin(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With the backend stopped, the check fails with the network toast but still lets the user
		// into the app.
		backend.stop();
		assertEntersLogin(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionOffersTheUpdateThenEntersTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		// The installed version name is written into the package manager's record, so the app
		// reads 1.9 while the backend reports 1.10.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		backend.version = "1.10";
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the button's posted work. After that, the update service has
		// been started with the download address as its "url" extra, and the screen still goes on
		// to login.
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals(backend.downloadUrl, update.getStringExtra("url"));
		assertEntersLogin(activity);
	}

	@Test
	public void forcedUpdateDownloadsWithProgressAndHandsTheApkToTheInstaller() {
		backend.version = "1.1";
		// With flag "1", the progress area appears instead of a dialog and the screen stays open.
		backend.verFlag = "1";
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		View progress = activity.findViewById(R.id.ll_progress);
		waitFor(() -> progress.getVisibility() == View.VISIBLE);
		// Robolectric only records started services, so the test builds UpdateService from the
		// recorded intent and runs one start command itself.
		Robolectric.buildService(UpdateService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);

		Intent[] installer = new Intent[1];
		// Assigning inside the condition keeps the first activity intent the application records,
		// which is the installer launch.
		waitFor(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		waitFor(() -> ((ProgressBar) activity.findViewById(R.id.color_progressBar)).getProgress() == 100);
		assertEquals("正在下载，请稍等 100%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// The intent's data path points at the downloaded file, which must not be empty.
		assertTrue(new File(installer[0].getData().getPath()).length() > 0);
		assertFalse(activity.isFinishing());
	}
}
