/*
 * On click, asks OpenUdbSdk to refresh the picture code. PicCodeRefreshResultCallback then draws
 * the new image into UserBindYYActivity and stores its picId.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

import com.yy.android.udbopensdk.OpenUdbSdk;

class PicCodeRefreshTapListener implements View.OnClickListener {
    final UserBindYYActivity activity;

    PicCodeRefreshTapListener(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpenUdbSdk.INSTANCE.refreshIdentifyCode(new PicCodeRefreshResultCallback(this));
    }
}
