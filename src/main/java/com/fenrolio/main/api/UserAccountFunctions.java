/*
 * Converts a JSON array into an array of user accounts by running each element through one shared
 * UserAccountBuilder instance.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.UserAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountFunctions {

    public static UserAccount[] getAccounts(JSONArray obj) throws JSONException {
        // A null array and an empty array both give null, never a zero-length array.
        UserAccount[] accounts = null;
        if (obj != null) {
            final int n = obj.length();
            if (n != 0) {
                accounts = new UserAccount[n];
                UserAccountBuilder accountBuilder = new UserAccountBuilder();
                for (int i = 0; i < n; ++i) {
                    // An element that is not a JSON object makes getJSONObject throw, which aborts
                    // the whole conversion.
                    final JSONObject jsObject = obj.getJSONObject(i);
                    accounts[i] = accountBuilder.build(jsObject);
                }
            }
        }
        return accounts;
    }
}
