/*
 * Converts one JSON object for a cash account application into an AccountApply by copying seven
 * string fields. A field is copied only when its key is present, is not JSON null and has a
 * non-empty string value; otherwise its setter is not called. getString turns non-string values
 * such as numbers into their string form. AccountApplyFunctions calls this once for each array
 * element it reads.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.AccountApply;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 现金账户申请纪录模型
 */
public class AccountApplyBuilder extends JSONBuilder<AccountApply> {

    @Override
    public AccountApply build(JSONObject jsonObject) throws JSONException {
        // A null input returns null, not an empty model.
        if (jsonObject == null) {
            return null;
        }
        AccountApply accountApply = new AccountApply();
        String bankname;
        // isNull is true both when the key is missing and when it holds JSON null, so either case
        // skips the field without throwing.
        if (!jsonObject.isNull("bankname")) {
            bankname = jsonObject.getString("bankname");
            if (!TextUtils.isEmpty(bankname)) {
                accountApply.setBankname(bankname);
            }
        }
        String bankNo;
        if (!jsonObject.isNull("bankNo")) {
            bankNo = jsonObject.getString("bankNo");
            if (!TextUtils.isEmpty(bankNo))
                accountApply.setBankNo(bankNo);
        }
        String name;
        if (!jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
            if (!TextUtils.isEmpty(name))
                accountApply.setName(name);
        }
        String amount;
        if (!jsonObject.isNull("amount")) {
            amount = jsonObject.getString("amount");
            if (!TextUtils.isEmpty(amount))
                accountApply.setAmount(amount);
        }
        String date;
        if (!jsonObject.isNull("date")) {
            date = jsonObject.getString("date");
            if (!TextUtils.isEmpty(date)) {
                accountApply.setDate(date);
            }
        }
        String status;
        if (!jsonObject.isNull("status")) {
            status = jsonObject.getString("status");
            if (!TextUtils.isEmpty(status)) {
                accountApply.setStatus(status);
            }
        }
        String dealDate;
        if (!jsonObject.isNull("dealDate")) {
            dealDate = jsonObject.getString("dealDate");
            if (!TextUtils.isEmpty(dealDate)) {
                accountApply.setDealDate(dealDate);
            }
        }

        // Fields skipped above keep whatever value AccountApply starts with.
        return accountApply;
    }

}
