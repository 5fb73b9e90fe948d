/*
 * Fragment that only inflates its layout. attachToRoot is false because the fragment manager adds
 * the returned view to the container itself.
 */
package com.fenrolio.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolio.main.R;

/**
 * 输入车位号码缴费
 */
public class CarportNumFt extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_carport_num, container, false);
	}
}
