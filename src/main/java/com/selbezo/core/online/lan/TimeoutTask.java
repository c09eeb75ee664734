/*
 * A TimerTask that, when it fires, reports a failed connection on WifiAdmin and stops its
 * listening, running on the timer's background thread rather than the main thread.
 */
package com.selbezo.core.online.lan;

import android.util.Log;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    final WifiAdmin admin;

    TimeoutTask(WifiAdmin admin)
    {
        this.admin = admin;
    }

    @Override
    public void run()
    {
        Log.e("WifiAdmin", "timer out!");
        admin.onConnectFailed();
        admin.stopListening();
    }
}
