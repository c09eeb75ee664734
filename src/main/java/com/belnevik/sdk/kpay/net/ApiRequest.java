package com.belnevik.sdk.kpay.net;

import java.nio.charset.Charset;

/**
 * A request to the pay API; its answer reaches the callback as text.
 */
public class ApiRequest extends HttpRequest {

    public ApiRequest(String url, String method, ResponseCallback callback) {
        super(url, method, callback);
    }

    public void addParam(String key, Object value) {
        if (getParams() == null) {
            setParams(new RequestParams());
        }
        getParams().put(key, value);
    }

    @Override
    protected Object parseBody(byte[] body) {
        return new String(body, Charset.forName("UTF-8"));
    }
}
