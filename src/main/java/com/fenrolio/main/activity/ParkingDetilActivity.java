/*
 * Collects the details of a parking-space reservation for the station passed in as "parkingInfo":
 * a date, an entry time, an exit time and a vehicle. It then hands them on to
 * ParkingOrderSubmitActivity. The date and time fields open one shared picker dialog, built by
 * showDateTimeDialog, that writes zero-padded text back into the chosen field. The vehicle comes
 * back from InsuranceCarListActivity through onActivityResult. On submit, the field texts are
 * checked, the billed hours are computed and stored on the StationInfo, and everything is
 * forwarded as bundle extras.
 */
package com.fenrolio.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ParkingDetilActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView btnleft;
	private TextView tv_date,tv_carIn_time,tv_carOut_time,tv_car,tv_parkingplace,tv_addres,
	tv_condition
	;
	/**
	 * Station received from the caller; submit writes the reservation summary into it and forwards
	 * it under "info".
	 */
	private StationInfo mInfo=null;
	private Button btnSubmit;
	/**
	 * Latest dialog built by showDateTimeDialog; its confirm and cancel handlers dismiss it
	 * through this field.
	 */
	private AlertDialog dialog;
	private View mDatetimeView;
	private DatePicker datePick;
	private TimePicker timePick;
	private Date curDate;
	/**
	 * Scratch strings filled by the dialog's confirm handler each time it runs; only the text
	 * views keep the results.
	 */
	private String hour,minute,mdate,mday,mmonth,time;
	private Calendar calendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resever_parking);
		ParkingApplication.getInstance().addActivity(this);
		Bundle bundle=getIntent().getExtras();
		if (bundle.containsKey("parkingInfo")) {
			mInfo=bundle.getParcelable("parkingInfo");
		}
		init();
	}

	private void init(){
        btnSubmit=(Button)findViewById(R.id.btn_sure);
        btnleft = (ImageView) findViewById(R.id.leftButton);
        tv_parkingplace= (TextView) findViewById(R.id.tv_parkingplace);
        tv_addres= (TextView) findViewById(R.id.tv_parkingaddr);
        tv_condition= (TextView) findViewById(R.id.tv_charge);
        TextView tvtitle= (TextView) findViewById(R.id.tvtitle);
        tv_date= (TextView) findViewById(R.id.tv_date);
        tv_carIn_time= (TextView) findViewById(R.id.tv_carIn_time);
        tv_car= (TextView) findViewById(R.id.tv_car);
        TextView tv_residue_parkingnum= (TextView) findViewById(R.id.tv_residue_parkingnum);
        tv_carOut_time= (TextView) findViewById(R.id.tv_carOut_time);
        tvtitle.setText("预定车位");
        tv_addres.setText(mInfo.getAddr());
        tv_condition.setText(mInfo.getCondition());
        tv_parkingplace.setText(mInfo.getName());
        tv_residue_parkingnum.setText("3个");
        findViewById(R.id.ll_charge_standard).setVisibility(View.GONE);
        findViewById(R.id.ll_parking_residue_count).setVisibility(View.GONE);
        btnSubmit.setOnClickListener(this);
        btnleft.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_carIn_time.setOnClickListener(this);
        tv_car.setOnClickListener(this);
        tv_carOut_time.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (TextUtils.isEmpty(tv_date.getText().toString())) {
                    Tools.showTost(context, "请填写预定日期");
                } else if (TextUtils.isEmpty(tv_carIn_time.getText().toString())) {
                    Tools.showTost(context, "请选择进入时间");
                } else if (TextUtils.isEmpty(tv_carOut_time.getText().toString())) {
                    Tools.showTost(context, "请选择离开时间");
                } else if (TextUtils.isEmpty(tv_car.getText().toString())) {
                    Tools.showTost(context, "请选择车辆");
                } else if (tv_carIn_time.getText().toString().compareTo(tv_carOut_time.getText().toString()) > 0) {
                    Toast.makeText(getApplicationContext(), "离开时间不能早于进入时间", Toast.LENGTH_SHORT).show();
                } else {
                    int time = 0;
                    try {
                        SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm:ss");
                        // 进入时间
                        Date date = myFormatter.parse(tv_carIn_time.getText().toString());
                        // 离开时间
                        Date mydate = myFormatter.parse(tv_carOut_time.getText().toString());
                        // The millisecond gap is cut to whole minutes by long division, then
                        // turned into fractional hours. For example, 08:00:15 to 10:30:40 is
                        // 9025000 ms, which is 150 minutes, which is 2.5 hours.
                        float parkingTime = (mydate.getTime() - date.getTime()) / (60 * 1000) / (float) 60;
                        time = (int) parkingTime;
                        // Any part of an hour is billed as a full hour, so 2.5 becomes 3. If
                        // parsing fails, time stays 0.
                        if (parkingTime - time > 0) {
                            time = time + 1;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Summary shape: date, two spaces, entry "~" exit, two spaces, then the hour
                    // count.
                    mInfo.setReseverTime(tv_date.getText().toString() + "  " + tv_carIn_time.getText().toString() + "~" + tv_carOut_time.getText().toString() + "  时长" + time + "小时");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", mInfo);
                    bundle.putString("date", tv_date.getText().toString());
                    bundle.putString("beg_time", tv_carIn_time.getText().toString());
                    bundle.putString("end_time", tv_carOut_time.getText().toString());
                    bundle.putString("plateNo", tv_car.getText().toString());
                    Tools.openActivity(this,ParkingOrderSubmitActivity.class,bundle);
                    // The screen closes so that going back from the submit screen skips this form.
                    finish();
				}

			break;
			case R.id.tv_date:
				showDateTimeDialog(1, tv_date);
				break;
            case R.id.tv_carIn_time:
                showDateTimeDialog(2, tv_carIn_time);
				break;
            case R.id.tv_carOut_time:
                showDateTimeDialog(3, tv_carOut_time);
                break;
            case R.id.tv_car:
                Bundle pBundle=new Bundle();
                pBundle.putBoolean("flag", true);
                // Request code 0; flag true is passed to the car list, and the chosen plate comes
                // back as "plateNo".
                Tools.openResultActivity(this,InsuranceCarListActivity.class,pBundle,0);
				break;
			case R.id.leftButton:
				finish();
				break;
			default:
				break;
			}
		}
	 /**
	  * flag 1 shows only the date picker and fills tv_date. flag 2 fills the entry time and flag 3
	  * the exit time, both with the time picker only.
	  */
	 private void showDateTimeDialog(final int flag, final TextView tv) {
		// Blocks a second dialog for the same field until it is confirmed or cancelled, by a button,
		// back or an outside tap.
		tv.setClickable(false);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			mDatetimeView = LayoutInflater.from(this).inflate(
					R.layout.dialog_carin_time, null);
			builder.setView(mDatetimeView);
			datePick = (DatePicker) mDatetimeView.findViewById(R.id.dp_date);
			timePick = (TimePicker) mDatetimeView.findViewById(R.id.tp_time);
			// The 24-hour view with the current hour preset keeps the picked hour in the 0–23
			// range that the "HH" parse above expects.
			timePick.setIs24HourView(true);
			calendar = Calendar.getInstance();
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			timePick.setCurrentHour(currentHour);
			Button btn_time_sure = (Button) mDatetimeView
					.findViewById(R.id.btn_time_sure);
			Button btn_time_cancle = (Button) mDatetimeView
					.findViewById(R.id.btn_time_cancle);
			// The listener ignores changes; values are read only when confirm is pressed.
			TimeListener times = new TimeListener();
			timePick.setOnTimeChangedListener(times);
			if (flag == 1) {
				timePick.setVisibility(View.GONE);
			} else {
				datePick.setVisibility(View.GONE);
			}
			btn_time_sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int day = datePick.getDayOfMonth();
					int month = (datePick.getMonth() + 1);
					int year = datePick.getYear();
					int h = timePick.getCurrentHour();
					int m = timePick.getCurrentMinute();
					// Seconds come from the wall clock at the moment of confirming, not from the
					// picker, so two identical hour/minute picks can still differ in seconds.
					curDate = new Date(System.currentTimeMillis());
					int second = curDate.getSeconds();
					hour = String.valueOf(h);
					minute = String.valueOf(m);
					mday = String.valueOf(day);
					mmonth = String.valueOf(month);
					String msecond = String.valueOf(second);
					// Padding to two digits keeps the text parseable as "HH:mm:ss" and keeps the
					// string comparison in onClick in time order; for example, month index 2
					// becomes "03".
					if (h < 10) {
						hour = "0" + h;
					}
					if (m < 10) {
						minute = "0" + m;
					}
					if (day < 10) {
						mday = "0" + mday;
					}
					if (month < 10) {
						mmonth = "0" + mmonth;
					}
					if (second < 10) {
						msecond = "0" + second;
					}
					mdate = year + "-" + mmonth + "-" + mday;
					time = hour + ":" + minute + ":" + msecond;
					if (flag == 1) {
						tv_date.setText(mdate);
					} else {
						if (flag == 2) {
							tv_carIn_time.setText(time);
						} else {
							tv_carOut_time.setText(time);
						}
					}
					dialog.dismiss();
					tv.setClickable(true);

				}
			});
			btn_time_cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					tv.setClickable(true);

				}
			});

			// Dismissing through the buttons does not fire this listener, so each button restores
			// clickability itself; this covers back and outside taps.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					tv.setClickable(true);
				}
			});
			dialog = builder.create();
			dialog.show();

	}
	 class TimeListener implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		}

		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result, such as backing out of the car list, leaves the current plate text as
		// it is.
		if (resultCode==RESULT_OK) {
			String plateNo=data.getStringExtra("plateNo");
			tv_car.setText(plateNo);
		}
	}
	@Override
	protected void onDestroy() {
		ParkingApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
