/*
 * Lists insurance types by their description, with the same single-check behaviour and row layout
 * as the car type list. setClickPos stores one index and forces a redraw, and getView ticks the
 * check box only at that position.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.InsuranceBase;

/** 
 * @Description:车险保险类型列表
 *
 * @PackageName: com.fenrolio.main.adapter
 */
public class InsuranceBaseTypeAdapter extends ArrayListAdapter<InsuranceBase> {
	
	private int clickPos = -1;
	public InsuranceBaseTypeAdapter(Activity context) {
		super(context);
	}
	/**
	 * Any value outside the list, such as -1, leaves every box unchecked.
	 */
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
		final InsuranceBase insuranceBase = mList.get(position);
		if(insuranceBase != null){
			holder.nameTxt.setText(insuranceBase.getTypeDesc());
		}
		// The explicit unchecking resets recycled rows that were ticked for an earlier position.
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
