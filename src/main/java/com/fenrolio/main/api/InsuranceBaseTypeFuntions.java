/*
 * Converts a JSON array of basic insurance records into an InsuranceBase array, index for index,
 * reusing one InsuranceBaseTypeBuilder for the whole loop; a null or empty input returns null.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.InsuranceBase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description: 车辆保险基础信息数据转换
 */
public class InsuranceBaseTypeFuntions {

    public static InsuranceBase[] getInsuranceBases(JSONArray jsonArray) throws JSONException {
        InsuranceBase[] data = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            data = new InsuranceBase[jsonArray.length()];
            InsuranceBaseTypeBuilder insuranceBaseTypeBuilder = new InsuranceBaseTypeBuilder();
            for (int i = 0; i < data.length; i++) {
                // An element that is not a JSON object throws, and the partly filled array is
                // lost.
                data[i] = insuranceBaseTypeBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return data;
    }
}
