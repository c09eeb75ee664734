/*
 * Push callback whose success and failure handlers both do nothing, for calls whose outcome needs
 * no handling.
 */
package com.duowan.groundhog.mctools;

import com.umeng.message.IUmengCallback;

class NoopUmengCallback implements IUmengCallback {
    final MyApplication app;

    NoopUmengCallback(MyApplication a) {
        app = a;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String errCode, String err) {
    }
}
