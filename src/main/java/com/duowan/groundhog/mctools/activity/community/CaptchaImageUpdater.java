/*
 * Runs on the UI thread after a captcha download. If a bitmap arrived, it shows it in the report
 * screen's captcha image and clears the content edit field. A null bitmap changes nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Bitmap;

class CaptchaImageUpdater implements Runnable {

    final CaptchaLoadThread thread;

    final Bitmap bitmap;

    CaptchaImageUpdater(CaptchaLoadThread thread, Bitmap bitmap) {
        this.thread = thread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            thread.activity.captchaImage.setImageBitmap(bitmap);
            thread.activity.contentEdit.setText("");
        }
    }

}
