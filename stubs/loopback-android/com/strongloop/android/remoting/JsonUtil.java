// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.remoting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into plain Java ones: a JSONObject into a Map, a JSONArray into a List,
 * nested values the same way, and JSONObject.NULL into null.
 */
public class JsonUtil {

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return (T) map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return (T) list;
        }
        return json == JSONObject.NULL ? null : (T) json;
    }
}
