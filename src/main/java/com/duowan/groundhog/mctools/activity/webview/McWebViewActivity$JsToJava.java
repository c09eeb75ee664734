package com.duowan.groundhog.mctools.activity.webview;

import android.webkit.JavascriptInterface;

import com.duowan.groundhog.mctools.activity.web.WebDownLoadApk;

class McWebViewActivity$JsToJava {
   final McWebViewActivity activity;

   McWebViewActivity$JsToJava(McWebViewActivity activity) {
      this.activity = activity;
   }

   @JavascriptInterface
   public void clickDownload(String url) {
      (new WebDownLoadApk(this.activity)).downloadApk(url);
   }
}
