/*
 * Downloads a captcha image off the UI thread for the report activity, then hands the result to
 * the UI thread.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Bitmap;

import com.selbezo.netapi.http.HttpEngine;

class CaptchaLoadThread extends Thread {

    final CommunityReportActivity activity;

    CaptchaLoadThread(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpEngine httpEngine = HttpEngine.getInstance();
            HttpEngine engine = HttpEngine.getInstance();
            // The download returns a pair: the first element is stored as the captcha id and the
            // second is the bitmap. The id is written from this thread before CaptchaImageUpdater
            // is posted. Any failure is printed and nothing on screen changes.
            String url = engine.resolveMcUrl("/img_validate/code");
            Object[] objs = httpEngine.downloadImageWithCookie(url);
            activity.captchaId = objs[0].toString();
            Bitmap bitmap = (Bitmap) objs[1];
            activity.runOnUiThread(new CaptchaImageUpdater(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
