package com.belnevik.sdk.kpay.net;

/**
 * A plain request whose answer is the raw body bytes, e.g. an image.
 */
public class HttpRequest {
    private final String url;
    private final String method;
    private final ResponseCallback callback;
    private RequestParams params;

    public HttpRequest(String url, String method, ResponseCallback callback) {
        this.url = url;
        this.method = method;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    /**
     * Turns the received body into what the callback gets.
     */
    protected Object parseBody(byte[] body) {
        return body;
    }
}
