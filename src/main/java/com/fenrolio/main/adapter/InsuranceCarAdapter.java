/*
 * Lists the user's cars by plate number and lets the user delete one after confirming in a pop-up.
 * getView binds each row and attaches a delete handler that captures that row's car. The handler
 * builds the pop-up through initPopuptWindow, whose confirm button calls delCar. delCar sends a
 * SOAP request through the web client and removes the car from the list only when the reply's
 * status is "1". All rows share one popup field, so only one confirmation shows at a time.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.InsuranceCar;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncHttpClient;
import com.fenrolio.utils.http.AsyncWebServiceClient;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class InsuranceCarAdapter extends ArrayListAdapter<InsuranceCar> {

	/**为1时隐藏删除按钮*/
    private int flag = 0;
    /**
     * Kept alongside the inherited context to inflate the pop-up and to pass to Tools.showTost.
     */
    private Activity context;
    /**
     * Null until the first delete request, then replaced on each new request.
     */
    private PopupWindow popupWindow;
    /**
     * Used by delCar. Only the (context, webClient) constructor sets it.
     */
    private AsyncWebServiceClient webClient;
    
    
    /**
     * Pass flag 1 to hide the delete icon on every row. Nothing changes the flag afterwards.
     */
    public InsuranceCarAdapter(Activity context, int flag) {
        super(context);
        this.context = context;
        this.flag = flag;
    }
   
    public InsuranceCarAdapter(Activity context,AsyncWebServiceClient webClient)
    {
    	super(context);
    	this.context = context;
    	this.webClient = webClient;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoer holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.list_mycar_item, null);
            holder = new viewHoer();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_car_img);
            holder.tvPlate = (TextView) convertView.findViewById(R.id.tv_carplate);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_dele);
            holder.httpclient = new AsyncHttpClient();
            convertView.setTag(holder);
        } else {
            holder = (viewHoer) convertView.getTag();
        }

        final InsuranceCar info = mList.get(position);
        if (info != null) {
        	holder.tvPlate.setText(info.getPlateNo());
            holder.ivImg.setImageResource(R.drawable.mycar_img);
            holder.ivDel.setImageResource(R.drawable.mycar_dele);
        }
        // No else branch is needed because flag is fixed for the adapter's lifetime, so every row
        // is treated alike.
        if(flag==1){
            holder.ivDel.setVisibility(View.GONE);
        }
        // The listener is set again on each call because a recycled row must delete the car now at
        // this position, not the one it first showed.
        convertView.findViewById(R.id.iv_dele).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps while the previous confirmation is still showing are ignored.
                if(popupWindow==null||!popupWindow.isShowing()){
                    initPopuptWindow(info);
                    popupWindow.showAtLocation(holder.tvPlate, Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                }
            }
        });
        return convertView;
    }
    
    
    /**
     * Asks the service to delete the user's car. Status "1" counts as success and takes the car off
     * the list, any other value shows a failure toast.
     */
    private void delCar(final InsuranceCar car){
    	String methodName = "delUserCar";
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", ParkingApplication.username);
		rpc.addProperty("car_number", car.getPlateNo());
		// The reply arrives asynchronously through the handler. A malformed JSON body is only
		// logged.
		webClient.request("http://web.app.webservice.com", "http://203.0.113.1:8080/yuchewei/services/WebServiceApp", methodName, rpc,
				new AsyncWebServiceResponseHandler() {

					@Override
					public void onSuccess(SoapObject response) {
						super.onSuccess(response);
						String content = response.getProperty("return").toString(); 
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								String status = jsonObject.get("status").toString();
								if (!status.equals("1")) {
									Tools.showTost(context, "删除失败");
								} else {
									// Removes the car object captured for the row, then redraws
									// the list.
									mList.remove(car);
									notifyDataSetChanged();
								}
							}  catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure() {
						super.onFailure();
						Tools.showTost(context, "请检查网络");
					}
				});
    }

    /**
     * Builds a fresh focusable, full-width pop-up asking whether to delete the given plate,
     * replacing any earlier instance held in popupWindow.
     */
    protected void initPopuptWindow(final InsuranceCar info) {
     	
     	final View popupWindowView = context.getLayoutInflater()
				.inflate(R.layout.dialog_dele_mycar, null, false);
		TextView tv_confirm_carplate = (TextView) popupWindowView.findViewById(R.id.tv_confirm_carplate);
        tv_confirm_carplate.setText("是否删除("+info.getPlateNo()+")车辆？");
		popupWindowView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTost(context, "删除");
				// The pop-up is dismissed right away. The result of delCar arrives later and
				// updates the list by itself.
				delCar(info);
				popupWindow.dismiss();
			}
		});
		
		popupWindowView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showTost(context, "取消");
				popupWindow.dismiss();
			}
		});
		
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
    }


    static class viewHoer {
        TextView tvPlate;
        TextView tvMsg;
        ImageView ivImg;
        ImageView ivDel;
        AsyncHttpClient httpclient;
    }
}
