package com.seltedex.snaphy.snaphyandroidsdk.list;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns a server reply into the values the models take: a JSONObject into a HashMap, a JSONArray
 * into a DataList, nested values the same way, and JSONObject.NULL into null.
 */
public class Util {

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Object json) {
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hashMap.put(key, fromJson(jsonObject.opt(key)));
            }
            return (T) hashMap;
        }
        if (json instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) json;
            DataList<Object> dataList = new DataList<Object>();
            for (int i = 0; i < jsonArray.length(); i++) {
                dataList.add(fromJson(jsonArray.opt(i)));
            }
            return (T) dataList;
        }
        return json == JSONObject.NULL ? null : (T) json;
    }
}
