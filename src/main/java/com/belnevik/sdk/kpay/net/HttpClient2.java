package com.belnevik.sdk.kpay.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a small pool and answers each callback on the main thread. GET sends the
 * params as the query string, POST as a form body. Any status other than 200 is a failure.
 */
public class HttpClient2 {
    private static HttpClient2 instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient2() {
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    public void execute(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object body = request.parseBody(send(request));
                    deliver(request, true, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    deliver(request, false, e);
                }
            }
        });
    }

    private void deliver(final HttpRequest request, final boolean success, final Object data) {
        if (request.getCallback() == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    request.getCallback().onSuccess(data);
                } else {
                    request.getCallback().onFailure(data);
                }
            }
        });
    }

    private byte[] send(HttpRequest request) throws Exception {
        String query = request.getParams() == null ? "" : request.getParams().encode();
        boolean post = "POST".equalsIgnoreCase(request.getMethod());
        String url = request.getUrl();
        if (!post && query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(post ? "POST" : "GET");
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
