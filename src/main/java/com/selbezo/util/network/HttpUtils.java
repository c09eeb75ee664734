/*
 * Fetches a URL with HttpRequest.get and returns its body as a string, or null when any exception
 * is thrown, which is only printed.
 */
package com.selbezo.util.network;

import android.content.Context;
import com.selbezo.util.AppLog;

public class HttpUtils {

    private static String TAG="NetUtil";

    public static String requestString(Context context, String req)
    {
        HttpRequest request = null;
        String result = null;
        try
        {
            AppLog.log(TAG, "request="+req);
            request=HttpRequest.get(req);
            if(request!=null)
            {
                result=request.body();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Disconnect runs whether the body was read or the request failed.
            if(null!=request && null!=request.getConnection())
                request.getConnection().disconnect();
        }
        return result;
    }
}
