/*
 * Builds an Orders model from a JSON object with nCount, username, content and date. The string
 * fields are set only when present, not null and not empty, and a null input returns null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.Orders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 账户比对信息
 */
public class OrdersBuilder extends JSONBuilder<Orders> {

    @Override
    public Orders build(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        Orders orders = new Orders();
        int nCount;
        if (!jsonObject.isNull("nCount")) {
            // getInt accepts a number or a numeric string such as "3"; any other value throws
            // JSONException and stops the build. Zero is stored like any other count.
            nCount = jsonObject.getInt("nCount");
            orders.setnCount(nCount);
        }
        String username;
        if (!jsonObject.isNull("username")) {
            username = jsonObject.getString("username");
            if (!TextUtils.isEmpty(username))
                orders.setUsername(username);
        }
        String content;
        if (!jsonObject.isNull("content")) {
            content = jsonObject.getString("content");
            if (!TextUtils.isEmpty(content))
                orders.setContent(content);
        }
        String date;
        if (!jsonObject.isNull("date")) {
            date = jsonObject.getString("date");
            if (!TextUtils.isEmpty(date))
                orders.setDate(date);
        }
        return orders;
    }

}
