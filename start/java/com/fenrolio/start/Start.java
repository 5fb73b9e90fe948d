/*
 * The host wraps its work in a JUnit test so the Robolectric runner supplies the Android
 * environment, and main turns the outcome into the exit code. The run follows started activities
 * until none has started for four seconds, then reports the last one. Both servers are stopped in
 * a finally block, so they stop even when booting or drawing throws.
 */
package com.fenrolio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.main.activity.LoadingActivity;
import com.fenrolio.stub.Backend;
import com.fenrolio.stub.Broker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The host's part: starts the backend and MQTT broker stand-ins, boots the launcher activity in Robolectric, follows it until it settles, then prints and draws that screen. */
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Host.class);
		// Failures print only their stack traces; the exit code is 1 when any test failed.
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Native graphics mode lets root.draw render real pixels into the bitmap.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Host {
		@Test
		public void run() throws Exception {
			// The backend port comes from the stub.port system property; the broker uses the
			// standard MQTT port 1883.
			Backend backend = Backend.start(Integer.getInteger("stub.port"));
			Broker.start(1883);
			try {
				Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
				long quietSince = System.currentTimeMillis();
				// The quiet timer restarts on each new screen, so the loop ends only after 4000 ms
				// pass with no activity started.
				while (System.currentTimeMillis() - quietSince < 4000) {
					shadowOf(Looper.getMainLooper()).idle();
					// Only the current screen's started intents are checked, and an intent with no
					// component is taken and ignored.
					Intent next = shadowOf(screen).getNextStartedActivity();
					if (next != null && next.getComponent() != null) {
						Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
						screen = Robolectric.buildActivity(cls, next).setup().get();
						quietSince = System.currentTimeMillis();
					}
					// The short sleep gives background threads time to post their results between
					// idles.
					Thread.sleep(50);
				}
				System.out.println("Screen: " + screen.getClass().getName());
				View root = screen.getWindow().getDecorView();
				printTexts(root);
				if (ShadowToast.getLatestToast() != null) {
					System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
				}
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				// The picture is named after the final screen's class and written under target
				// relative to the working directory.
				File png = new File("target/" + screen.getClass().getSimpleName() + ".png");
				try (FileOutputStream out = new FileOutputStream(png)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Picture: " + png.getAbsolutePath());
			} finally {
				Broker.stop();
				backend.stop();
			}
		}

		/**
		 * Walks the view tree depth first; isShown is false when the view or any ancestor is
		 * hidden, so whole hidden subtrees are skipped. TextView subclasses such as buttons and
		 * edit fields print too, but only with non-empty text.
		 */
		private static void printTexts(View view) {
			if (!view.isShown()) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
