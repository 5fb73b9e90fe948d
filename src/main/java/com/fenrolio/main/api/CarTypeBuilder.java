/*
 * Maps a JSON object describing a vehicle type into a CarType, reading typeID, typeName, path and
 * mark. A field is set only when its key exists, is not JSON null and has a non-empty string
 * value; a null input returns null.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.CarType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName: CarTypeBuilder
 * @Description: 车辆类型数据转换
 */
public class CarTypeBuilder extends JSONBuilder<CarType> {

    @Override
    public CarType build(JSONObject jsonObject) throws JSONException {
        CarType carType = null;
        if (jsonObject == null) {
            return null;
        } else {
            carType = new CarType();
        }

        String typeId = null;
        // The JSON key is spelled typeID with a capital ID, while the setter is setTypeId;
        // renaming either side breaks the match.
        if (!jsonObject.isNull("typeID")) {
            typeId = jsonObject.getString("typeID");
            if (!TextUtils.isEmpty(typeId)) {
                carType.setTypeId(typeId);
            }
        }
        String typeName = null;
        if (!jsonObject.isNull("typeName")) {
            typeName = jsonObject.getString("typeName");
            if (!TextUtils.isEmpty(typeName)) {
                carType.setTypeName(typeName);
            }
        }
        String path = null;
        if (!jsonObject.isNull("path")) {
            path = jsonObject.getString("path");
            if (!TextUtils.isEmpty(path)) {
                carType.setPath(path);
            }
        }

        String mark = null;
        if (!jsonObject.isNull("mark")) {
            mark = jsonObject.getString("mark");
            if (!TextUtils.isEmpty(mark)) {
                carType.setMark(mark);
            }
        }

        // Fields skipped above stay at CarType's own defaults.
        return carType;
    }
}
