/*
 * Parses one entry of the insured-vehicle list into an InsuranceCar, copying twelve keys as
 * strings. Unlike the other builders here, it only checks that getString's result is not null, and
 * getString does not return null for a present value, so an empty string from the JSON is stored
 * instead of skipped. A key that is missing or JSON null leaves its setter uncalled.
 * InsuranceCarFunctions applies this to each array element.
 */
package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.InsuranceCar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:投保列表信息解析
 */
public class InsuranceCarBuilder extends JSONBuilder<InsuranceCar> {
    @Override
    public InsuranceCar build(JSONObject jsonObject) throws JSONException {
        InsuranceCar insuranceCar = null;
        // A null object gives a null result; otherwise a new InsuranceCar is created before any
        // field is read.
        if (jsonObject == null) {
            return null;
        } else {
            insuranceCar = new InsuranceCar();
        }
        String nCount = null;
        // nCount is read with getString, so a numeric count such as 5 becomes the string "5".
        if (!jsonObject.isNull("nCount")) {
            nCount = jsonObject.getString("nCount");
            // For example, {"nCount":""} reaches setnCount with an empty string, where a builder
            // using TextUtils.isEmpty would skip it.
            if (nCount != null) {
                insuranceCar.setnCount(nCount);
            }
        }
        String id = null;
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getString("id");
            if (id != null) {
                insuranceCar.setId(id);
            }
        }
        String plateNo = null;
        if (!jsonObject.isNull("plateNo")) {
            plateNo = jsonObject.getString("plateNo");
            if (plateNo != null) {
                insuranceCar.setPlateNo(plateNo);
            }
        }
        String path = null;
        if (!jsonObject.isNull("path")) {
            path = jsonObject.getString("path");
            if (path != null) {
                insuranceCar.setPath(path);
            }
        }
        String type = null;
        if (!jsonObject.isNull("type")) {
            type = jsonObject.getString("type");
            if (type != null) {
                insuranceCar.setType(type);
            }
        }
        String insurance = null;
        if (!jsonObject.isNull("insurance")) {
            insurance = jsonObject.getString("insurance");
            if (insurance != null) {
                insuranceCar.setInsurance(insurance);
            }
        }
        String amount = null;
        if (!jsonObject.isNull("amount")) {
            // amount, price, realPrice and discount are all stored as text; no number parsing or
            // rounding happens here.
            amount = jsonObject.getString("amount");
            if (amount != null) {
                insuranceCar.setAmount(amount);
            }
        }
        String price = null;
        if (!jsonObject.isNull("price")) {
            price = jsonObject.getString("price");
            if (price != null) {
                insuranceCar.setPrice(price);
            }
        }
        String realPrice = null;
        if (!jsonObject.isNull("realPrice")) {
            realPrice = jsonObject.getString("realPrice");
            if (realPrice != null) {
                insuranceCar.setRealPrice(realPrice);
            }
        }
        String discount = null;
        if (!jsonObject.isNull("discount")) {
            discount = jsonObject.getString("discount");
            if (discount != null) {
                insuranceCar.setDiscount(discount);
            }
        }
        String date = null;
        if (!jsonObject.isNull("date")) {
            date = jsonObject.getString("date");
            if (date != null) {
                insuranceCar.setDate(date);
            }
        }
        String flag = null;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            if (flag != null) {
                insuranceCar.setFlag(flag);
            }
        }
        return insuranceCar;
    }
}
