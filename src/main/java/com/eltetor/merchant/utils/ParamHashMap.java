/*
 * HashMap whose add returns the map itself, so request bodies can be built by chaining calls.
 */
package com.eltetor.merchant.utils;

import java.util.HashMap;

public class ParamHashMap extends HashMap<String, Object> {
    public ParamHashMap add(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
