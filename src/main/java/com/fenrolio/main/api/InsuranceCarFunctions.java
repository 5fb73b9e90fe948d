/*
 * Wraps InsuranceCarBuilder to turn a JSON array of insured vehicles into an InsuranceCar array of
 * the same length, and returns null for a null or empty array.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.InsuranceCar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description: 投保列表
 */
public class InsuranceCarFunctions {
    public static InsuranceCar[] getInsuranceCar(JSONArray jsonArray) throws JSONException {
        InsuranceCar[] insuranceCar = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            insuranceCar = new InsuranceCar[jsonArray.length()];
            InsuranceCarBuilder insuranceCarBuilder = new InsuranceCarBuilder();
            for (int i = 0; i < insuranceCar.length; i++) {
                // Elements keep their JSON order; an element that is not an object throws
                // JSONException out of this method.
                insuranceCar[i] = insuranceCarBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return insuranceCar;
    }
}
