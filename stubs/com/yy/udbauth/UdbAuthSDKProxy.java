// Stand-in for the YY udb auth SDK (no registry serves it): the native auth library is not here, so init
// refuses and nothing is sent.
package com.yy.udbauth;

import android.content.Context;

public class UdbAuthSDKProxy {
    public enum AuthNetState {
        UDBAUTH_NETSTATUS_UNKNOWN, UDBAUTH_NETSTATUS_ERROR, UDBAUTH_NETSTATUS_READY
    }

    private IUdbAuthCallback callback;
    private int netStatus;

    public boolean init(Context context, String appId, String appKey) {
        return false;
    }

    public void setIUdbAuthCallback(IUdbAuthCallback callback) {
        this.callback = callback;
    }

    public boolean sendRequestToAuth(byte[] data) {
        return false;
    }

    public void handleResponseByAuth(byte[] data) {
    }

    public void setNetStatus(int status) {
        netStatus = status;
    }

    public void logout() {
    }
}
