package com.norratia.android.server.request.http;

import com.google.gson.Gson;
import com.norratia.android.NorratiaConfig;
import com.norratia.android.server.model.sdk.GenericResponseModel;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** Where the SDK's requests go and how their JSON travels. */
public final class Endpoint {
    private Endpoint() {
    }

    /** path is relative to the SDK server's API root; null query values are left out. */
    public static String url(String path, String... query) {
        StringBuilder url = new StringBuilder(NorratiaConfig.getApiBase()).append(path);
        char separator = '?';
        try {
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] != null) {
                    url.append(separator).append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
                    separator = '&';
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    public static StringEntity json(Map<String, Object> body) {
        return new StringEntity(new Gson().toJson(body), ContentType.APPLICATION_JSON);
    }

    /** Blocking; null on any status other than 200 and on any failure, like the SDK's other calls. */
    public static <T> GenericResponseModel<T> execute(HttpUriRequest request, Type type) {
        try {
            HttpResponse response = new DefaultHttpClient().execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                return new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
