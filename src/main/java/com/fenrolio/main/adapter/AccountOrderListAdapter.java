/*
 * Binds each order record to a reusable list row that shows its date, time, type, amount and
 * balance as text. getView inflates the row layout only when no recycled view is offered. It
 * caches the looked-up text views in a ViewHolder stored as the row's tag and rebinds them on
 * every call.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.Orders;

public class AccountOrderListAdapter extends ArrayListAdapter<Orders> {

	public AccountOrderListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.list_myaccountorder_item, null);
			holder = new ViewHolder();
			holder.dateTxt = (TextView) row.findViewById(R.id.tv_date);
			holder.timeTxt = (TextView) row.findViewById(R.id.tv_time);
			holder.typeTxt = (TextView) row.findViewById(R.id.tv_des);
			holder.amountTxt = (TextView) row.findViewById(R.id.tv_amount);
			holder.balanceTxt = (TextView) row.findViewById(R.id.tv_balance);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Entries are read by position from the inherited list. A null entry skips the binding,
		// and the row is returned as it is.
		final Orders info = mList.get(position);
		if(info != null){
			holder.dateTxt.setText(info.getDate());
			holder.timeTxt.setText(info.getTime());
			holder.typeTxt.setText(info.getType());
			holder.amountTxt.setText(info.getAmount());
			holder.balanceTxt.setText(info.getBalance());
		}
		
		return row;
	}
	
	class ViewHolder{
		
		TextView dateTxt;
		TextView timeTxt;
		TextView typeTxt;
		TextView amountTxt;
		TextView balanceTxt;
		
	}

}
