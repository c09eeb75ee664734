// Stand-in for the YY udb open sign-in SDK (no registry serves it): the SDK's settings.
package com.yy.android.udbopensdk;

public enum UdbConfig {
    INSTANCE;

    private String appId;
    private int rcvTimeOut = 10 * 1000;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setRcvTimeOut(int rcvTimeOut) {
        this.rcvTimeOut = rcvTimeOut;
    }

    public int getRcvTimeOut() {
        return rcvTimeOut;
    }
}
