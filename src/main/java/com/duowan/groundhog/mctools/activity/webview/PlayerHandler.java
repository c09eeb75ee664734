package com.duowan.groundhog.mctools.activity.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Links the page offers as downloads (videos among them) are handed to the app that views such
 * content, like the "open in browser" button does for the page.
 */
class PlayerHandler implements DownloadListener {
    final McWebViewActivity activity;

    PlayerHandler(McWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
