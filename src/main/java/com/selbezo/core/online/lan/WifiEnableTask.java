/*
 * Polls on each PeriodicTask tick whether the owner's WifiManager reports the access point as
 * enabled, stopping as soon as it does and stopping anyway once the tick limit runs out.
 */
package com.selbezo.core.online.lan;

import android.util.Log;

class WifiEnableTask extends PeriodicTask
{
    final WifiApAdmin owner;

    WifiEnableTask(WifiApAdmin owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTick()
    {
        if (WifiApAdmin.isWifiApEnabled(owner.wifiManager))
        {
            Log.v("WifiApAdmin", "Wifi enabled success!");
            stop();
        }
        else
        {
            Log.v("WifiApAdmin", "Wifi enabled failed!");
        }
    }

    @Override
    public void onFinish()
    {
        // Calling stop here is what ends the PeriodicRunnable loop; without it onFinish would
        // repeat on every pass.
        stop();
    }
}
