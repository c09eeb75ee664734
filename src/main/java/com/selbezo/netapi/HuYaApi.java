/*
 * Fetches an ad for a location from the gt.yy.com endpoint and delivers it to a listener. loadAd
 * runs requestUrl in a background AsyncTask on the shared AppEngine executor. It then parses the
 * raw body with a static Gson on the main thread and reports success only when the parsed
 * GetAdResult passes isOK. requestUrl builds a plain-HTTP GET with OkHttp and returns the body, or
 * null on a non-200 status or an I/O failure.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppEngine;
import com.selbezo.util.network.HttpUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HuYaApi {

    private static ExecutorService executor = AppEngine.getInstance().getExecutor();
    private static Gson gson = new Gson();

    public static interface HuYaApiResult {}

    public static interface HuYaApiListener<T extends HuYaApiResult> {
        public void onSuccess(T data, Object... extras);
        public void onError(int code, String msg, Object... extras);
        public boolean isCanceled();
    }

    public static class AdContent {
        public String adid;
        public String url;
        public String code;
        public String fodder;
        public int width;
        public int height;
    }

    public static class Ad {
        public String key;
        public AdContent content;
    }

    public static class GetAdResult implements HuYaApiResult {
        public Ad ad;
        public int status;
        public long ati;
        public String sign;

        /**
         * A result is usable only when the ad, its content and the fodder string are all present;
         * status and sign are not checked.
         */
        public boolean isOK() {
            return ad != null && ad.content != null && ad.content.fodder != null;
        }
    }

    public static void loadAd(final String loc, final HuYaApiListener<GetAdResult> listener) {
        AsyncTask<Void, Void, String> ac = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                // A listener that is already canceled skips the request, and onPostExecute checks
                // again before parsing.
                if (listener != null && listener.isCanceled()) {
                    return result;
                }
                try {
                    result = requestUrl("gt.yy.com", "/api/v", "loc", loc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String body) {
                if (listener != null && listener.isCanceled()) {
                    return;
                }
                GetAdResult result = null;
                try {
                    Type requestType = new TypeToken<GetAdResult>(){}.getType();
                    // A null body, malformed JSON or a payload that fails isOK all end in onError
                    // with code 0.
                    result = gson.fromJson(body, requestType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null || !result.isOK()) {
                    if (listener != null) {
                        listener.onError(0, "出现错误！");
                    }
                } else {
                    if (listener != null) {
                        // loc is passed back as the only extra.
                        listener.onSuccess(result, loc);
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ac.executeOnExecutor(executor);
        } else {
            ac.execute();
        }
    }

    // query holds alternating parameter names and values
    private static String requestUrl(String host, String path, String ... query) {
        // Each call derives a new client from HttpUtil.client's builder, which keeps that client's
        // settings. query must have even length, because query[i+1] is read for every even i; an
        // odd count throws ArrayIndexOutOfBoundsException.
        OkHttpClient client = HttpUtil.client.newBuilder().build();
        HttpUrl.Builder builder = new HttpUrl.Builder();
        // encodedPath treats path as already encoded, while addQueryParameter encodes each name
        // and value.
        builder.scheme("http").host(host).encodedPath(path);
        for (int i = 0; i < query.length; i+=2) {
            builder.addQueryParameter(query[i], query[i+1]);
        }
        HttpUrl httpUrl = builder.build();

        Log.i("HuYaApi", "request: " + httpUrl.toString());
        Request req = new Request.Builder().url(httpUrl).get().build();

        String resultStr = null;
        try {
            Response response = client.newCall(req).execute();
            int status = response.code();
            // A non-200 response is only logged and returns null; an IOException is swallowed and
            // also returns null.
            if (status != 200) {
                Log.i("HuYaApi", "response status code " + status + ": " + httpUrl);
            } else {
                resultStr = response.body().string();
            }
        } catch (IOException ioe) {}
        return resultStr;
    }
}
