/*
 * Builds an InsuranceBase from a JSON object that holds basic vehicle insurance data: id,
 * typeDesc, flag and parentId. Each is copied as a string only when it is present, not null and
 * not empty, so a numeric id in the JSON is stored in its string form.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.InsuranceBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 车辆保险基础信息数据转换
 */
public class InsuranceBaseTypeBuilder extends JSONBuilder<InsuranceBase> {
    @Override
    public InsuranceBase build(JSONObject jsonObject) throws JSONException {
        // A null input returns null before any model is created.
        if (jsonObject == null) {
            return null;
        }
        InsuranceBase insuranceBase=new InsuranceBase();
        String id;
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getString("id");
            if (!TextUtils.isEmpty(id)) {
                insuranceBase.setId(id);
            }
        }
        String typeDesc;
        if (!jsonObject.isNull("typeDesc")) {
            typeDesc = jsonObject.getString("typeDesc");
            if (!TextUtils.isEmpty(typeDesc)) {
                insuranceBase.setTypeDesc(typeDesc);
            }
        }
        String flag;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            if (!TextUtils.isEmpty(flag)) {
                insuranceBase.setFlag(flag);
            }
        }
        String parentId;
        // parentId is copied as it is; no link to another InsuranceBase object is resolved here.
        if (!jsonObject.isNull("parentId")) {
            parentId = jsonObject.getString("parentId");
            if (!TextUtils.isEmpty(parentId)) {
                insuranceBase.setParentId(parentId);
            }
        }
        return insuranceBase;
    }
}
