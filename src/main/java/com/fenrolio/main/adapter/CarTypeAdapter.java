/*
 * Shows car type names in a list where at most one row has its check box ticked. The caller picks
 * that row with setClickPos, and getView compares each position with the stored index while
 * binding recycled rows.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.CarType;

/** 
 * @Description:车辆品牌列表
 */
public class CarTypeAdapter extends ArrayListAdapter<CarType> {
	
	/**
	 * -1 matches no position, so no row starts checked.
	 */
	private int clickPos = -1;
	public CarTypeAdapter(Activity context) {
		super(context);
	}
	public void setClickPos(int positon){
		clickPos =positon;
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.adapter_spinner_item, null);
			holder = new ViewHolder();
			holder.nameTxt = (TextView) row.findViewById(R.id.tv_cartype_item);
			holder.checkBox = (CheckBox) row.findViewById(R.id.check);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		final CarType cartype = mList.get(position);
		if(cartype != null){
			holder.nameTxt.setText(cartype.getTypeName());
		}
		// Both branches are needed because a recycled row keeps its old check state. After
		// setClickPos(2), row 2 is ticked and every other row is cleared.
		if(position == clickPos)
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
		return row;
	}
	
	static class ViewHolder{
		TextView nameTxt;
		CheckBox checkBox;
	}

}
