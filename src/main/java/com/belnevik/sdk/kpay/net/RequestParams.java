package com.belnevik.sdk.kpay.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put, encoded as a form/query string.
 */
public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Null values are sent as empty text, e.g. {a=1, b=null} gives "a=1&b=".
     */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
