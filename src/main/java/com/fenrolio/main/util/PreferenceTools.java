package com.fenrolio.main.util;

import android.content.Context;

/**
 * 本地保存的键值(如记住的账号和密码)，存放在 SharedPreferences 中
 */
public class PreferenceTools {

	private static final String NAME = "parking_config";

	public String get(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public void put(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
