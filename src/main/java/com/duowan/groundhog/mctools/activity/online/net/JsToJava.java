/*
 * Object exposed to the page's JavaScript under the name mctools. Click payloads arrive as JSON
 * and are parsed into a JsToJavaResponse. The resulting action is then posted to the activity's UI
 * thread as a JsActionRunnable.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selbezo.model.entity.JsToJavaResponse;

class JsToJava {
    final NetApplyEnterFragment fragment;

    JsToJava(final NetApplyEnterFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void showSource(String html) {
    }

    @JavascriptInterface
    public void clickContent(String json) {
        try {
            Gson gson = new Gson();
            JsToJavaResponse response;
            response = gson.fromJson(json, new JsResponseTypeToken(this).getType());
            final String type = response.getType();
            final String text = response.getText();
            final String src = response.getSrc();
            final String objectId = response.getObjectId();
            final String image = response.getImage();
            final long fileSize = response.getFileSize();
            // Script-interface calls arrive off the UI thread, so the action, which opens screens
            // and shows toasts, is posted to it.
            fragment.activity.runOnUiThread(new JsActionRunnable(this, type, response, src, text, image, fileSize, objectId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
