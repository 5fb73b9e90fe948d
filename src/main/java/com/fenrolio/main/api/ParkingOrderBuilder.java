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

    /**
     * Returns null for null input. Every other field is set only when its value is present and
     * non-empty.
     */
    @Override
    public ParkingOrder build(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ParkingOrder ordersBuilder = new ParkingOrder();
        String nCount;
        if (!jsonObject.isNull("nCount")) {
            // nCount is not checked for emptiness, so an empty string is stored as "" while other
            // fields would be skipped.
            nCount = jsonObject.getString("nCount");
            ordersBuilder.setnCount(nCount);
        }
        String id;
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getString("id");
            if (!TextUtils.isEmpty(id))
                ordersBuilder.setId(id);
        }
        String orderNo;
        if (!jsonObject.isNull("orderNo")) {
            orderNo = jsonObject.getString("orderNo");
            if (!TextUtils.isEmpty(orderNo))
                ordersBuilder.setOrderNo(orderNo);
        }
        String vehicleType;
        if (!jsonObject.isNull("vehicleType")) {
            vehicleType = jsonObject.getString("vehicleType");
            if (!TextUtils.isEmpty(vehicleType))
                ordersBuilder.setVehicleType(vehicleType);
        }
        String parkType;
        if (!jsonObject.isNull("parkType")) {
            parkType = jsonObject.getString("parkType");
            if (!TextUtils.isEmpty(parkType))
                ordersBuilder.setParkType(parkType);
        }
        String type;
        if (!jsonObject.isNull("type")) {
            type = jsonObject.getString("type");
            if (!TextUtils.isEmpty(type))
                ordersBuilder.setType(type);
        }
        String planBeg;
        if (!jsonObject.isNull("planBeg")) {
            planBeg = jsonObject.getString("planBeg");
            if (!TextUtils.isEmpty(planBeg))
                ordersBuilder.setPlanBeg(planBeg);
        }
        String planEnd;
        if (!jsonObject.isNull("planEnd")) {
            planEnd = jsonObject.getString("planEnd");
            if (!TextUtils.isEmpty(planEnd))
                ordersBuilder.setPlanEnd(planEnd);

        }
        String prepaid;
        if (!jsonObject.isNull("prepaid")) {
            prepaid = jsonObject.getString("prepaid");
            if (!TextUtils.isEmpty(prepaid))
                ordersBuilder.setPrepaid(prepaid);
        }
        String beg;
        if (!jsonObject.isNull("beg")) {
            beg = jsonObject.getString("beg");
            if (!TextUtils.isEmpty(beg))
                ordersBuilder.setBeg(beg);
        }
        String end;
        if (!jsonObject.isNull("end")) {
            end = jsonObject.getString("end");
            if (!TextUtils.isEmpty(end))
                ordersBuilder.setEnd(end);
        }
        String amount;
        if (!jsonObject.isNull("amount")) {
            amount = jsonObject.getString("amount");
            if (!TextUtils.isEmpty(amount))
                ordersBuilder.setAmount(amount);
        }
        String submitDate;
        if (!jsonObject.isNull("submitDate")) {
            submitDate = jsonObject.getString("submitDate");
            if (!TextUtils.isEmpty(submitDate))
                ordersBuilder.setSubmitDate(submitDate);
        }
        String cancelDate;
        if (!jsonObject.isNull("cancelDate")) {
            cancelDate = jsonObject.getString("cancelDate");
            if (!TextUtils.isEmpty(cancelDate))
                ordersBuilder.setCancelDate(cancelDate);
        }
        String flag;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            if (!TextUtils.isEmpty(flag))
                ordersBuilder.setFlag(flag);
        }
        String name;
        if (!jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
            if (!TextUtils.isEmpty(name))
                ordersBuilder.setName(name);
        }
        String addr;
        // The JSON key is "addr" but the setter is setAdd.
        if (!jsonObject.isNull("addr")) {
            addr = jsonObject.getString("addr");
            if (!TextUtils.isEmpty(addr))
                ordersBuilder.setAdd(addr);
        }
        String dealDate;
        if (!jsonObject.isNull("dealDate")) {
            dealDate = jsonObject.getString("dealDate");
            if (!TextUtils.isEmpty(dealDate))
                ordersBuilder.setDealDate(dealDate);
        }
        return ordersBuilder;
    }

}
