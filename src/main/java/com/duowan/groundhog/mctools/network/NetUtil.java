/*
 * Performs a blocking HTTP GET and returns the response body as a string, or null on any
 * exception. It logs the URL and records statistics events before and after the request is
 * created.
 */
package com.duowan.groundhog.mctools.network;

import android.content.Context;

import com.selbezo.util.AppLog;
import com.selbezo.util.network.HttpRequest;
import com.selbezo.util.StatisticsUtil;

public class NetUtil {
    private static String TAG="NetUtil";
    public static String getRequest(Context context, String url) {
        HttpRequest request = null;
        try {
            AppLog.info(TAG, "request="+url);
          	StatisticsUtil.onEvent(context, "start_connect_url", "");
            request = HttpRequest.get(url);
            if (request != null) {
                // The end event fires once the request object exists, before the body is read.
                StatisticsUtil.onEvent(context, "connect_url_end", "");
                String res = request.body();
                return res;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the normal return, so the connection is released only
            // after the body has been read.
            if (request != null && request.getConnection() != null) {
                request.getConnection().disconnect();
            }
        }
    }

}
