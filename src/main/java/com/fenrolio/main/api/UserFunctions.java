/*
 * Parses a single user JSON object into a UserInfo through UserBuilder, returning null when the
 * object is null or has no keys.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFunctions {

    public static UserInfo getUserInfo(JSONObject obj) throws JSONException {

        UserInfo info = null;
        if (obj != null) {
            // length counts keys, so {} yields null instead of a blank UserInfo.
            final int n = obj.length();
            if (n != 0) {
                // Parse user account
                UserBuilder userBuilder = new UserBuilder();
                info = userBuilder.build(obj);
            }
        }
        return info;
    }
}
