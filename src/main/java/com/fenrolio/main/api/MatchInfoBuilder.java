/*
 * Turns one JSON object of account comparison data into a MatchInfo, or into null when the object
 * must be dropped. An object that carries a dataRes key is rejected before any field is read. An
 * object whose username or flag is present but empty is rejected after the earlier fields have
 * already been set. Other fields are copied only when present, not null and not empty.
 */
package com.fenrolio.main.api;

import android.text.TextUtils;

import com.fenrolio.main.adapter.domain.MatchInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName: MatchInfoBuilder
 * @Description: 账户比对信息
 */
public class MatchInfoBuilder extends JSONBuilder<MatchInfo> {
    @Override
    public MatchInfo build(JSONObject jsonObject) throws JSONException {
        MatchInfo matchInfo = null;
        if (jsonObject == null) {
            return null;
        } else if (jsonObject.has("dataRes")) {
            return null;
        } else {
            matchInfo = new MatchInfo();
        }

        String id = null;
        if (!jsonObject.isNull("id")) {
            id = jsonObject.getString("id");
            if (!TextUtils.isEmpty(id)) {
                matchInfo.setId(id);
            }
        }
        String isRead = null;
        if (!jsonObject.isNull("isRead")) {
            isRead = jsonObject.getString("isRead");
            if (!TextUtils.isEmpty(isRead)) {
                matchInfo.setIsRead(isRead);
            }
        }
        String item = null;
        if (!jsonObject.isNull("item")) {
            item = jsonObject.getString("item");
            // The raw item value is printed to standard output before the empty check.
            System.out.println("item:" + item);
            if (!TextUtils.isEmpty(item)) {
                matchInfo.setItem(item);
            }
        }
        String matchCount = null;
        if (!jsonObject.isNull("matchCount")) {
            matchCount = jsonObject.getString("matchCount");
            if (!TextUtils.isEmpty(matchCount)) {
                matchInfo.setMatchCount(matchCount);
            }
        }
        String nCount = null;
        if (!jsonObject.isNull("nCount")) {
            nCount = jsonObject.getString("nCount");
            if (!TextUtils.isEmpty(nCount)) {
                matchInfo.setnCount(nCount);
            }
        }
        String pubDate = null;
        if (!jsonObject.isNull("pubDate")) {
            pubDate = jsonObject.getString("pubDate");
            if (!TextUtils.isEmpty(pubDate)) {
                // Every T becomes a space, so "xTy" is stored as "x y"; any other T in the text is
                // replaced as well.
                matchInfo.setPubDate(pubDate.replace("T"," "));
            }
        }
        String type = null;
        if (!jsonObject.isNull("type")) {
            type = jsonObject.getString("type");
            if (!TextUtils.isEmpty(type)) {
                matchInfo.setType(type);
            }
        }
        String userName = null;
        // The key is lower-case username. If it is missing or JSON null, the object is kept
        // without a user name; only a present, empty value discards it.
        if (!jsonObject.isNull("username")) {
            userName = jsonObject.getString("username");
            if (TextUtils.isEmpty(userName) || userName == null) {
                return null;
            } else {
                matchInfo.setUserName(userName);
            }

        }
        String flag = null;
        if (!jsonObject.isNull("flag")) {
            flag = jsonObject.getString("flag");
            // Same rule as username: an empty flag rejects the whole object, but a missing flag
            // does not.
            if (TextUtils.isEmpty(flag) || flag == null) {
                return null;
            } else {
                matchInfo.setFlag(flag);
            }

        }


        return matchInfo;
    }
}
