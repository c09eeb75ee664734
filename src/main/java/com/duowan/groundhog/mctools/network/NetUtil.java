package com.duowan.groundhog.mctools.network;

import android.content.Context;

import com.duowan.groundhog.mctools.util.LogManager;
import com.duowan.groundhog.mctools.util.UmengReportData;

public class NetUtil {
    private static String TAG="NetUtil";
    /**
     * Returns the response body, or null on any exception. The finally block always disconnects an
     * open connection.
     */
    public static String getRequest(Context context, String url) {
        HttpRequest request = null;
        try {
            LogManager.LogInfo(TAG, "request="+url);
          	UmengReportData.onEvent(context, "start_connect_url", "");
            request = HttpRequest.get(url);
            if (request != null) {
                // This event fires before the body is read, so it also counts requests whose read
                // later fails.
                UmengReportData.onEvent(context, "connect_url_end", "");
                String res = request.body();
                return res;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (request != null && request.getConnection() != null) {
                request.getConnection().disconnect();
            }
        }
    }

}
