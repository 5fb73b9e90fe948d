/*
 * Turns a JSON array of application records into AccountApply models, either all of them or only
 * the first, with a new AccountApplyBuilder on each call.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.AccountApply;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountApplyFunctions {
    public static AccountApply[] getApplies(JSONArray jsonArray) throws JSONException {
        AccountApply[] applies = null;
        // A null or empty array returns null, not a zero-length array, so callers must check for
        // null.
        if (jsonArray != null && jsonArray.length() != 0) {
            applies = new AccountApply[jsonArray.length()];
            AccountApplyBuilder applyBuilder = new AccountApplyBuilder();
            for (int i = 0; i < applies.length; i++) {
                applies[i] = applyBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return applies;
    }
    public static AccountApply getApply(JSONArray jsonArray) throws JSONException {
        AccountApply apply = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            AccountApplyBuilder applyBuilder = new AccountApplyBuilder();
            // Only index 0 is read and any later elements are ignored.
            apply = applyBuilder.build(jsonArray.getJSONObject(0));
        }
        return apply;
    }
}
