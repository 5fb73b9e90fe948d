/*
 * Converts a JSON array of login responses into a LoginRes array with one LoginResBuilder call per
 * element, or returns null when the array is null or empty.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.LoginRes;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginResFunctions {
    public static LoginRes[] getLoginRes(JSONArray jsonArray) throws JSONException {
        LoginRes[] loginRes = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            loginRes = new LoginRes[jsonArray.length()];
            LoginResBuilder loginResBuilder = new LoginResBuilder();
            for (int i = 0; i < loginRes.length; i++) {
                loginRes[i] = loginResBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return loginRes;
    }
}
