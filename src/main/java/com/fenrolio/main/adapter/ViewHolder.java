/*
 * Row view cache used by SlideMenuAdapter, which declares no holder of its own.
 */
package com.fenrolio.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView iv;
	TextView tv_des;
	TextView tv_vesion;
}
