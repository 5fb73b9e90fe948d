/*
 * Maps one JSON object onto a UserBankInfo by copying nCount and five string fields, each only
 * when it is present and meaningful. Keys that are missing, null or empty leave the bean's own
 * defaults in place.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.UserBankInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBankBuilder extends JSONBuilder<UserBankInfo> {

    @Override
    public UserBankInfo build(JSONObject obj) throws JSONException {
        // A null input returns null rather than an empty bean.
        UserBankInfo bankInfo = null;
        if (obj != null) {
            bankInfo = new UserBankInfo();

            // isNull is true both for a missing key and for an explicit JSON null, so getInt never
            // sees either of them. A value that cannot be read as a number still throws
            // JSONException.
            if (!obj.isNull("nCount")) {
                final int nCount = obj.getInt("nCount");
                // Zero and negative counts are dropped, so nCount -1 in the JSON leaves the bean's
                // default untouched.
                if (nCount > 0) {
                    bankInfo.setnCount(nCount);
                }
            }

            if (!obj.isNull("boundID")) {
                final String boundID = obj.getString("boundID");
                // Empty strings are skipped. The same present, non-null and non-empty rule guards
                // typeID, typeDes, bankNo and name below.
                if (boundID != null && !TextUtils.isEmpty(boundID)) {
                    bankInfo.setBoundID(boundID);
                }
            }

            if (!obj.isNull("typeID")) {
                final String typeID = obj.getString("typeID");
                if (typeID != null && !TextUtils.isEmpty(typeID)) {
                    bankInfo.setTypeID(typeID);
                }
            }

            if (!obj.isNull("typeDes")) {
                final String typeDes = obj.getString("typeDes");
                if (typeDes != null && !TextUtils.isEmpty(typeDes)) {
                    bankInfo.setTypeDes(typeDes);
                }
            }

            if (!obj.isNull("bankNo")) {
                final String bankNo = obj.getString("bankNo");
                if (bankNo != null && !TextUtils.isEmpty(bankNo)) {
                    bankInfo.setBankNo(bankNo);
                }
            }

            if (!obj.isNull("name")) {
                final String name = obj.getString("name");
                if (name != null && !TextUtils.isEmpty(name)) {
                    bankInfo.setName(name);
                }
            }
        }
        return bankInfo;
    }
}
