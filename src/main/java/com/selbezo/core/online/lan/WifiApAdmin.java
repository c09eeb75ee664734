package com.selbezo.core.online.lan;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 创建 WiFi 热点
 */
public class WifiApAdmin
{
    WifiManager wifiManager;

    public WifiApAdmin(Context context)
    {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void startWifiAp(String ssid, String password)
    {
        if (wifiManager.isWifiEnabled())
        {
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        try
        {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, config, true);
        }
        catch (Exception e)
        {
            Log.e("WifiApAdmin", "setWifiApEnabled error: " + e);
        }
        new WifiEnableTask(this).start(15, 1000);
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager)
    {
        try
        {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
