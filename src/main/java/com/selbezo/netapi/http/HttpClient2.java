package com.selbezo.netapi.http;

import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The newer request front of the api packages. Paths go through HttpEngine's host selection and
 * request handling; getString with a query map fetches a full url as it is.
 */
public class HttpClient2 {
    private static HttpClient2 instance;

    private final HttpEngine engine = HttpEngine.getInstance();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS).build();

    private HttpClient2() {
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    public static String buildUrl(String path) {
        return HttpEngine.resolveMcUrl(path);
    }

    public static String buildStatUrl(String query) {
        return HttpEngine.buildStatUrl(query);
    }

    public <T> T get(String path, Map<String, String> params, Type type, Map<String, ?>... cookies) throws IOException {
        return engine.requestJson(path, params, type, "GET", true, cookies);
    }

    public <T> T post(String path, Map<String, String> forms, Type type, Map<String, ?>... cookies) throws IOException {
        return engine.requestJson(path, forms, type, "POST", true, cookies);
    }

    public <T> T getObjectFromUrl(String url, Map<String, String> params, Type type, Map<String, ?>... cookies) throws IOException {
        return engine.getJsonWithParams(url, params, type, cookies);
    }

    /** Posts accessToken (the sign), userId and the name/value pairs to a full url. */
    public <T> T signedRequest(Map<String, ?> cookies, String sign, long userId, String url, Type type, Object... params) {
        return engine.postJson(cookies, sign, userId, url, type, params);
    }

    public String getString(String path, Map<String, String> cookies) throws IOException {
        return engine.get(path, cookies);
    }

    public String getString(String url, Map<String, String> params, Map<String, ?>... cookies) throws IOException {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
        StringBuilder cookiesBuilder = new StringBuilder();
        if (cookies != null) {
            for (Map<String, ?> item : cookies) {
                if (item == null) continue;
                for (Map.Entry<String, ?> entry : item.entrySet()) {
                    cookiesBuilder.append(cookiesBuilder.length() > 0 ? ";" : "").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
        }
        if (cookiesBuilder.length() > 0) {
            requestBuilder.addHeader("Cookie", cookiesBuilder.toString());
        }
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            String body = response.body().string();
            if (body == null || body.equals("")) {
                return null;
            }
            return ResponseDecryptor.decrypt(body, DeviceUtil.getDecryptKey());
        } finally {
            response.close();
        }
    }
}
