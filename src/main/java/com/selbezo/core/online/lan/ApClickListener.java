/*
 * Each click builds a fresh WifiApAdmin from the activity's context and starts a hotspot with the
 * fixed name and password that WifiTestClickListener later connects to.
 */
package com.selbezo.core.online.lan;

import android.view.View;

class ApClickListener implements View.OnClickListener
{
    final LanWiFiConnectTestActivity activity;

    ApClickListener(LanWiFiConnectTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 创建热点
        WifiApAdmin wifiAp = new WifiApAdmin(activity.context);
        wifiAp.startWifiAp("test_hotspot", "123456");
    }
}
