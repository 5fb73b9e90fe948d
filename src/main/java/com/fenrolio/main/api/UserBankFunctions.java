/*
 * Converts a JSON array into an array of UserBankInfo, reusing one UserBankBuilder for every
 * element.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.UserBankInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBankFunctions {

    public static UserBankInfo[] getBankInfos(JSONArray obj) throws JSONException {
        // Both null input and an empty array yield null, so callers see null rather than a
        // zero-length array.
        UserBankInfo[] bankInfos = null;
        if (obj != null) {
            final int n = obj.length();
            if (n != 0) {
                bankInfos = new UserBankInfo[n];
                UserBankBuilder bankBuilder = new UserBankBuilder();
                for (int i = 0; i < n; ++i) {
                    final JSONObject jsObject = obj.getJSONObject(i);
                    // Array order is kept: element i becomes bankInfos[i].
                    bankInfos[i] = bankBuilder.build(jsObject);
                }
            }
        }
        return bankInfos;
    }
}
