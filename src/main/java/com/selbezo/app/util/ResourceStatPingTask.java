/*
 * Runnable that sends one statistics hit and logs the response. The hit is built from its stat
 * type, object type, page type and object id plus a millisecond timestamp. Any exception is
 * printed and swallowed, so nothing escapes run().
 */
package com.selbezo.app.util;

import android.content.Context;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.util.AppLog;
import com.selbezo.util.network.HttpUtils;

final class ResourceStatPingTask implements Runnable {
    final int statType;
    final int objType;
    final int pageType;
    final int objId;
    final Context context;

    ResourceStatPingTask(int statType, int objType, int pageType,
                         int objId, Context context) {
        this.statType = statType;
        this.objType = objType;
        this.pageType = pageType;
        this.objId = objId;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The current time appended as t makes each request URL differ from the previous ones.
            String urlString = HttpEngine.buildStatUrl("?st="
                    + this.statType + "&ot=" + this.objType + "&pt=" + this.pageType + "&oid="
                    + this.objId + "&t=" + System.currentTimeMillis());
            String responseStr = HttpUtils.requestString(this.context, urlString);
            AppLog.log(ToolUtils.TAG, "setMcResourceStart->" + responseStr);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
