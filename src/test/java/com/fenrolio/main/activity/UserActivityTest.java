/*
 * Robolectric tests for UserActivity's profile screen against the test backend. Name and phone
 * rows are edited through NameActivity and kept on the backend, and the head picture is picked
 * from the media store, uploaded and shown. open sets the account and waits until the phone field
 * is filled, so checks run on loaded data, and a second open rebuilds the screen from the backend
 * to show that changes persisted. NATIVE graphics mode gives real bitmaps, so decoded pictures
 * have real sizes and drawing the window draws the image actually set.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolio.main.BackendTest;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserActivityTest extends BackendTest {

	private UserActivity open() {
		ParkingApplication.username = "13800138000";
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		// tv_tel is filled from the loaded user record, so a non-empty value marks the load as
		// done.
		waitFor(() -> text(user, R.id.tv_tel).length() > 0);
		return user;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens NameActivity from a row, saves the text and feeds its answer back; returns the row's text. */
	private String edit(UserActivity user, int row, String value) {
		// The row starts NameActivity for a result; the recorded Intent is replayed into a real
		// NameActivity, and its result code and data are handed back to UserActivity.
		user.findViewById(row).performClick();
		IntentForResult asked = shadowOf(user).getNextStartedActivityForResult();
		NameActivity name = Robolectric.buildActivity(NameActivity.class, asked.intent).setup().get();
		((EditText) name.findViewById(R.id.edt_name)).setText(value);
		name.findViewById(R.id.btn_sure).performClick();
		// An empty value is refused inside NameActivity with a toast and the screen does not
		// finish, so no result is fed back and the row keeps its old text.
		if (!value.isEmpty()) {
			waitFor(name::isFinishing);
			shadowOf(user).receiveResult(asked.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		}
		// Any row other than rl_edit_name is read from tv_tel.
		return text(user, row == R.id.rl_edit_name ? R.id.tv_name : R.id.tv_tel);
	}

	@Test
	public void nameAndPhoneAreShownEditedAndKept() {
		UserActivity user = open();
		assertEquals("张伟", text(user, R.id.tv_name));
		assertEquals("李娜", edit(user, R.id.rl_edit_name, "李娜"));
		// An empty phone keeps 13800138000 and shows the empty-input toast.
		assertEquals("13800138000", edit(user, R.id.rl_edit_tel, ""));
		assertEquals("请输入该内容", ShadowToast.getTextOfLatestToast());
		assertEquals("13912345678", edit(user, R.id.rl_edit_tel, "13912345678"));
		// A new screen loads both edits from the backend.
		UserActivity again = open();
		assertEquals("李娜", text(again, R.id.tv_name));
		assertEquals("13912345678", text(again, R.id.tv_tel));
		again.findViewById(R.id.rl_change_pwd).performClick();
		assertEquals(ChangePwdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedHeadPictureIsUploadedShownAndStillDrawsAfterACancelledPickRefusalSaysSo() throws Exception {
		UserActivity user = open();
		ImageView head = (ImageView) user.findViewById(R.id.iv_userhead);
		// Tapping the head shows a PopupWindow, and its gallery entry starts an ACTION_PICK for
		// result.
		head.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_selectfromphoto).performClick();
		IntentForResult gallery = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// A real media row is inserted, and an 80 by 80 PNG is written to the path the store
		// reports in DATA, so the returned Uri resolves to a readable file.
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
		picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri picked = user.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		File file;
		try (Cursor row = user.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			file = new File(row.getString(0));
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent answer = new Intent().setData(picked);
		shadowOf(user).receiveResult(gallery.intent, Activity.RESULT_OK, answer);
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The picture is shown 20 pixels wide, not 80, so the activity displays a scaled-down
		// bitmap.
		assertEquals(20, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		// A second pick is cancelled; drawing the whole window afterwards checks that the kept
		// head can still be drawn.
		head.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_selectfromphoto).performClick();
		shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		View screen = user.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		// A new screen shows the same 20-pixel-wide picture, so the upload reached the backend.
		ImageView kept = (ImageView) open().findViewById(R.id.iv_userhead);
		assertEquals(20, ((BitmapDrawable) kept.getDrawable()).getBitmap().getWidth());

		// With a different username, the same picked picture gets the failure toast.
		ParkingApplication.username = "13900000000";
		shadowOf(user).receiveResult(gallery.intent, Activity.RESULT_OK, answer);
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));

		// A picture that is gone from the gallery: no row, no path.
		Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999999);
		// The path error toast appears without waiting, so it is shown directly on the result and
		// not after a backend call.
		shadowOf(user).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(gone));
		assertEquals("上传的文件路径出错", ShadowToast.getTextOfLatestToast());
	}
}
