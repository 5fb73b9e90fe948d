/*
 * Screen that collects a new car's plate, brand, model and purchase date and sends them to the
 * server as an "addUserCar" SOAP call. Brand and model come from InsuranceCarTypeActivity, started
 * with request codes 4 and 5. onActivityResult stores the picks in brandType and modelType, and
 * picking a new brand clears the model. The plate field blocks the system keyboard and uses
 * KeyboardUtil's own keyboard, which is hidden on pause, on focus loss and before the date dialog.
 * Saving checks the plate, then the date, then both picks; a status of "1" opens
 * CopyOfMyMainPageActivity with the returned employee_id and closes this screen.
 */
package com.fenrolio.main.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.CarType;
import com.fenrolio.main.util.KeyboardUtil;
import com.fenrolio.main.util.Tools;
import com.fenrolio.utils.http.AsyncWebServiceResponseHandler;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class InsuranceCarAddActivity extends BaseActivity implements View.OnClickListener{
	/**标题*/
	private TextView tvTitle;
	
	private TextView tvBrandType;
	
	private TextView tvModelsType;
	
	private TextView tvRegDate;
	
	private EditText edtPlate;
	
	private Button btnOk;
	
	private Context ctx;
	
	private Activity act;
	
	/**
	 * Brand from the picker (request 4); its type id is needed to list models, and its name is the
	 * first half of car_type.
	 */
	private CarType brandType;

	
	/**
	 * Model of brandType from the picker (request 5); it is reset to null whenever the brand
	 * changes, so saving is blocked until a model is picked again.
	 */
	private CarType modelType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParkingApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_car);
		initView();
		// These are set after initView; the listeners made there read act and ctx only when they
		// fire, and by then both are set.
		ctx = this;
		act = this;
		// This notice toast appears each time the screen is created, before any input.
		Tools.showTost(act,"导入车辆信息中，暂时无法添加车辆");
	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvtitle);
		tvTitle.setText("添加新的车辆");
		tvBrandType = (TextView) findViewById(R.id.tv_car_brand);
		tvBrandType.setOnClickListener(this);
		tvModelsType = (TextView) findViewById(R.id.tv_car_models);
		tvModelsType.setOnClickListener(this);
		tvRegDate = (TextView) findViewById(R.id.tv_car_buytime);
		tvRegDate.setOnClickListener(this);
		edtPlate = (EditText) findViewById(R.id.edt_carplate);
		btnOk = (Button) findViewById(R.id.btn_sure);
		btnOk.setText("保存");
		btnOk.setOnClickListener(this);
		findViewById(R.id.leftButton).setOnClickListener(this);
		// TYPE_NULL stops the system soft keyboard from opening for the plate, so the KeyboardUtil
		// keyboard is the only way to type into it.
		this.edtPlate.setInputType(InputType.TYPE_NULL);
		this.edtPlate.setOnFocusChangeListener(new OnFocusChangeListenerMy());	
		this.edtPlate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any system keyboard open in this window is closed first, using a token from a
				// view in the same window, so it cannot sit on top of the custom keyboard.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(tvBrandType.getWindowToken(), 0);
				new KeyboardUtil(act,ctx,edtPlate).showKeyboard();
				// Returning false lets the EditText still handle the touch itself, so it keeps
				// taking focus and placing the cursor.
				return false;
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ParkingApplication.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The custom keyboard is hidden when the screen leaves the foreground.
		new KeyboardUtil(act,ctx,edtPlate).hideKeyboard();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// The checks run in order (empty plate, plate format, empty date, then brand and
			// model), and the first failure ends the click.
			String strPlate = edtPlate.getText().toString();
			if (TextUtils.isEmpty(strPlate)) {
				Tools.showTost(this, "车牌号不能够为空");
				break;
			}
			if (!Tools.checkCarNumber(strPlate)) {
				Tools.showTost(this, "请输入正确的车牌号码");
				break;
			}
			String strBuyDate = tvRegDate.getText().toString();
			if (TextUtils.isEmpty(strBuyDate)) {
				Tools.showTost(this, "购买日期不能够为空");
				break;
			}
			// A missing brand or model ends the click with no message; saveData reads both names,
			// so neither may be null there.
			if ((brandType == null) || (modelType == null)) {
				break;
			}
			saveData(strPlate,strBuyDate);
			break;
			
		case R.id.tv_car_brand:
			// Request code 4 tells onActivityResult that the result is a brand.
			Tools.openResultActivity(this, InsuranceCarTypeActivity.class, 4);
			break;			
			
		case R.id.tv_car_models:
			if (brandType == null) {
				Tools.showTost(this, "请先选择车辆品牌");
				break;
			}
			Bundle bundleM = new Bundle();
			// Passing the brand id as "id" makes the picker list that brand's models; request code
			// 5 marks the result as a model.
			bundleM.putString("id", brandType.getTypeId());
			Tools.openResultActivity(this, InsuranceCarTypeActivity.class,bundleM, 5);
			break;
			
		case R.id.tv_car_buytime:
			// The plate keyboard is hidden so it is not left open under the date dialog.
			new KeyboardUtil(act,ctx,edtPlate).hideKeyboard();
			//处理日期选择
	        final Calendar cdar = Calendar.getInstance();  
	        int mYear = cdar.get(Calendar.YEAR);  
	        int mMonth = cdar.get(Calendar.MONTH);  
	        int mDay = cdar.get(Calendar.DAY_OF_MONTH);  
	        // The dialog opens on today's date; the chosen date is written to tvRegDate by
	        // onDateListener.
	        final DatePickerDialog dialog=new DatePickerDialog(this,onDateListener,mYear,  
	            mMonth,mDay);  
	        dialog.show();
			break;
			
		case R.id.leftButton:
			finish();
			break;
			
		default:
			break;
		}	
	}
	
	private void saveData(String strPlate, String strBuyDate) {
		String methodName = "addUserCar";
		SoapObject rpc = new SoapObject("http://web.app.webservice.com", methodName);
		rpc.addProperty("username", ParkingApplication.username);
		rpc.addProperty("car_number", strPlate);
		// car_type is the picked brand and model; car_photo is sent empty.
		rpc.addProperty("car_type", brandType.getTypeName() + " " + modelType.getTypeName());
		rpc.addProperty("car_date", strBuyDate);
		rpc.addProperty("car_photo", "");
		// The progress dialog is dismissed in both onSuccess and onFailure.
		cusDialog = Tools.getDialog(this, "保存中...");
		cusDialog.show();
		webClient.request("http://web.app.webservice.com", "http://203.0.113.10:8080/app/services/WebServiceApp",
				methodName, rpc, new AsyncWebServiceResponseHandler() {

			@Override
			public void onSuccess(SoapObject response) {
				super.onSuccess(response);
				// The "return" property holds a JSON text with "status" and "data".
				String content = response.getProperty("return").toString();
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Only status "1" counts as saved; its data.employee_id is passed on to
						// the next screen.
						if (jsonObject.get("status").toString().equals("1")) {
							String id = jsonObject.getJSONObject("data").getString("employee_id");
							Bundle bundle = new Bundle();
							bundle.putString("employee_id", id);
							Tools.openActivity(InsuranceCarAddActivity.this, CopyOfMyMainPageActivity.class, bundle);
							finish();
						}else {
							Tools.showTost(InsuranceCarAddActivity.this.context, "登录失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Tools.showTost(InsuranceCarAddActivity.this.context, "保存失败");
					}
				}
				// This runs after every success branch, including a JSON error, so the dialog
				// never stays open.
				InsuranceCarAddActivity.this.cusDialog.dismiss();
			}

			@Override
			public void onFailure() {
				super.onFailure();
				Tools.showTost(InsuranceCarAddActivity.this.context, "请检查网络");
				InsuranceCarAddActivity.this.cusDialog.dismiss();
			}
		});
	}


	 /**
	  * Writes the picked date as year-MM-dd. monthOfYear counts from 0, so 2 becomes "03"; a
	  * dayOfMonth of 5 becomes "05".
	  */
	 DatePickerDialog.OnDateSetListener onDateListener
     = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
          int dayOfMonth) {
    	String mm;
  		String dd;
       // Below 9 means a shown month of 1 to 9, which needs a leading zero.
       if(monthOfYear < 9){
    	   mm = "0" + (monthOfYear+1);
       }else{
    	   mm = String.valueOf((monthOfYear+1));
       }
       
       if(dayOfMonth <= 9){
    	   dd = "0" + dayOfMonth;
       }else{
    	   dd = String.valueOf(dayOfMonth);
       }

        tvRegDate.setText(String.valueOf(year) + "-" + mm + "-" + dd);
      }
     };

	/**
	 * Hides the custom keyboard once the plate field loses focus.
	 */
	private class OnFocusChangeListenerMy implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				new KeyboardUtil(act, ctx, edtPlate).hideKeyboard();
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns early and keeps the current brand and model.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bundle bundle = data.getExtras();//得到传过来的bundle
	    // The picker puts the chosen CarType under "info" as a Parcelable.
	    if(bundle.containsKey("info")){
	        CarType carType = bundle.getParcelable("info");
	        // Code 4 is a brand; any other code is taken as a model.
	        if (requestCode == 4) {
	        	this.brandType = carType;
	        	tvBrandType.setText(carType.getTypeName());
	        	// A model belongs to its brand: a new brand asks for the model again.
	        	this.modelType = null;
	        	tvModelsType.setText("");
			}else {
				this.modelType = carType;
				tvModelsType.setText(carType.getTypeName());
			}
	        
	      }
	}
}
