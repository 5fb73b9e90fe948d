package com.fenrolio.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenrolio.main.widget.CustomDialog;
import com.fenrolio.utils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 常用工具方法
 */
public class Tools {
	private static final String TAG = "parking";

	public static void showTost(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** GPS是否开启 */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** 手机号码: 1开头的11位数字 */
	public static boolean checkPhone(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/** 车牌号码: 省份简称 + 字母 + 5位字母或数字, 例如 京A12345 */
	public static boolean checkCarNumber(String plate) {
		return plate != null
				&& plate.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5}$");
	}

	/** 加载对话框, 未显示 */
	public static CustomDialog getDialog(Context context, int msgRes) {
		return getDialog(context, context.getString(msgRes));
	}

	public static CustomDialog getDialog(Context context, String msg) {
		return new CustomDialog(context, msg);
	}

	public static void disDialog(CustomDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void openActivity(Context context, Class<?> cls) {
		openActivity(context, cls, null);
	}

	public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void openResultActivity(Activity activity, Class<?> cls, int requestCode) {
		openResultActivity(activity, cls, null, requestCode);
	}

	public static void openResultActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void addLog(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/** 拼出GET请求的完整地址, 用于日志 */
	public static String getUrl(String url, Map<String, String> params) {
		String fullUrl = url + "?" + new RequestParams(params);
		addLog(fullUrl);
		return fullUrl;
	}

	public static void hidePopWindow(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd HH:mm", 无法解析时原样返回 */
	public static String StringToDateString(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
