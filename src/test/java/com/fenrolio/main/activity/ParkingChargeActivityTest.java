/*
 * Robolectric tests for ParkingChargeActivity's two payment modes, in which the right title-bar
 * button swaps the fragment in ft_content between UndergroundParkingFT and CarportNumFt and
 * changes the tvtitle text to match. assertShown drains the main looper before it checks, so
 * fragment transactions posted by a click are applied first. The second test recreates the
 * activity after one switch and expects a single, consistent mode back.
 */
package com.fenrolio.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.fragment.CarportNumFt;
import com.fenrolio.main.fragment.UndergroundParkingFT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParkingChargeActivityTest {

	/**
	 * Idling the main looper first matters because a fragment replacement committed asynchronously
	 * would otherwise not yet be in the manager, and the class check would see the old fragment;
	 * if ft_content holds no fragment, getClass throws NullPointerException.
	 */
	private void assertShown(ParkingChargeActivity activity, Class<?> fragment, String title) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.ft_content).getClass());
		assertEquals(title, ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
	}

	@Test
	public void switchesBetweenCarAndCarportNumber() {
		ParkingChargeActivity activity = Robolectric.buildActivity(ParkingChargeActivity.class).setup().get();
		assertShown(activity, UndergroundParkingFT.class, "选择车辆缴费");
		// Each click toggles the mode, so two clicks return to the starting fragment and title.
		activity.findViewById(R.id.rightButton).performClick();
		assertShown(activity, CarportNumFt.class, "输入车位号码缴费");
		assertNotNull(activity.findViewById(R.id.edt_carportnum));
		activity.findViewById(R.id.rightButton).performClick();
		assertShown(activity, UndergroundParkingFT.class, "选择车辆缴费");
	}

	@Test
	public void aRecreatedScreenShowsOneFragmentInTheModeItNames() {
		ActivityController<ParkingChargeActivity> controller = Robolectric.buildActivity(ParkingChargeActivity.class).setup();
		// After switching to CarportNumFt the activity is recreated, and the restored screen is
		// expected to show UndergroundParkingFT with its title and exactly one child in
		// ft_content, so a restored fragment must not stack on a newly added one.
		controller.get().findViewById(R.id.rightButton).performClick();
		ParkingChargeActivity activity = controller.recreate().get();
		assertShown(activity, UndergroundParkingFT.class, "选择车辆缴费");
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ft_content)).getChildCount());
		// The toggle still works after recreation: one click now leads to CarportNumFt.
		activity.findViewById(R.id.rightButton).performClick();
		assertShown(activity, CarportNumFt.class, "输入车位号码缴费");
	}
}
