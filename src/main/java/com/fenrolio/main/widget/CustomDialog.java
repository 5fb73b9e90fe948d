package com.fenrolio.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenrolio.main.R;

/**
 * 加载中对话框: 转圈加提示文字
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, String message) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.dialog_layout);
		((TextView) findViewById(R.id.message)).setText(message);
		setCanceledOnTouchOutside(false);
	}
}
