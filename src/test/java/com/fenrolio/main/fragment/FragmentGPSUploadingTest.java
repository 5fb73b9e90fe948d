/*
 * Checks that UpLoadingActivity starts GPSUploadService, that the fragment shows the fix the
 * service obtains in tv_fragment_gps, and that ParkingApplication.gStatus follows the service's
 * life. The service is built by hand from the Intent the activity started, because Robolectric
 * only records started services and does not run them.
 */
package com.fenrolio.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.activity.UpLoadingActivity;
import com.fenrolio.main.service.GPSUploadService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FragmentGPSUploadingTest {

	@Test
	public void showsTheFixOfTheStartedService() {
		UpLoadingActivity activity = Robolectric.buildActivity(UpLoadingActivity.class).setup().get();
		TextView gps = (TextView) activity.findViewById(R.id.tv_fragment_gps);
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(GPSUploadService.class.getName(), started.getComponent().getClassName());

		// A GPS fix is injected into the shadow LocationManager before the service is created and
		// started.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ServiceController<GPSUploadService> service = Robolectric.buildService(GPSUploadService.class, started).create().startCommand(0, 1);
		// gStatus is true once the service has started and false after destroy.
		assertTrue(ParkingApplication.gStatus);
		// Advancing the main looper by one second runs the work the service posted, so the fix
		// reaches the text view as the two coordinates on separate lines.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("纬度:39.915\n经度:116.404", gps.getText().toString());

		service.destroy();
		assertFalse(ParkingApplication.gStatus);
	}
}
