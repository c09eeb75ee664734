/*
 * Adapts the QQ SDK's IUiListener callbacks for a profile request into messages on a
 * QqUserInfoHandler: cancel becomes what 2, complete what 0 with the reply, and error what 1 with
 * the UiError. Posting to the handler moves the handling onto the thread whose Looper was current
 * at construction.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqUserInfoListener2 implements IUiListener {
    /**
     * While true, every callback is dropped without posting a message.
     */
    private boolean stopped;
    private Handler handler;
    private Context context;
    private String scope;
    final LoginActivity activity;
    public QqUserInfoListener2(LoginActivity activity,Context context, String scope) {
        this.activity=activity;
        // Created in the constructor so it binds to the constructing thread's Looper.
        this.handler = new QqUserInfoHandler(this);
        this.context = context;
        this.scope = scope;
    }

    
    @Override
    public void onCancel() {
        if (!stopped) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete(Object object) {
        if (!stopped) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(UiError e) {
        if (!stopped) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = e;
            handler.sendMessage(msg);
        }
    }
}
