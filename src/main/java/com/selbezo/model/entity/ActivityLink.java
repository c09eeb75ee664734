package com.selbezo.model.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 站内页面跳转链接："activity://" 后的 JSON，className 为要打开的页面，extras 为附带参数
 */
public class ActivityLink {

    public String className;

    public Map<String, String> extras;

    public ActivityLink(JSONObject json) throws JSONException {
        className = json.getString("className");
        JSONObject extrasJson = json.optJSONObject("extras");
        if (extrasJson != null) {
            extras = new HashMap<String, String>();
            Iterator<String> keys = extrasJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extras.put(key, extrasJson.getString(key));
            }
        }
    }
}
