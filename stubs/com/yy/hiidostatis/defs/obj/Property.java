// Stand-in for the Hiido statistics SDK (no registry serves it): the parameters of one event.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
