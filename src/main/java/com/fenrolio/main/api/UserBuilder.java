/*
 * Fills a UserInfo from one JSON object, reading the keys name, telephone_number and image into
 * name, tel and imageUrl.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBuilder extends JSONBuilder<UserInfo> {

    @Override
    public UserInfo build(JSONObject obj) throws JSONException {

        // Null input returns null. A non-null object always yields a bean, even when none of the
        // keys are present.
        UserInfo info = null;

        if (obj != null) {
            info = new UserInfo();

            // Each field is copied only when its key exists with a non-null, non-empty value, so
            // missing fields keep UserInfo's defaults.
            if (!obj.isNull("name")) {
                final String name = obj.getString("name");
                if (!TextUtils.isEmpty(name)) {
                    info.setName(name);
                }
            }

            if (!obj.isNull("telephone_number")) {
                final String tel = obj.getString("telephone_number");
                if (!TextUtils.isEmpty(tel)) {
                    info.setTel(tel);
                }
            }

            if (!obj.isNull("image")) {
                final String imageUrl = obj.getString("image");
                if (!TextUtils.isEmpty(imageUrl)) {
                    info.setImageUrl(imageUrl);
                }
            }
        }

        return info;
    }

}
