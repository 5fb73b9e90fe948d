/*
 * Maps a JSON array into an Orders array of the same length with one OrdersBuilder, and returns
 * null for a null or empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.Orders;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @FileName: OrdersFuntion
 * @Description: 账户比对表 转换为数据jsonObject形式存放数组
 */
public class OrdersFuntion {
    public static Orders[] getOrderData(JSONArray jsonArray) throws JSONException {
        Orders[] orders = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            orders = new Orders[jsonArray.length()];
            OrdersBuilder ordersBuilder = new OrdersBuilder();
            for (int i = 0; i < orders.length; i++) {
                // A non-numeric nCount in any element throws here, and no array is returned.
                orders[i] = ordersBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return orders;
    }
}
