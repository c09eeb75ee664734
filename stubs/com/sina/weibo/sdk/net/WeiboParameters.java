// Stand-in for the Sina Weibo SDK (no registry serves it): the parameters of a Weibo open-API request.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final String appKey;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public Object get(String key) {
        return params.get(key);
    }
}
