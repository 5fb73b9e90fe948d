/*
 * Converts parking order JSON arrays with ParkingOrderBuilder, either into a ParkingOrder array of
 * the same length or, through getOrderData, into the first order only.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.ParkingOrder;

import org.json.JSONArray;
import org.json.JSONException;

public class ParkingOrderFunctions {
    public static ParkingOrder[] getOrdersData(JSONArray jsonArray) throws JSONException {
        ParkingOrder[] orders = null;
        // A null or empty array returns null, not a zero-length array.
        if (jsonArray != null && jsonArray.length() != 0) {
            orders = new ParkingOrder[jsonArray.length()];
            ParkingOrderBuilder ordersBuilder = new ParkingOrderBuilder();
            for (int i = 0; i < orders.length; i++) {
                // An element that is not an object throws JSONException, and the partly built
                // array is lost.
                orders[i] = ordersBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return orders;
    }

    /**
     * Builds only the first element and returns null for a null or empty array.
     */
    public static ParkingOrder getOrderData(JSONArray jsonArray) throws JSONException {
        ParkingOrder parkingOrder = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            ParkingOrderBuilder parkingOrderBuilder = new ParkingOrderBuilder();
            parkingOrder = parkingOrderBuilder.build(jsonArray.getJSONObject(0));
        }
        return parkingOrder;
    }
}
