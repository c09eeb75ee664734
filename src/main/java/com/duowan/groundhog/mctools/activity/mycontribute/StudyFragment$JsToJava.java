package com.duowan.groundhog.mctools.activity.mycontribute;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.JsToJavaResponse;

class StudyFragment$JsToJava {
    final StudyFragment this$0;

    StudyFragment$JsToJava(StudyFragment this$0) {
        this.this$0 = this$0;
    }

    @JavascriptInterface
    public void clickContent(String info) {
        Log.e("dev","--------info = " + info);
        JsToJavaResponse response = null;
        try {
            response = (JsToJavaResponse) new Gson().fromJson(info, new TypeToken<JsToJavaResponse>(){}.getType());
            final String objectId = response.getObjectId();
            final String type = response.getType();
            final String src = response.getSrc();
            final String text = response.getText();
            final String image = response.getImage();
            final long fileSize = response.getFileSize();

            this$0.parentActivity.runOnUiThread(new JsToJavaDispatchTask(this, type, response, src, text, image, fileSize, objectId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
