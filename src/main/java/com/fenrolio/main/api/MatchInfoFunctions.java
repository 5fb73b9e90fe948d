package com.fenrolio.main.api;

import com.fenrolio.main.adapter.domain.MatchInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @FileName: MatchInfoFunctions
 * @Description: 账户比对数据 存放为数组
 */
public class MatchInfoFunctions {

    /**
     * Returns null for a null or empty array. Entries may be null where an element has "dataRes"
     * or an empty username or flag, so the array can hold nulls.
     */
    public static MatchInfo[] getMatchInfo(JSONArray jsonArray) throws JSONException {
        MatchInfo[] matchInfo = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            matchInfo = new MatchInfo[jsonArray.length()];
            MatchInfoBuilder matchInfoBuilder = new MatchInfoBuilder();
            for (int i = 0; i < matchInfo.length; i++) {
                matchInfo[i] = matchInfoBuilder.build(jsonArray.getJSONObject(i));
            }
        }
        return matchInfo;
    }
}
