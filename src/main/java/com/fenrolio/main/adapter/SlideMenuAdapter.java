/*
 * Fills a slide-out menu whose first row is a user header and whose other rows show an icon, a
 * description and a version text. Each entry's id changes type by row: in the header it is an
 * image file path, elsewhere an Integer drawable resource. Views are toggled on every call because
 * any recycled row may come back as the header or the other way round.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.SlideMenuInfo;
import com.fenrolio.main.widget.CircleImageView;

public class SlideMenuAdapter extends ArrayListAdapter<SlideMenuInfo> {

	/**
	 * Overwritten with the current entry at the start of each getView call.
	 */
	SlideMenuInfo info;

	public SlideMenuAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		info = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.list_slidemenu_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_headimg);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_vesion = (TextView) convertView.findViewById(R.id.tv_vesion);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.iv.setVisibility(View.VISIBLE);
			holder.tv_vesion.setVisibility(View.GONE);
			holder.tv_des.setVisibility(View.GONE);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(info.getDes());
			tv_name.setVisibility(View.VISIBLE);
			// A null or empty path falls back to the default head picture.
			if (info.getId() == null || TextUtils.isEmpty((String) info.getId())) {
				holder.iv.setImageResource(R.drawable.user_headpic);
			} else {
				CircleImageView headView = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
				BitmapFactory.Options options=new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, one sixteenth of the pixels. A
				// null result also falls back to the default picture.
				options.inSampleSize = 4;
				Bitmap bitmap = BitmapFactory.decodeFile((String) info.getId(),options);
				Drawable d = new BitmapDrawable(bitmap);
				if(bitmap == null){
					holder.iv.setImageResource(R.drawable.user_headpic);
				}else{
					headView.setVisibility(View.VISIBLE);
					holder.iv.setVisibility(View.GONE);
					headView.setImageDrawable(d);
				}
			}
		} else {
			// A recycled header row gets the ordinary row's views back.
			holder.tv_vesion.setVisibility(View.VISIBLE);
			holder.tv_des.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_name).setVisibility(View.GONE);
			convertView.findViewById(R.id.iv_userhead).setVisibility(View.GONE);
			// An id of 0 means no icon. INVISIBLE, unlike GONE, keeps the icon's space in the
			// layout.
			if (((Integer) info.getId()).intValue() == 0) {
				holder.iv.setVisibility(View.INVISIBLE);
			} else {
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv.setImageResource((Integer) info.getId());
			}
		}
		holder.tv_des.setText(info.getDes());
		holder.tv_vesion.setText(info.getVesion());
		return convertView;
	}
}
