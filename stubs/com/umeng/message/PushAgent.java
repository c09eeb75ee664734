// Stand-in for the Umeng push SDK: keeps the settings locally; there is no push channel, so
// registration and alias calls report failure and enable/disable succeed at once.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled = true;
    private boolean pushCheck;
    private boolean debugMode;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push service");
        }
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, "no push service");
        }
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, "no push service");
        }
    }
}
