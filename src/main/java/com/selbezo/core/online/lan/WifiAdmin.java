package com.selbezo.core.online.lan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Timer;

/**
 * 连接指定 WiFi：注册 RSSI 广播查看连接结果，超时后算失败
 */
public abstract class WifiAdmin
{
    private static final long CONNECT_TIMEOUT = 30000;

    Context context;
    WifiManager wifiManager;
    /** 正在连接的网络 SSID（带引号） */
    String targetNetwork;
    int networkId = -1;
    private Timer timer;
    private BroadcastReceiver receiver;

    public WifiAdmin(Context context)
    {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public abstract void onConnectSuccess();

    public abstract void onConnectFailed();

    public void openWifi()
    {
        if (!wifiManager.isWifiEnabled())
        {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void startScan()
    {
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults()
    {
        return wifiManager.getScanResults();
    }

    /**
     * @param type 1 无密码，2 WEP，其他 WPA
     */
    public WifiConfiguration createWifiConfig(String ssid, String password, int type)
    {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 1)
        {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        else if (type == 2)
        {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        else
        {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    public void connect(WifiConfiguration config)
    {
        targetNetwork = config.SSID;
        receiver = new RssiChangeReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        timer = new Timer();
        timer.schedule(new TimeoutTask(this), CONNECT_TIMEOUT);
        networkId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(networkId, true);
    }

    /**
     * @return 1 已连上，2 连接失败，3 连接中
     */
    public int getConnectState(String ssid)
    {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || ssid == null)
        {
            return 3;
        }
        SupplicantState state = info.getSupplicantState();
        if (ssid.equals(info.getSSID()) && state == SupplicantState.COMPLETED)
        {
            return 1;
        }
        if (state == SupplicantState.DISCONNECTED || state == SupplicantState.INACTIVE)
        {
            return 2;
        }
        return 3;
    }

    public void disconnect()
    {
        if (networkId != -1)
        {
            wifiManager.disableNetwork(networkId);
        }
        wifiManager.disconnect();
    }

    public void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public void stopListening()
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
