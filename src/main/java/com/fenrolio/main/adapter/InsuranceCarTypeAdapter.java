/*
 * Lists car types as a name plus an image loaded by path, with an option to show names only. The
 * type string passed to the constructor is read when a row is first inflated: "1" hides the image,
 * and any other value keeps it. The time field is always hidden.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.CarType;

public class InsuranceCarTypeAdapter extends ArrayListAdapter<CarType> {
	
	/**
	 * Only the two-argument constructor changes this default.
	 */
	private String mType = "0";
	
	public InsuranceCarTypeAdapter(Activity context) {
		super(context);
	}
	
	public InsuranceCarTypeAdapter(Activity context, String type) {
		super(context);
		mType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.adapter_info_item, null);
			holder = new ViewHolder();
			
			holder.nameTxt = (TextView) row.findViewById(R.id.tv_info);
			holder.timeTxt = (TextView) row.findViewById(R.id.tv_time);
			// Hidden once at inflation, so recycled rows keep it hidden.
			holder.timeTxt.setVisibility(View.GONE);
			holder.img = (ImageView) row.findViewById(R.id.image_item);
			if (mType.equals("1")) {
				holder.img.setVisibility(View.GONE);
			}
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		final CarType info = mList.get(position);
		if(info != null){
			holder.nameTxt.setText(info.getTypeName());
			// The image task is queued even when the image view is hidden.
			mImageLoader.addTask(info.getPath(), holder.img);
		}
		
		return row;
	}

	
	class ViewHolder{
		ImageView img;
		TextView nameTxt;
		TextView timeTxt;
	}
}
