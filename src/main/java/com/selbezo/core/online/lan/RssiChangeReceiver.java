/*
 * Watches RSSI-change broadcasts for a pending WifiAdmin connection attempt and settles it from
 * the state getConnectState reports for the target network, stopping the admin's timer and its
 * listening on either settled outcome.
 */
package com.selbezo.core.online.lan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

class RssiChangeReceiver extends BroadcastReceiver
{
    final WifiAdmin admin;

    RssiChangeReceiver(WifiAdmin admin)
    {
        this.admin = admin;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only RSSI_CHANGED_ACTION is handled; any other action reaching this receiver is ignored.
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION))
        {
            Log.d("WifiAdmin", "RSSI changed");
            Log.d("WifiAdmin", " intent is " + WifiManager.RSSI_CHANGED_ACTION);

            // State 1 is handled as success, with the timer stopped before onConnectSuccess runs;
            // each branch calls getConnectState again, so the state can be read up to three times
            // per broadcast.
            if (admin.getConnectState(admin.targetNetwork) == 1)
            {
                admin.stopTimer();
                admin.onConnectSuccess();
                admin.stopListening();
            }
            else if (admin.getConnectState(admin.targetNetwork) == 2)
            {
                // State 2 is handled as failure; unlike the success branch, the network is also
                // disconnected before onConnectFailed runs.
                admin.stopTimer();
                admin.disconnect();
                admin.onConnectFailed();
                admin.stopListening();
            }
            else
            {
                if (admin.getConnectState(admin.targetNetwork) == 3)
                {

                }
            }
        }
    }
}
