package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every model of the library. What a model sends when saved is what its convertMap
 * returns; a model with no fields of its own sends only its id, once it has one.
 */
public class Model extends com.strongloop.android.loopback.Model {

    public Map<String, ? extends Object> convertMap() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        if (getId() != null) {
            hashMap.put("id", getId());
        }
        return hashMap;
    }

    @Override
    public Map<String, ? extends Object> toMap() {
        return convertMap();
    }
}
