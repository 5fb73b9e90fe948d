/*
 * Converts a JSON array into a CarType array of the same length with one CarTypeBuilder call per
 * element, and returns null for a null or empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.CarType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * @FileName: CarTypeFunctions
 * @Description: 车辆类型集合
 */
public class CarTypeFunctions {
    public static CarType[] getCarType(JSONArray jsonArray) throws JSONException {
        CarType[] carType = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            carType = new CarType[jsonArray.length()];
            CarTypeBuilder carTypeBuilder = new CarTypeBuilder();
            for (int i = 0; i < carType.length; i++) {
               // getJSONObject throws JSONException if an element is not an object, which stops
               // the whole conversion.
               carType[i] = carTypeBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return carType;
    }
}
