/*
 * Each click creates a WifiConnector, stores it on the activity, turns Wi-Fi on, requests a scan,
 * logs the SSID of each result returned, and then tries to join the fixed test hotspot that
 * ApClickListener creates.
 */
package com.selbezo.core.online.lan;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.view.View;

import com.selbezo.util.AppLog;

import java.util.List;

class WifiTestClickListener implements View.OnClickListener
{
    final LanWiFiConnectTestActivity activity;

    WifiTestClickListener(LanWiFiConnectTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The new connector replaces any earlier one on the activity, so the activity's field
        // refers to the one from the latest click.
        activity.wifiConnector = new WifiConnector(this, activity.context);
        activity.wifiConnector.openWifi();
        activity.wifiConnector.startScan();
        // Results are read straight after startScan with no wait in between, and a null list is
        // allowed, in which case logging is skipped.
        List<ScanResult> list = activity.wifiConnector.getScanResults();
        if (list != null)
        {
            for (ScanResult result : list)
            {
                AppLog.log("WiFiConnectTestActivity", "ssid=" + result.SSID);
            }
        }
        // 连接测试热点
        WifiConfiguration config = activity.wifiConnector.createWifiConfig("test_hotspot", "123456", 19);
        activity.wifiConnector.connect(config);
    }
}
