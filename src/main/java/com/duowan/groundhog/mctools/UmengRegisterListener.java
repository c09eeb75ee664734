/*
 * Receives the outcome of push registration; the success handler, which gets the device token, and
 * the failure handler are both empty.
 */
package com.duowan.groundhog.mctools;

import com.umeng.message.IUmengRegisterCallback;

class UmengRegisterListener implements IUmengRegisterCallback {
    final MyApplication app;

    UmengRegisterListener(MyApplication a) {
        app = a;
    }

    @Override
    public void onSuccess(String token) {
    }

    @Override
    public void onFailure(String errCode, String err) {
    }
}
