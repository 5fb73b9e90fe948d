package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.AccountApply;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountApplyFunctions {
    /**
     * Returns null, not an empty array, when the input is null or has no elements. Callers must
     * check for null.
     */
    public static AccountApply[] getApplies(JSONArray jsonArray) throws JSONException {
        AccountApply[] nSubject = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            nSubject = new AccountApply[jsonArray.length()];
            AccountApplyBuilder nSubjectBuilder = new AccountApplyBuilder();
            // One builder is reused for every element. A non-object element makes getJSONObject
            // throw JSONException, which aborts the whole array.
            for (int i = 0; i < nSubject.length; i++) {
                nSubject[i] = nSubjectBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return nSubject;
    }
    /**
     * Reads only the first element and ignores the rest. Returns null for a null or empty array.
     */
    public static AccountApply getApply(JSONArray jsonArray) throws JSONException {
        AccountApply nSubject = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            AccountApplyBuilder nSubjectBuilder = new AccountApplyBuilder();
            nSubject = nSubjectBuilder.build(jsonArray.getJSONObject(0));
        }
        return nSubject;
    }
}
