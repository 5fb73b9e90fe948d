/*
 * Converts one parking order JSON object into a ParkingOrder, copying eighteen keys as strings.
 * Apart from nCount, a field is set only when its key exists, is not JSON null and holds a
 * non-empty string, so skipped fields keep the model's defaults. Timing, payment and state values
 * such as planBeg, beg, amount and flag are copied as text without parsing. ParkingOrderFunctions
 * calls this for a whole array or for its first element only.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.ParkingOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName: ParkingOrderBuilder
 * @Description: 停车订单信息
 */
public class ParkingOrderBuilder extends JSONBuilder<ParkingOrder> {

    @Override
    public ParkingOrder build(JSONObject jsonObject) throws JSONException {
        // A null input returns null before a model is created.
        if (jsonObject == null) {
            return null;
        }
        ParkingOrder parkingOrder = new ParkingOrder();
        String nCount;
        if (!jsonObject.isNull("nCount")) {
            nCount = jsonObject.getString("nCount");
            // nCount has no emptiness check, so an empty string from the JSON is stored, unlike
            // every other field in this method.
            parkingOrder.setnCount(nCount);
        }
        String id;
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getString("id");
            if (!TextUtils.isEmpty(id))
                parkingOrder.setId(id);
        }
        String orderNo;
        if (!jsonObject.isNull("orderNo")) {
            orderNo = jsonObject.getString("orderNo");
            if (!TextUtils.isEmpty(orderNo))
                parkingOrder.setOrderNo(orderNo);
        }
        String vehicleType;
        // vehicleType, parkType and type are three separate keys, each stored through its own
        // setter; none is derived from another.
        if (!jsonObject.isNull("vehicleType")) {
            vehicleType = jsonObject.getString("vehicleType");
            if (!TextUtils.isEmpty(vehicleType))
                parkingOrder.setVehicleType(vehicleType);
        }
        String parkType;
        if (!jsonObject.isNull("parkType")) {
            parkType = jsonObject.getString("parkType");
            if (!TextUtils.isEmpty(parkType))
                parkingOrder.setParkType(parkType);
        }
        String type;
        if (!jsonObject.isNull("type")) {
            type = jsonObject.getString("type");
            if (!TextUtils.isEmpty(type))
                parkingOrder.setType(type);
        }
        String planBeg;
        // planBeg and planEnd are copied separately from beg and end; nothing here compares
        // planned and actual times or checks their order.
        if (!jsonObject.isNull("planBeg")) {
            planBeg = jsonObject.getString("planBeg");
            if (!TextUtils.isEmpty(planBeg))
                parkingOrder.setPlanBeg(planBeg);
        }
        String planEnd;
        if (!jsonObject.isNull("planEnd")) {
            planEnd = jsonObject.getString("planEnd");
            if (!TextUtils.isEmpty(planEnd))
                parkingOrder.setPlanEnd(planEnd);

        }
        String prepaid;
        // prepaid and amount stay strings, so "12.50" is stored exactly as sent, with no rounding.
        if (!jsonObject.isNull("prepaid")) {
            prepaid = jsonObject.getString("prepaid");
            if (!TextUtils.isEmpty(prepaid))
                parkingOrder.setPrepaid(prepaid);
        }
        String beg;
        if (!jsonObject.isNull("beg")) {
            beg = jsonObject.getString("beg");
            if (!TextUtils.isEmpty(beg))
                parkingOrder.setBeg(beg);
        }
        String end;
        if (!jsonObject.isNull("end")) {
            end = jsonObject.getString("end");
            if (!TextUtils.isEmpty(end))
                parkingOrder.setEnd(end);
        }
        String amount;
        if (!jsonObject.isNull("amount")) {
            amount = jsonObject.getString("amount");
            if (!TextUtils.isEmpty(amount))
                parkingOrder.setAmount(amount);
        }
        String submitDate;
        if (!jsonObject.isNull("submitDate")) {
            submitDate = jsonObject.getString("submitDate");
            if (!TextUtils.isEmpty(submitDate))
                parkingOrder.setSubmitDate(submitDate);
        }
        String cancelDate;
        // cancelDate is set whenever it is sent and not empty, whatever flag holds; the builder
        // does not check the two against each other.
        if (!jsonObject.isNull("cancelDate")) {
            cancelDate = jsonObject.getString("cancelDate");
            if (!TextUtils.isEmpty(cancelDate))
                parkingOrder.setCancelDate(cancelDate);
        }
        String flag;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            if (!TextUtils.isEmpty(flag))
                parkingOrder.setFlag(flag);
        }
        String name;
        if (!jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
            if (!TextUtils.isEmpty(name))
                parkingOrder.setName(name);
        }
        String addr;
        if (!jsonObject.isNull("addr")) {
            addr = jsonObject.getString("addr");
            // The JSON key addr is stored through setAdd; renaming either side would leave the
            // address unset without any error.
            if (!TextUtils.isEmpty(addr))
                parkingOrder.setAdd(addr);
        }
        String dealDate;
        if (!jsonObject.isNull("dealDate")) {
            dealDate = jsonObject.getString("dealDate");
            if (!TextUtils.isEmpty(dealDate))
                parkingOrder.setDealDate(dealDate);
        }
        // The object is returned even if no key matched, so an empty JSON object gives a
        // ParkingOrder that holds only defaults.
        return parkingOrder;
    }

}
