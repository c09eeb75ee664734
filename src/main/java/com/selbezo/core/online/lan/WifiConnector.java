package com.selbezo.core.online.lan;

import android.content.Context;

import com.selbezo.util.AppLog;

class WifiConnector extends WifiAdmin
{
    final WifiTestClickListener listener;

    WifiConnector(WifiTestClickListener listener, Context context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onConnectSuccess()
    {
        AppLog.log("WiFiConnectTestActivity", "connect success");
    }

    @Override
    public void onConnectFailed()
    {
        AppLog.log("WiFiConnectTestActivity", "connect failed");
    }
}
