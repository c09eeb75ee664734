/*
 * Push callback for MainActivity whose success and failure handlers are both empty, so the push
 * call's outcome is discarded.
 */
package com.duowan.groundhog.mctools.activity;

import com.umeng.message.IUmengCallback;

class PushCallback implements IUmengCallback {
    final MainActivity activity;

    PushCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errCode, String err) {
    }

    @Override
    public void onSuccess() {
    }
}
