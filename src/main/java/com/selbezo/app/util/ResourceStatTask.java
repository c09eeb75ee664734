/*
 * Runnable that reports a resource statistic. For stat type 2 on object type 2, it first posts a
 * user stat record with cookies and parses the JSON reply into a string map. It then forwards code
 * and msg to the handler as message 10086, and only on code 200 sends the stats hit with the user
 * id. Every other type sends the stats hit without a user id. The last response is logged, and
 * exceptions are printed and swallowed.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.MyApplication;
import com.google.gson.Gson;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.util.AppLog;
import com.selbezo.util.StringUtil;
import com.selbezo.util.network.HttpUtils;

import java.util.Map;

final class ResourceStatTask implements Runnable {
    final int statType;
    final int objType;
    final long objId;
    final Context context;
    final Handler handler;
    final int pageType;

    ResourceStatTask(int statType, int objType, long objId,
                     Context context, Handler handler, int pageType) {
        this.statType = statType;
        this.objType = objType;
        this.objId = objId;
        this.context = context;
        this.handler = handler;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        String responseStr;
        try {
            if (this.statType == 2 && this.objType == 2) {
                Gson gson = new Gson();
                String url = HttpEngine.resolveMcUrl("/userStatRecord/" + this.statType + "/" + this.objType + "/" + this.objId + ".html");
                responseStr = AppHelper.postWithCookies(this.context, url);
                Map<String, String> map = gson.fromJson(responseStr,
                        new StatRecordTypeToken(this).getType());
                if (map != null) {
                    // A reply lacking code or msg throws here and ends in the catch block before
                    // the handler is notified.
                    String code = map.get("code").toString();

                    String msg = map.get("msg").toString();
                    if (!StringUtil.isBlank(code)) {
                        if (this.handler != null) {
                            Message message = this.handler.obtainMessage();
                            message.obj = msg;
                            // A code that is not a number throws before the message is sent, which
                            // also ends in the catch block.
                            message.arg1 = Integer.valueOf(code).intValue();
                            message.what = 10086;
                            this.handler.sendMessage(message);
                        }
                        // The follow-up hit runs only when the server answered "200", and unlike
                        // the else branch it includes the user id.
                        if (code.equals("200")) {
                            MyApplication myApplication = (MyApplication) this.context.getApplicationContext();
                            String urlString = HttpEngine.buildStatUrl("?st="
                                    + this.statType + "&ot=" + this.objType + "&pt=" + this.pageType + "&oid=" + this.objId + "&uid="
                                    + myApplication.getUserId() + "&t=" + System.currentTimeMillis());
                            responseStr = HttpUtils.requestString(this.context, urlString);
                        }
                    }
                }
            } else {
                String urlString = HttpEngine.buildStatUrl("?st="
                        + this.statType + "&ot=" + this.objType + "&pt=" + this.pageType + "&oid=" + this.objId + "&t="
                        + System.currentTimeMillis());
                responseStr = HttpUtils.requestString(this.context, urlString);
            }
            // In the record branch this logs the record reply, unless the follow-up after code 200
            // replaced it.
            AppLog.log(ToolUtils.TAG, "setMcResourceStart->" + responseStr);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
