package com.duowan.groundhog.mctools.activity.caricature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Battery changes (delivered at once on registering, the broadcast being sticky) refresh the
 * reader's status line through message 1 of its status handler.
 */
class BatteryReceiver extends BroadcastReceiver {
    final CaricatureReadActivity activity;

    BatteryReceiver(CaricatureReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) && !activity.destroyed) {
            activity.statusHandler.sendEmptyMessage(1);
        }
    }
}
