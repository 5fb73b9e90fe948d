package com.fenrolio.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrolio.stub.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh backend stand-in; the JVM's proxy setting points the app's addresses at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(Integer.getInteger("stub.port"));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Lets the main looper run until the condition holds: web answers come back from pool threads. */
	protected static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 10000);
	}

	protected static void waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
