/*
 * Runs one nearby cloud search from the seed centre against the test backend and checks that
 * exactly the six stations within 5000 of it come back. The reply reaches a main-looper handler
 * that stores the JSON text, which is then parsed with the app's own station parser.
 */
package com.fenrolio.main.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.fenrolio.main.BackendTest;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.api.StationFunction;
import com.fenrolio.main.fragment.StationMapFt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;

public class StationCloudSearchTest extends BackendTest {

	@Test
	public void nearbySearchReturnsTheStationsInsideTheAreaOnly() throws Exception {
		// Empty filter parameters, so no filter left by another test narrows the search.
		StationLBS.getInstance().setFilterParams(new HashMap<String, String>());
		String[] answer = new String[1];
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			// A failure code also fills the slot, so the wait ends either way and the JSON parse
			// below then fails.
			answer[0] = msg.what == StationMapFt.MSG_NET_SUCC ? (String) msg.obj : "failed " + msg.what;
			return true;
		});
		StationCloudSearch.request(0, 1, new LatLng(39.915, 116.404), handler, null);
		waitFor(() -> answer[0] != null);

		// A sorted set makes the check ignore reply order; duplicate names would collapse into one
		// entry.
		Set<String> names = new TreeSet<String>();
		for (StationInfo s : StationFunction.getStationList(new JSONObject(answer[0]).getJSONArray("contents"))) {
			names.add(s.getName());
			assertTrue(Integer.parseInt(s.getDistance()) <= 5000);
		}
		assertEquals(new TreeSet<String>(Arrays.asList("王府井停车场", "天安门东停车场", "东单地下停车场", "北海公园停车场",
				"西单商场停车场", "崇文门停车场")), names);
	}
}
