/*
 * Shows the user's bank cards, each row with the bank name, a card type description and the card
 * number behind a fixed text label. Rows are inflated once, their views are cached in a holder
 * kept as the row's tag, and they are rebound by position on each call.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.UserBankInfo;
import com.fenrolio.utils.http.AsyncHttpClient;

/** 
 * @Description:银行卡列表
 */
public class UserBankAdapter extends ArrayListAdapter<UserBankInfo> {
	
	protected AsyncHttpClient httpClient;
	public UserBankAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        viewHoer holder;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.list_bankcard_item, null);
            holder = new viewHoer();
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_bank);
            holder.bankName = (TextView) view.findViewById(R.id.tv_bank_name);
            holder.cardType = (TextView) view.findViewById(R.id.tv_bank_type);
            holder.cardNum = (TextView) view.findViewById(R.id.tv_bankcard_num);
            view.setTag(holder);
        } else {
            holder = (viewHoer) view.getTag();
        }

        final UserBankInfo info = mList.get(position);
        if (info != null) {
        	// Every card gets the same bank icon; the image does not depend on the entry.
        	holder.ivImg.setImageResource(R.drawable.bank_img);
            
        	holder.bankName.setText(info.getName());
            // The number is shown as returned by getBankNo, after the fixed prefix.
            holder.cardNum.setText("尾号为"+info.getBankNo());
            holder.cardType.setText(info.getTypeDes());
        }
        
        return view;
	}

	
	
	 static class viewHoer {
	        TextView bankName;
	        TextView cardType;
	        TextView cardNum;
	        ImageView ivImg;
	    }
	 
}
