/*
 * Reads a login response JSON object into a LoginRes, copying date and flag when present and not
 * empty; a null input returns null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.LoginRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回对象
 */
public class LoginResBuilder extends JSONBuilder<LoginRes> {

    @Override
    public LoginRes build(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        LoginRes resault = new LoginRes();
        String date;
        if (!jsonObject.isNull("date")) {
            date = jsonObject.getString("date");
            // The JSON key date is stored through setLoginDate, so the model's name differs from
            // the key.
            if (!TextUtils.isEmpty(date))
                resault.setLoginDate(date);
        }
        String flag;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            if (!TextUtils.isEmpty(flag))
                resault.setFlag(flag);
        }

        return resault;
    }

}
