/*
 * After a successful push call, registers the user's id as a push alias, but only while the
 * application reports a login; failures do nothing.
 */
package com.duowan.groundhog.mctools;

import com.umeng.message.IUmengCallback;

class PushAliasCallback implements IUmengCallback {
    final MyApplication app;

    PushAliasCallback(MyApplication a) {
        app = a;
    }

    @Override
    public void onSuccess() {
        if (app.isLoggedIn()) {
            app.addPushAlias(app.userId);
        }
    }

    @Override
    public void onFailure(String errCode, String err) {
    }
}
