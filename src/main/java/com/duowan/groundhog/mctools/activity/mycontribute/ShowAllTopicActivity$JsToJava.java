package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.duowan.groundhog.mctools.activity.caricature.CaricatureReadActivity;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.FileUtil;

import java.io.File;

class ShowAllTopicActivity$JsToJava {
    final ShowAllTopicActivity this$0;

    ShowAllTopicActivity$JsToJava(ShowAllTopicActivity this$0) {
        this.this$0 = this$0;
    }

    @JavascriptInterface
    public void viewTuji(String argJsonStr) {
        FileUtil.writeFile(this$0.getFilesDir().getPath() + File.separator + "caricature_json", argJsonStr, false);
        Analytics.getInstance().writeLog("ShowAllTopicActivity","enter viewTuji");
        Intent intent = new Intent(this$0, CaricatureReadActivity.class);
        this$0.startActivity(intent);
    }
}
