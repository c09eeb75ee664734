/*
 * Chrome client for the in-app browser that raises the app-cache quota whenever a page reaches it.
 */
package com.duowan.groundhog.mctools.activity.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class AppCacheChromeClient extends WebChromeClient {
   final McWebViewActivity activity;

   AppCacheChromeClient(McWebViewActivity activity) {
      this.activity = activity;
   }

   /**
    * For example, 3,000,000 bytes required gives a 6,000,000-byte quota.
    */
   @Override
   public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
      // grant twice the required storage
      quotaUpdater.updateQuota(2L * requiredStorage);
   }
}
