/*
 * WebView client that keeps web links in the same view and leaves every other scheme to the
 * default handling.
 */
package com.duowan.groundhog.mctools.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HttpLinkWebViewClient extends WebViewClient {
   final McWebViewActivity activity;

   HttpLinkWebViewClient(McWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled;
      // http and https links stay inside this WebView
      if(url.startsWith("http://") || url.startsWith("https://")) {
         view.loadUrl(url);
         handled = true;
      } else {
         // The base class returns false, so WebView handles these URLs itself.
         handled = super.shouldOverrideUrlLoading(view, url);
      }

      return handled;
   }
}
