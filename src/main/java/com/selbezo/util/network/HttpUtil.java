package com.selbezo.util.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    public static OkHttpClient client = new OkHttpClient();

    /**
     * GETs the url and returns the body, or null for a status other than 2xx.
     */
    public static String get(Context context, String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
